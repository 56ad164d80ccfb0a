package com.example.tablettepanneauled.utils

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore

/**
 * The delegate keeps one instance; a second DataStore on app_prefs fails.
 */
val Context.appPrefsDataStore: DataStore<Preferences> by preferencesDataStore(name = "app_prefs")
