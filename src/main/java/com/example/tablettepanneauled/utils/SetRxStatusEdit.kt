/*
 * Writes a full set of status values into preferences in one call; when used as the transform of
 * DataStore.edit, readers see all ten values updated together rather than a mix of old and new
 * ones.
 */
package com.example.tablettepanneauled.utils

import androidx.datastore.preferences.core.MutablePreferences
import com.example.tablettepanneauled.utils.AppDataStore.Keys

/**
 * Implémentation nommée de la fonction de transformation passée à [DataStore.edit] dans
 * [AppDataStore.setRxStatus].
 */
internal class SetRxStatusEdit(
    private val soinEnCours: Boolean,
    private val distanceMm: Int,
    private val temperatureRaw: Int,
    private val versionMajor: Int,
    private val versionMinor: Int,
    private val tempsUtilisationHeures: Int,
    private val rougeOn: Boolean,
    private val vertOn: Boolean,
    private val bleuOn: Boolean,
    private val irOn: Boolean
) : suspend (MutablePreferences) -> Unit {
    /**
     * Every key is overwritten unconditionally, even when its value is unchanged; distanceMm goes
     * under Keys.distance, and temperatureRaw is stored as given, with no conversion.
     */
    override suspend fun invoke(prefs: MutablePreferences) {
        prefs[Keys.soinEnCours]            = soinEnCours
        prefs[Keys.distance]               = distanceMm
        prefs[Keys.temperatureRaw]         = temperatureRaw
        prefs[Keys.versionMajor]           = versionMajor
        prefs[Keys.versionMinor]           = versionMinor
        prefs[Keys.tempsUtilisationHeures] = tempsUtilisationHeures
        prefs[Keys.rougeOn]                = rougeOn
        prefs[Keys.vertOn]                 = vertOn
        prefs[Keys.bleuOn]                 = bleuOn
        prefs[Keys.irOn]                   = irOn
    }
}
