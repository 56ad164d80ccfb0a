/*
 * Stores the serial number in the app's shared preferences file. apply writes in the background
 * and replaces any earlier value.
 */
package com.example.tablettepanneauled

import android.content.Context

object SharedPreferencesUtil {
    fun setNumeroSerie(context: Context, numeroSerie: String) {
        context.getSharedPreferences("com.bfpresearch.tabletteled.preferences", Context.MODE_PRIVATE)
            .edit().putString("numero_serie", numeroSerie).apply()
    }
}
