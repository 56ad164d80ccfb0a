/*
 * Checks the intro on logoFragment: the saved appearance_mode chooses the video and the activity
 * title, and endIntro then leads to homeFragment.
 */
package com.example.tablettepanneauled

import android.widget.VideoView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class StartTest : AppTest() {
    @Test
    fun startPlaysTheSavedModeVideoBrandsTheAppAndGoesHomeWhenItEnds() {
        prefs.edit().putString("appearance_mode", "futura_contour").commit()
        val activity = startApp()

        assertEquals(R.id.logoFragment, activity.nav().currentDestination?.id)
        val video = activity.findViewById<VideoView>(R.id.intro_video)
        // The expected path is an android.resource URI built from the package name and the raw
        // resource id.
        assertEquals("android.resource://${activity.packageName}/${R.raw.futura}", shadowOf(video).videoPath)
        assertEquals("AuraDerm", activity.title)

        activity.endIntro()
        assertEquals(R.id.homeFragment, activity.nav().currentDestination?.id)
    }

    @Test
    fun anyOtherModePlaysTheEvaVideoUnderTheAppName() {
        // A mode value that matches no known mode falls back to the eva video and the app name.
        prefs.edit().putString("appearance_mode", "inconnu").commit()
        val activity = startApp()

        val video = activity.findViewById<VideoView>(R.id.intro_video)
        assertEquals("android.resource://${activity.packageName}/${R.raw.eva}", shadowOf(video).videoPath)
        assertEquals(activity.getString(R.string.app_name), activity.title)
    }
}
