/*
 * Maps each upstream preferences snapshot to the noticePdfUploaded flag, emitting false when the
 * key is unset, once per snapshot with no duplicate filtering.
 */
package com.example.tablettepanneauled.utils

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class NoticePdfUploadedFlow(private val upstream: Flow<Preferences>) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect { prefs ->
            collector.emit(prefs[AppDataStore.Keys.noticePdfUploaded] ?: false)
        }
    }
}
