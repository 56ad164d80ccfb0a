/*
 * Builds the two actions that leave the logo screen. The notice action carries no arguments, so
 * NoticeFragment receives an empty Bundle. The home action passes the five treatment values, which
 * are all 0 or false by default.
 */
package com.example.tablettepanneauled

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

/**
 * Actions of LogoFragment (Safe Args shape, written by hand).
 */
class LogoFragmentDirections private constructor() {
    companion object {
        fun actionLogoFragmentToNoticeFragment(): NavDirections = ActionOnlyNavDirections(R.id.action_logoFragment_to_noticeFragment)
        fun actionLogoFragmentToHomeFragment(
            IDTreatment: Int = 0, phaseEnCours: Int = 0, timeLeftEnCours: Long = 0L, startEnCours: Boolean = false, tramePageSuiv: Int = 0
        ): NavDirections = ActionTraitementEnCours(R.id.action_logoFragment_to_homeFragment, TraitementEnCoursArgs(IDTreatment, phaseEnCours, timeLeftEnCours, startEnCours, tramePageSuiv))
    }
}
