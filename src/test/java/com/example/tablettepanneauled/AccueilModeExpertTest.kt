/*
 * Robolectric tests of AccueilModeExpertFragment: each one starts the app, ends the intro and
 * navigates to the fragment with Safe Args values. They then move the main looper's clock forward
 * to drive its countdown. The tests check the background drawable and the time left handed to
 * home. They also check the button destinations, that the countdown keeps going while home is
 * shown, and that reaching zero adds one treatment to the DataStore count. With the fourth
 * argument false nothing counts down, and a connected panel yields the running treatment's name.
 */
package com.example.tablettepanneauled

import android.bluetooth.BluetoothAdapter
import android.graphics.drawable.BitmapDrawable
import android.os.Looper
import android.view.View
import java.time.Duration
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class AccueilModeExpertTest : AppTest() {
    private fun startOnExpert(args: AccueilModeExpertFragmentArgs): MainActivity = startApp().apply {
        endIntro()
        open(R.id.accueilModeExpertFragment, args.toBundle())
    }

    /**
     * Finds the fragment among the nav host's children; single() fails the test if there are none
     * or several.
     */
    private fun MainActivity.expert(): AccueilModeExpertFragment =
        supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!.childFragmentManager.fragments
            .filterIsInstance<AccueilModeExpertFragment>().single()

    /**
     * idleFor moves Robolectric's main-looper clock forward by ms and runs what falls due, so the
     * countdown advances without real waiting.
     */
    private fun runFor(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    @Test
    fun runningCountdownPassesTheLiveTimeLeftOnAndCountsTheTreatmentAtItsEnd() {
        val activity = startOnExpert(AccueilModeExpertFragmentArgs(1, 2, 5_000L, true, 4))
        val background = activity.findViewById<View>(R.id.btn_home_expert).parent as View
        assertEquals(R.drawable.background_mode_expert, shadowOf(background.background as BitmapDrawable).createdFromResId)

        val expert = activity.expert()
        runFor(2_000)
        val timeLeft = expert.timeLeft
        // Starting from 5000 ms with about 2000 ms elapsed leaves roughly 3000, and the range
        // leaves slack on either side.
        assertTrue(timeLeft in 2_000L..3_100L)
        activity.findViewById<View>(R.id.btn_home_expert).performClick()
        val home = activity.nav().currentBackStackEntry!!
        assertEquals(R.id.homeFragment, home.destination.id)
        // Home receives the time left read just before the click plus 14, the same offset as the
        // 5_014 expected in the button test.
        assertEquals(TraitementEnCoursArgs(1, 2, timeLeft + 14, true, 4), TraitementEnCoursArgs.fromBundle(home.arguments!!))

        // The countdown goes on while home is shown, and the screen rebuilt on the way back still counts
        idle()
        runFor(1_000)
        // expert is the instance found before navigating away, and its countdown kept running
        // while home was shown.
        assertTrue(expert.timeLeft < timeLeft - 500)
        activity.nav().popBackStack()
        idle()
        runFor(4_000)
        assertEquals(0L, expert.timeLeft)
        // waitFor is needed because the count is written to the DataStore off the main thread.
        waitFor { runBlocking { store.treatmentCountFlow().first() } == 1 }
    }

    @Test
    fun withoutATreatmentRunningNothingCountsDown() {
        val activity = startOnExpert(AccueilModeExpertFragmentArgs(1, 2, 5_000L, false, 4))
        runFor(6_000)
        // Six simulated seconds pass and the value stays at its 5000 starting point.
        assertEquals(5_000L, activity.expert().timeLeft)
        assertEquals(0, runBlocking { store.treatmentCountFlow().first() })
    }

    @Test
    fun theButtonsReachTheirDestinationsAndNewPassesTheTimeItReceived() {
        val buttons = mapOf(
            R.id.btn_back_expert to R.id.homeFragment,
            R.id.btn_enregistre_expert to R.id.soinExpertFragment,
            R.id.btn_nouveau_expert to R.id.creationExpertFragment
        )
        for ((button, destination) in buttons) {
            val activity = startOnExpert(AccueilModeExpertFragmentArgs(1, 2, 5_000L, false, 4))
            activity.findViewById<View>(button).performClick()
            val entry = activity.nav().currentBackStackEntry!!
            assertEquals(destination, entry.destination.id)
            // Only the new button passes on the 5000 it received; the other two pass 5014.
            assertEquals(if (button == R.id.btn_nouveau_expert) 5_000L else 5_014L, entry.arguments!!.getLong("timeLeftEnCours"))
        }
    }

    @Test
    fun aConnectedPanelRecordsTheRunningTreatmentName() {
        val activity = startOnExpert(AccueilModeExpertFragmentArgs(IDTreatment = 2))
        activity.panel.connect(BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:11:22:33:44:55"))
        // waitFor covers the connection and the name lookup, which complete asynchronously.
        waitFor { activity.expert().nameTreat == "Acné" }
    }
}
