/*
 * Tests LangueFragment. A language button sets currentLanguage and the activity locale, and stores
 * a tag in shared preferences under langue. LogoFragment restores that tag at the next start.
 * Picking the language already in use writes nothing. The tests also check the navigation buttons,
 * and that changeLang mode hides everything except the language buttons.
 */
package com.example.tablettepanneauled

import android.view.View
import com.example.tablettepanneauled.utils.currentLanguage
import java.util.Locale
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class LangueTest : AppTest() {
    private fun startOnLangue(): MainActivity = startApp().apply {
        endIntro()
        open(R.id.langueFragment)
    }

    @Test
    fun aChosenLanguageIsAppliedSavedAndRestoredAtTheNextStart() {
        val activity = startOnLangue()
        activity.findViewById<View>(R.id.btn_anglais_langue).performClick()
        assertEquals(Locale.ENGLISH, currentLanguage)
        // locales[0] is the activity's primary locale, so the choice reaches its resources.
        assertEquals(Locale.ENGLISH, activity.resources.configuration.locales[0])
        assertEquals("en", prefs.getString("langue", null))

        // A new process starts in another language; LogoFragment restores the saved one
        currentLanguage = Locale.FRENCH
        startApp()
        assertEquals(Locale.ENGLISH, currentLanguage)
    }

    @Test
    fun theLanguageAlreadyInUseIsNotSavedAgain() {
        val activity = startOnLangue()
        activity.findViewById<View>(R.id.btn_francais_langue).performClick()
        // French is the language AppTest sets up, so clicking it leaves the preference unset.
        assertNull(prefs.getString("langue", null))
        activity.findViewById<View>(R.id.btn_allemand_langue).performClick()
        // German is saved as a language tag with its region.
        assertEquals("de-DE", prefs.getString("langue", null))
    }

    @Test
    fun homeContactAndBackReachTheirDestinations() {
        val buttons = mapOf(
            R.id.btn_home_langue to R.id.homeFragment,
            R.id.btn_contact_langue to R.id.contactFragment,
            R.id.relative_contact_langue to R.id.contactFragment,
            R.id.btn_back_langue to R.id.parametreFragment
        )
        val activity = startOnLangue()
        for ((button, destination) in buttons) {
            // The screen is reopened before each button, since the previous click left it.
            activity.open(R.id.langueFragment)
            activity.findViewById<View>(button).performClick()
            assertEquals(destination, activity.nav().currentDestination?.id)
        }
    }

    @Test
    fun changeLangHidesEverythingButTheLanguages() {
        val activity = startApp()
        activity.supportFragmentManager.beginTransaction()
            .replace(R.id.nav_host_fragment, LangueFragment().apply { changeLang = true }).commitNow()
        val view = activity.findViewById<View>(R.id.btn_espagnol_langue).rootView
        val hidden = listOf(
            R.id.btn_back_langue, R.id.btn_home_langue, R.id.btn_options_langue, R.id.relativ_english,
            R.id.relativ_espagnol, R.id.relativ_french, R.id.relativ_allemand, R.id.relative_contact_langue
        )
        hidden.forEach { assertEquals(View.GONE, view.findViewById<View>(it).visibility) }
        view.findViewById<View>(R.id.btn_espagnol_langue).performClick()
        // Spanish still applies in this mode, with the ES region.
        assertEquals(Locale("es", "ES"), currentLanguage)
    }
}
