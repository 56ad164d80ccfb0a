/*
 * Robolectric tests of the secret screen, which each reach it by starting the app, ending the
 * intro and navigating to secretFragment with the given arguments. Six-digit codes typed into
 * editTextNumber decide which settings tabs appear. The tests then click the controls and check
 * the results in several places: the shared preferences, the store flows, toasts, the navigation
 * back stack and the enabled state of launcher components.
 */
package com.example.tablettepanneauled

import android.bluetooth.BluetoothAdapter
import android.content.ComponentName
import android.content.pm.PackageManager
import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.widget.EditText
import android.widget.RadioButton
import com.google.android.material.switchmaterial.SwitchMaterial
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

class SecretTest : AppTest() {
    /**
     * With no arguments this uses a default SecretFragmentArgs, so no treatment is running. It
     * passes the arguments as a bundle, the same way the navigation graph receives them.
     */
    private fun startOnSecret(args: SecretFragmentArgs = SecretFragmentArgs()): MainActivity = startApp().apply {
        endIntro()
        open(R.id.secretFragment, args.toBundle())
    }

    /**
     * Setting the text is enough to apply a code. The assertions right after each call expect the
     * tabs to have changed without any button being pressed.
     */
    private fun MainActivity.code(code: String) = findViewById<EditText>(R.id.editTextNumber).setText(code)
    /**
     * Only VISIBLE counts as shown, so a view that is INVISIBLE or GONE counts as hidden.
     */
    private fun MainActivity.visible(id: Int) = findViewById<View>(id).visibility == View.VISIBLE

    @Test
    fun accessCodesRevealTheirSettingsAndSaveThem() {
        val activity = startOnSecret()
        // Bluetooth off: a toast and no scan for the panel
        assertEquals(activity.getString(R.string.bluetoothDisabled), ShadowToast.getTextOfLatestToast())
        // With no registered scan callbacks, no Bluetooth LE scan for the panel was started.
        assertTrue(shadowOf(BluetoothAdapter.getDefaultAdapter().bluetoothLeScanner).scanCallbacks.isEmpty())
        // Code 150100 opens both the soin tab and the dev tab.
        activity.code("150100")
        assertTrue(activity.visible(R.id.tab_mode_soin) && activity.visible(R.id.tab_mode_dev))
        // One click on each switch from a fresh start stores mode "long" and modedev "ON".
        activity.findViewById<View>(R.id.switch_mode).performClick()
        activity.findViewById<View>(R.id.switch_mode_dev).performClick()
        assertEquals("long", prefs.getString("mode", null))
        assertEquals("ON", prefs.getString("modedev", null))

        // Code 934293 swaps the visible tabs: soin is hidden, and quiz is shown with its switch
        // already checked.
        activity.code("934293")
        assertFalse(activity.visible(R.id.tab_mode_soin))
        val quiz = activity.findViewById<SwitchMaterial>(R.id.switch_mode_quiz)
        assertTrue(activity.visible(R.id.tab_mode_quiz) && quiz.isChecked)
        quiz.performClick()
        // The default here is true, so the assertion passes only if false was actually written.
        assertFalse(prefs.getBoolean("quiz_enabled", true))

        // Code 060905 opens the appearance choices. Picking futura_contour stores the mode,
        // retitles the activity and swaps the enabled launcher component.
        activity.code("060905")
        activity.findViewById<RadioButton>(R.id.radio_mode_futura_contour).performClick()
        assertEquals("futura_contour", prefs.getString("appearance_mode", null))
        assertEquals("AuraDerm", activity.title)
        val pm = activity.packageManager
        // Builds a component name in the app's package from its class name, so the two launcher
        // entries can be compared.
        fun state(name: String) = pm.getComponentEnabledSetting(ComponentName(activity, "com.example.tablettepanneauled.$name"))
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, state("MainActivityAuraDerm"))
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, state("MainActivity"))

        // Code 000000 hides every tab and the serial field, whatever was open before.
        activity.code("000000")
        listOf(R.id.tab_mode_soin, R.id.tab_mode_dev, R.id.tab_mode_quiz, R.id.tab_mode_appearance,
            R.id.editNumeroSerie, R.id.tab_mode_premiere_utilisation).forEach { assertFalse(activity.visible(it)) }
    }

    @Test
    fun modeSwitchesWarnWhileATreatmentRuns() {
        // startEnCours true means a treatment is running when the screen opens.
        val activity = startOnSecret(SecretFragmentArgs(startEnCours = true))
        activity.code("150100")
        activity.findViewById<View>(R.id.switch_mode_dev).performClick()
        assertEquals(activity.getString(R.string.prevent_mode_change), ShadowToast.getTextOfLatestToast())
        // The toast is only a warning: the same click still stores ON.
        assertEquals("ON", prefs.getString("modedev", null))
    }

    @Test
    fun serialNumberIsFormattedAsTypedAndSavedOnlyWhenFull() {
        val activity = startOnSecret()
        // Code 020899 shows the serial field and the first-use tab.
        activity.code("020899")
        val serial = activity.findViewById<EditText>(R.id.editNumeroSerie)
        assertTrue(activity.visible(R.id.editNumeroSerie))
        // Validating an empty field stores nothing, so the key stays absent.
        serial.setText("")
        activity.findViewById<View>(R.id.btn_valider_numero_serie).performClick()
        assertEquals(null, prefs.getString("numero_serie", null))

        // A partial entry shows the invalid layout and hides the validate layout.
        serial.setText("12a3")
        assertTrue(activity.visible(R.id.layout_invalider_numero_serie))
        assertFalse(activity.visible(R.id.layout_valider_numero_serie))
        // The letter is dropped and only eight digits are kept, split four and four. So 123456789
        // gives 12345678 and then 1234-5678.
        serial.setText("12a3456789")
        assertEquals("1234-5678", serial.text.toString())
        assertTrue(activity.visible(R.id.layout_valider_numero_serie))
        activity.findViewById<View>(R.id.btn_valider_numero_serie).performClick()
        assertEquals("1234-5678", prefs.getString("numero_serie", null))
        // The serial must also reach the store's device info. waitFor allows that write to land
        // after the click has returned.
        waitFor { runBlocking { store.deviceInfoFlow().first().serialNumber } == "1234-5678" }
    }

    @Test
    fun firstUseSwitchShowsTheStoredValueAndOpensTheNoticeWhenTurnedOn() {
        val activity = startOnSecret()
        activity.code("020899")
        val firstUse = activity.findViewById<SwitchMaterial>(R.id.switch_premiere_utilisation)
        assertTrue(activity.visible(R.id.tab_mode_premiere_utilisation))
        // The switch starts unchecked, which matches the stored value.
        assertFalse(firstUse.isChecked)
        firstUse.performClick()
        assertEquals(R.id.noticeFragment, activity.nav().currentDestination?.id)
        // Turning the switch on both navigates to the notice and stores true.
        waitFor { runBlocking { store.premiereUtilisationFlow().first() } == true }
    }

    @Test
    fun homeAndBackPassTheTreatmentOnWithFourteenMoreMilliseconds() {
        // Each button is tried in a fresh activity, so the first navigation cannot affect the
        // second.
        for ((button, destination) in listOf(R.id.btn_home_service to R.id.homeFragment, R.id.btn_back_service to R.id.serviceFragment)) {
            // The arguments are positional, and the third one is 600 ms.
            val activity = startOnSecret(SecretFragmentArgs(2, 1, 600L, true, 3))
            activity.findViewById<View>(button).performClick()
            val entry = activity.nav().currentBackStackEntry!!
            assertEquals(destination, entry.destination.id)
            // Both destinations receive the same arguments except the third, which goes from 600
            // to 614.
            assertEquals(SecretFragmentArgs(2, 1, 614L, true, 3), SecretFragmentArgs.fromBundle(entry.arguments!!))
        }
    }

    @Test
    fun screensFollowTheSavedAppearanceMode() {
        // commit writes the mode synchronously, before the activity reads it at start.
        prefs.edit().putString("appearance_mode", "futura_contour").commit()
        val activity = startOnSecret()
        // The options background sits on the parent of title_services, which is reached through
        // the root view.
        val background = activity.findViewById<View>(R.id.editTextNumber).rootView
            .findViewById<View>(R.id.title_services).parent as View
        assertEquals(R.drawable.futura_background_options, shadowOf(background.background as BitmapDrawable).createdFromResId)
        // The language screen must follow the same saved mode as well.
        activity.open(R.id.langueFragment)
        val langue = activity.findViewById<View>(R.id.btn_home_langue).parent as View
        assertEquals(R.drawable.futura_background_options, shadowOf(langue.background as BitmapDrawable).createdFromResId)
    }
}
