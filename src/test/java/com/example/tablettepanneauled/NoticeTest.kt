/*
 * Tests the first-use notice screen. With a serial number set and the first-use flag on, ending
 * the intro leads to the notice, where ticking the box and drawing a stroke enable validation.
 * Validating keeps a PDF under files/notice, goes home and uploads it to NoticeFtpServer under the
 * serial, after which the uploaded and first-use flags change. A failed upload is retried at the
 * next start with the newest local PDF, and a serial's other characters are replaced in the upload
 * name.
 */
package com.example.tablettepanneauled

import android.app.Application
import android.graphics.PointF
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.CheckBox
import com.example.tablettepanneauled.utils.NoticeSignature
import com.example.tablettepanneauled.utils.NoticeViewModel
import com.example.tablettepanneauled.utils.SignatureView
import java.io.File
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.annotation.GraphicsMode

/**
 * Native graphics mode makes Canvas drawing produce real pixels under Robolectric.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class NoticeTest : AppTest() {
    private val ftp = NoticeFtpServer()

    @Before
    fun firstUse() = runBlocking {
        store.setSerialNumber("1234-5678")
        store.setPremiereUtilisation(true)
    }

    @After
    fun stopFtp() = ftp.stop()

    private fun noticeDir() = File(context.filesDir, "notice")

    // Down on the first point, moves through the others, up on the last
    private fun MainActivity.sign(vararg points: PointF) {
        val view = findViewById<SignatureView>(R.id.signature_view)
        // All events share one downTime, so the view receives them as a single gesture.
        val time = SystemClock.uptimeMillis()
        fun touch(action: Int, point: PointF) =
            view.dispatchTouchEvent(MotionEvent.obtain(time, SystemClock.uptimeMillis(), action, point.x, point.y, 0))
        touch(MotionEvent.ACTION_DOWN, points.first())
        points.drop(1).forEach { touch(MotionEvent.ACTION_MOVE, it) }
        touch(MotionEvent.ACTION_UP, points.last())
    }

    private fun startOnNotice(): MainActivity {
        val activity = startApp()
        activity.endIntro()
        // Fails early if the start did not route to the notice screen.
        assertEquals(R.id.noticeFragment, activity.nav().currentDestination?.id)
        return activity
    }

    private fun MainActivity.validate() = findViewById<View>(R.id.btn_validate)

    @Test
    fun firstUseReadTickSignValidateUploadsTheSignedPdf() {
        ftp.start()
        val activity = startOnNotice()
        activity.findViewById<CheckBox>(R.id.cb_acknowledged).isChecked = true
        activity.sign(PointF(10f, 10f), PointF(60f, 40f), PointF(120f, 30f))
        activity.validate().performClick()

        assertEquals(R.id.homeFragment, activity.nav().currentDestination?.id)
        waitFor { runBlocking { store.noticePdfUploadedFlow().first() } }
        val uploaded = ftp.file("1234-5678.pdf")
        // A PDF begins with the %PDF header; ISO-8859-1 maps each byte to one char, so binary
        // content reads without errors.
        assertTrue(uploaded.readText(Charsets.ISO_8859_1).startsWith("%PDF"))
        // The local copy stays in files/notice and has the same length as the uploaded file.
        assertEquals(listOf(uploaded.length()), noticeDir().listFiles()!!.map { it.length() })
        assertEquals(false, runBlocking { store.premiereUtilisationFlow().first() })
    }

    @Test
    fun validateNeedsTheTickAndAStroke() {
        val activity = startOnNotice()
        val tick = activity.findViewById<CheckBox>(R.id.cb_acknowledged)
        assertFalse(activity.validate().isEnabled)
        activity.sign(PointF(10f, 10f), PointF(60f, 40f))
        assertFalse(activity.validate().isEnabled)
        tick.isChecked = true
        assertTrue(activity.validate().isEnabled)
        activity.findViewById<View>(R.id.tv_clear_signature).performClick()
        assertFalse(activity.validate().isEnabled)
        // A single tap is no stroke
        activity.sign(PointF(30f, 30f))
        assertFalse(activity.validate().isEnabled)
    }

    @Test
    fun aFailedUploadIsRetriedAtTheNextStartWithTheNewestPdf() {
        noticeDir().mkdirs()
        // Given an old modification time, so the PDF this test creates is the newest.
        File(noticeDir(), "notice_ack_ancien.pdf").apply { writeText("%PDF ancien"); setLastModified(1_000L) }
        val activity = startOnNotice()
        activity.findViewById<CheckBox>(R.id.cb_acknowledged).isChecked = true
        activity.sign(PointF(10f, 10f), PointF(60f, 40f))
        activity.validate().performClick()
        waitFor { noticeDir().listFiles()!!.size == 2 }
        // Leaves time for the failing upload to finish before checking that the flag stayed false.
        Thread.sleep(500)
        idle()
        assertEquals(false, runBlocking { store.noticePdfUploadedFlow().first() })

        ftp.start()
        startApp().endIntro()
        waitFor { runBlocking { store.noticePdfUploadedFlow().first() } }
        // The newest file by modification time is the one just signed, not the older one written
        // above.
        val newest = noticeDir().listFiles()!!.maxByOrNull { it.lastModified() }!!
        assertEquals(newest.readText(Charsets.ISO_8859_1), ftp.file("1234-5678.pdf").readText(Charsets.ISO_8859_1))
    }

    @Test
    fun aSerialWithOtherCharactersUploadsUnderTheSafeName() {
        ftp.start()
        runBlocking { store.setSerialNumber("AB 12/3") }
        // Calls the view model directly, bypassing the screen, with a single stroke of two points.
        NoticeViewModel(context as Application)
            .generatePdfAndUpload(NoticeSignature(listOf(listOf(PointF(1f, 1f), PointF(8f, 8f))), 10, 10, 6f))
        // The space and the slash become underscores, so AB 12/3 gives AB_12_3.
        waitFor { ftp.file("AB_12_3.pdf").exists() }
    }
}
