/*
 * Builds the navigation actions that leave the expert home screen. The home and soin-expert
 * actions put their five treatment values into TraitementEnCoursArgs inside
 * ActionTraitementEnCours, so their Bundle keys are the ones that TraitementEnCoursArgs.toBundle
 * writes. The creation action uses its own private class with eight keys: the treatment values
 * without tramePageSuiv, plus IDSoinExpert and three expert-soin strings. Every parameter has a
 * default, so a call with no arguments passes 0, 0L, false and empty strings.
 */
package com.example.tablettepanneauled

import android.os.Bundle
import androidx.navigation.NavDirections

/**
 * Actions of AccueilModeExpertFragment (Safe Args shape, written by hand).
 */
class AccueilModeExpertFragmentDirections private constructor() {
    /**
     * Holds the values of one navigation. As a data class, two instances with equal values compare
     * equal and give the same hash.
     */
    private data class ActionAccueilModeExpertFragmentToCreationExpertFragment(
        val IDSoinExpert: Int,
        val IDTreatment: Int,
        val phaseEnCours: Int,
        val timeLeftEnCours: Long,
        val startEnCours: Boolean,
        val nomSoinExpert: String,
        val phasesSoinExpert: String,
        val dureesSoinExpert: String
    ) : NavDirections {
        override fun getActionId(): Int = R.id.action_accueilModeExpertFragment_to_creationExpertFragment
        /**
         * Each key repeats its property name exactly. A Bundle is read by key, so the destination
         * must read these same strings, and renaming a key on one side only loses that value.
         */
        override fun getArguments(): Bundle = Bundle().apply {
            putInt("IDSoinExpert", IDSoinExpert)
            putInt("IDTreatment", IDTreatment)
            putInt("phaseEnCours", phaseEnCours)
            putLong("timeLeftEnCours", timeLeftEnCours)
            putBoolean("startEnCours", startEnCours)
            putString("nomSoinExpert", nomSoinExpert)
            putString("phasesSoinExpert", phasesSoinExpert)
            putString("dureesSoinExpert", dureesSoinExpert)
        }
    }

    companion object {
        fun actionAccueilModeExpertFragmentToHomeFragment(
            IDTreatment: Int = 0, phaseEnCours: Int = 0, timeLeftEnCours: Long = 0L, startEnCours: Boolean = false, tramePageSuiv: Int = 0
        ): NavDirections = ActionTraitementEnCours(R.id.action_accueilModeExpertFragment_to_homeFragment, TraitementEnCoursArgs(IDTreatment, phaseEnCours, timeLeftEnCours, startEnCours, tramePageSuiv))
        /**
         * Unlike the two other actions here, this one takes no tramePageSuiv. It adds IDSoinExpert
         * and the nomSoinExpert, phasesSoinExpert and dureesSoinExpert strings, which default to
         * empty.
         */
        fun actionAccueilModeExpertFragmentToCreationExpertFragment(
            IDSoinExpert: Int = 0, IDTreatment: Int = 0, phaseEnCours: Int = 0, timeLeftEnCours: Long = 0L,
            startEnCours: Boolean = false, nomSoinExpert: String = "", phasesSoinExpert: String = "",
            dureesSoinExpert: String = ""
        ): NavDirections = ActionAccueilModeExpertFragmentToCreationExpertFragment(
            IDSoinExpert, IDTreatment, phaseEnCours, timeLeftEnCours, startEnCours,
            nomSoinExpert, phasesSoinExpert, dureesSoinExpert
        )
        fun actionAccueilModeExpertFragmentToSoinExpertFragment(
            IDTreatment: Int = 0, phaseEnCours: Int = 0, timeLeftEnCours: Long = 0L, startEnCours: Boolean = false, tramePageSuiv: Int = 0
        ): NavDirections = ActionTraitementEnCours(R.id.action_accueilModeExpertFragment_to_soinExpertFragment, TraitementEnCoursArgs(IDTreatment, phaseEnCours, timeLeftEnCours, startEnCours, tramePageSuiv))
    }
}
