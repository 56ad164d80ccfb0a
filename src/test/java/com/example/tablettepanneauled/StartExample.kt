/*
 * Saves an image of the quiz welcome screen. The servers run only inside the try block, and the
 * finally block stops them even when a step throws.
 */
package com.example.tablettepanneauled

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import com.example.tablettepanneauled.stubs.QuizServer
import java.io.File
import org.junit.Test
import org.robolectric.annotation.GraphicsMode

/**
 * Starts the app on its host here (MainActivity under Robolectric) with the local quiz and FTP
 * servers, goes from the intro to the quiz welcome and writes target/start.png.
 * Run: mvn -B test -Dtest=StartExample -Dsurefire.failIfNoSpecifiedTests=false
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartExample : AppTest() {
    @Test
    fun start() {
        val quiz = QuizServer().start()
        val ftp = NoticeFtpServer().start()
        try {
            val activity = startApp()
            activity.endIntro()
            activity.open(R.id.quizApiFragment)
            // The welcome layout appears only once the quiz screen has loaded its data, so the
            // capture waits for it.
            waitFor { activity.findViewById<View>(R.id.layout_welcome).visibility == View.VISIBLE }
            val root = activity.window.decorView
            // The bitmap takes the decor view's size. Native graphics mode is what makes draw
            // produce real pixels.
            val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
            root.draw(Canvas(bitmap))
            File("target/start.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            println("MainActivity started; screenshot: target/start.png")
        } finally {
            ftp.stop()
            quiz.stop()
        }
    }
}
