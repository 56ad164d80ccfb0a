/*
 * Builds the three actions that leave the language screen, toward HomeFragment, ContactFragment
 * and ParametreFragment. Each one puts its five values into TraitementEnCoursArgs inside
 * ActionTraitementEnCours, so the running treatment goes along whichever way the user leaves. With
 * no arguments every value is 0 or false.
 */
package com.example.tablettepanneauled

import androidx.navigation.NavDirections

/**
 * Actions of LangueFragment (Safe Args shape, written by hand).
 */
class LangueFragmentDirections private constructor() {
    companion object {
        /**
         * The parameter order matches the TraitementEnCoursArgs constructor, so positional calls
         * map one to one.
         */
        fun actionLangueFragmentToHomeFragment(
            IDTreatment: Int = 0, phaseEnCours: Int = 0, timeLeftEnCours: Long = 0L, startEnCours: Boolean = false, tramePageSuiv: Int = 0
        ): NavDirections = ActionTraitementEnCours(R.id.action_langueFragment_to_homeFragment, TraitementEnCoursArgs(IDTreatment, phaseEnCours, timeLeftEnCours, startEnCours, tramePageSuiv))
        fun actionLangueFragmentToContactFragment(
            IDTreatment: Int = 0, phaseEnCours: Int = 0, timeLeftEnCours: Long = 0L, startEnCours: Boolean = false, tramePageSuiv: Int = 0
        ): NavDirections = ActionTraitementEnCours(R.id.action_langueFragment_to_contactFragment, TraitementEnCoursArgs(IDTreatment, phaseEnCours, timeLeftEnCours, startEnCours, tramePageSuiv))
        fun actionLangueFragmentToParametreFragment(
            IDTreatment: Int = 0, phaseEnCours: Int = 0, timeLeftEnCours: Long = 0L, startEnCours: Boolean = false, tramePageSuiv: Int = 0
        ): NavDirections = ActionTraitementEnCours(R.id.action_langueFragment_to_parametreFragment, TraitementEnCoursArgs(IDTreatment, phaseEnCours, timeLeftEnCours, startEnCours, tramePageSuiv))
    }
}
