/*
 * Base class for the Robolectric tests. Before each test it wipes the DataStore and shared
 * preferences, resets the language to French and forgets the panel address. It then offers helpers
 * to start MainActivity, navigate, run the main looper and wait for conditions. Subclasses call
 * startApp, then endIntro to get past the logo screen, then open to reach the screen under test.
 * waitFor polls because the app's IO finishes on other threads.
 */
package com.example.tablettepanneauled

import android.content.Context
import android.os.Bundle
import android.os.Looper
import android.widget.VideoView
import androidx.datastore.preferences.core.edit
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavController
import androidx.navigation.findNavController
import androidx.test.core.app.ApplicationProvider
import com.example.tabletteled.bluetooth.panelAddr
import com.example.tablettepanneauled.utils.AppDataStore
import com.example.tablettepanneauled.utils.appPrefsDataStore
import com.example.tablettepanneauled.utils.currentLanguage
import java.util.Locale
import kotlinx.coroutines.runBlocking
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers

/**
 * The app as a phone runs it: MainActivity under Robolectric, with the state a fresh install has.
 */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {
    /**
     * These are getters, so each access reaches the application context of the running test.
     */
    val context: Context get() = ApplicationProvider.getApplicationContext()
    val prefs get() = context.getSharedPreferences("com.bfpresearch.tabletteled.preferences", Context.MODE_PRIVATE)
    val store get() = AppDataStore.get(context)

    @Before
    fun freshInstall() {
        // The DataStore and the language outlive one test in Robolectric's sandbox: clear them
        runBlocking { context.appPrefsDataStore.edit { it.clear() } }
        // commit writes synchronously, so the cleared preferences are in place before the activity
        // starts.
        prefs.edit().clear().commit()
        // Sets both the app's language field and the JVM default, so every test starts in French.
        currentLanguage = Locale.FRENCH
        Locale.setDefault(Locale.FRENCH)
        // Cleared so that a panel saved by an earlier test is not treated as known.
        panelAddr = null
        // AndroidViewModelFactory keeps the first test's Application
        ReflectionHelpers.setStaticField(ViewModelProvider.AndroidViewModelFactory::class.java, "sInstance", null)
    }

    /**
     * setup runs create, start and resume, so the returned activity is visible.
     */
    fun startApp(): MainActivity = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    fun MainActivity.nav(): NavController = findNavController(R.id.nav_host_fragment)

    /** Ends the intro video, as its end on a device does, and waits for LogoFragment to move on. */
    fun MainActivity.endIntro() {
        val video = findViewById<VideoView>(R.id.intro_video)
        // Fires the VideoView's completion listener by hand, through its Robolectric shadow.
        shadowOf(video).onCompletionListener.onCompletion(null)
        waitFor { nav().currentDestination?.id != R.id.logoFragment }
    }

    fun MainActivity.open(destination: Int, args: Bundle? = null) {
        nav().navigate(destination, args)
        // idle runs the posted work, so the new destination's views exist before the caller looks
        // them up.
        idle()
    }

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Runs the main looper until [condition] holds (the app's IO runs on other threads). */
    fun waitFor(timeoutMs: Long = 10_000, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (true) {
            // Idles before each check so that posted callbacks land; once the deadline passes,
            // check throws IllegalStateException naming the timeout.
            idle()
            if (condition()) return
            check(System.currentTimeMillis() < end) { "condition not met in $timeoutMs ms" }
            // Sleeps 20 ms between polls to let background threads make progress.
            Thread.sleep(20)
        }
    }
}
