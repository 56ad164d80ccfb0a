/*
 * Builds the actions that leave the secret screen. The home and service actions pass the five
 * running-treatment values through TraitementEnCoursArgs, all 0 or false by default. The notice
 * action carries none, so NoticeFragment gets an empty Bundle whether it is opened from here or
 * from the logo screen.
 */
package com.example.tablettepanneauled

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

/**
 * Actions of SecretFragment (Safe Args shape, written by hand).
 */
class SecretFragmentDirections private constructor() {
    companion object {
        fun actionSecretFragmentToHomeFragment(
            IDTreatment: Int = 0, phaseEnCours: Int = 0, timeLeftEnCours: Long = 0L, startEnCours: Boolean = false, tramePageSuiv: Int = 0
        ): NavDirections = ActionTraitementEnCours(R.id.action_secretFragment_to_homeFragment, TraitementEnCoursArgs(IDTreatment, phaseEnCours, timeLeftEnCours, startEnCours, tramePageSuiv))
        fun actionSecretFragmentToServiceFragment(
            IDTreatment: Int = 0, phaseEnCours: Int = 0, timeLeftEnCours: Long = 0L, startEnCours: Boolean = false, tramePageSuiv: Int = 0
        ): NavDirections = ActionTraitementEnCours(R.id.action_secretFragment_to_serviceFragment, TraitementEnCoursArgs(IDTreatment, phaseEnCours, timeLeftEnCours, startEnCours, tramePageSuiv))
        fun actionSecretFragmentToNoticeFragment(): NavDirections = ActionOnlyNavDirections(R.id.action_secretFragment_to_noticeFragment)
    }
}
