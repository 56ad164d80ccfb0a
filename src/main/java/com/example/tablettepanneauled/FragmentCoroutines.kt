/*
 * Callbacks that copy panel and countdown events into fields of the expert home fragment, or that
 * start a panel connection from the secret fragment.
 */
package com.example.tablettepanneauled

import android.bluetooth.le.ScanResult
import com.example.tablettepanneauled.utils.AppDataStore

/**
 * Panneau connecté : retient le nom du soin en cours ("" sans soin).
 */
suspend fun onPanelConnectionChanged(isConnected: Boolean, fragment: AccueilModeExpertFragment) {
    // A disconnection leaves nameTreat unchanged. A connection with no running treatment stores an
    // empty name.
    if (isConnected) fragment.nameTreat = fragment.runningTreatment?.name ?: ""
}

/**
 * Chaque tic du compte à rebours met à jour le temps restant que les boutons transmettent.
 */
suspend fun onCountdownTick(fragment: AccueilModeExpertFragment, millisUntilFinished: Long) {
    fragment.timeLeft = millisUntilFinished
}

/**
 * Fin du soin : plus de temps restant, et un soin de plus au compteur.
 */
suspend fun onCountdownFinish(fragment: AccueilModeExpertFragment) {
    // The time is zeroed before the counter is incremented, so timeLeft already reads 0 even if
    // the store call throws.
    fragment.timeLeft = 0
    AppDataStore.get(fragment.requireContext()).incrementTreatmentCount()
}

/**
 * Le panneau recherché a été trouvé : on s'y connecte.
 */
suspend fun connectFoundPanel(result: ScanResult, fragment: SecretFragment) {
    fragment.mainActivity.panel.connect(result.device)
}
