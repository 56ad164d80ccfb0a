/*
 * Builds the single action from the notice screen to home. It carries the five running-treatment
 * values in TraitementEnCoursArgs, and NoticeFragment passes them all as zero.
 */
package com.example.tablettepanneauled

import androidx.navigation.NavDirections

/**
 * Actions of NoticeFragment (Safe Args shape, written by hand).
 */
class NoticeFragmentDirections private constructor() {
    companion object {
        fun actionNoticeFragmentToHomeFragment(
            IDTreatment: Int = 0, phaseEnCours: Int = 0, timeLeftEnCours: Long = 0L, startEnCours: Boolean = false, tramePageSuiv: Int = 0
        ): NavDirections = ActionTraitementEnCours(R.id.action_noticeFragment_to_homeFragment, TraitementEnCoursArgs(IDTreatment, phaseEnCours, timeLeftEnCours, startEnCours, tramePageSuiv))
    }
}
