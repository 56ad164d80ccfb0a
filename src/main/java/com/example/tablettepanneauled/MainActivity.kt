/*
 * The single activity: it hosts the navigation layout and owns the panel object, which fragments
 * reach through it, as connectFoundPanel does. onCreate sets the title from the stored appearance
 * mode. changeLanguage switches the default Locale and the resources configuration together, and
 * reports whether anything changed.
 */
package com.example.tablettepanneauled

import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.bfpresearch.softmesobox.classes.device.GenericDevice
import com.example.tabletteled.bluetooth.initBluetoothDevicesAddresses
import com.example.tablettepanneauled.utils.currentLanguage
import java.util.Locale

/**
 * Activité unique : héberge le graphe de navigation (LogoFragment au démarrage) et le panneau LED.
 */
class MainActivity : AppCompatActivity() {
    // Le panneau LED piloté en Bluetooth
    val panel = GenericDevice()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        // A missing mode, or a stored null, falls back to the default mode string, and that mode
        // gives the app_name title.
        val preference = getSharedPreferences("com.bfpresearch.tabletteled.preferences", Context.MODE_PRIVATE)
        updateAppBranding(preference.getString("appearance_mode", "eva_led") ?: "eva_led")
    }

    /**
     * Recharge l'adresse du panneau sauvegardée.
     */
    fun init() {
        initBluetoothDevicesAddresses(this)
    }

    /**
     * Passe l'application dans la langue [locale]; false si c'est déjà la langue courante.
     */
    fun changeLanguage(locale: Locale): Boolean {
        // Returns early, so a repeated choice neither touches the configuration nor reports a
        // change. For example, choosing the same Locale twice returns true and then false.
        if (locale == currentLanguage) return false
        currentLanguage = locale
        // Both the JVM default and the resources configuration are set, so formatting and later
        // string lookups follow the new language. This method does not redraw text that is already
        // on screen.
        Locale.setDefault(locale)
        // The current configuration is copied before setLocale, so it is not edited in place.
        val configuration = Configuration(resources.configuration)
        configuration.setLocale(locale)
        @Suppress("DEPRECATION")
        resources.updateConfiguration(configuration, resources.displayMetrics)
        return true
    }

    /**
     * Titre de l'application selon le mode d'apparence.
     */
    fun updateAppBranding(appearanceMode: String) {
        // Only one mode value selects the fixed title. Every other value, including the default,
        // uses the app_name string.
        title = if (appearanceMode == "futura_contour") "AuraDerm" else getString(R.string.app_name)
    }
}
