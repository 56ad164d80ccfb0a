/*
 * Converts the five running-treatment values to a Bundle and back. toBundle and fromBundle use the
 * same five keys, so a round trip gives back an equal object.
 */
package com.example.tablettepanneauled

import android.os.Bundle
import androidx.navigation.NavArgs

/**
 * Arguments of the destinations that carry the running treatment (Safe Args shape, written by
 * hand): navArgs() calls fromBundle by reflection.
 */
data class TraitementEnCoursArgs(
    val IDTreatment: Int = 0,
    val phaseEnCours: Int = 0,
    val timeLeftEnCours: Long = 0L,
    val startEnCours: Boolean = false,
    val tramePageSuiv: Int = 0
) : NavArgs {
    fun toBundle(): Bundle = Bundle().apply {
        putInt("IDTreatment", IDTreatment)
        putInt("phaseEnCours", phaseEnCours)
        putLong("timeLeftEnCours", timeLeftEnCours)
        putBoolean("startEnCours", startEnCours)
        putInt("tramePageSuiv", tramePageSuiv)
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): TraitementEnCoursArgs {
            // Sets the Bundle's class loader to this app's loader before any value is read.
            bundle.classLoader = TraitementEnCoursArgs::class.java.classLoader
            // A missing key reads as its default. An action built without arguments, or an empty
            // Bundle, therefore gives all zeros and false.
            return TraitementEnCoursArgs(
                bundle.getInt("IDTreatment", 0),
                bundle.getInt("phaseEnCours", 0),
                bundle.getLong("timeLeftEnCours", 0L),
                bundle.getBoolean("startEnCours", false),
                bundle.getInt("tramePageSuiv", 0)
            )
        }
    }
}
