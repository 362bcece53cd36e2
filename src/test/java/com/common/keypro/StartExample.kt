/*
 * Runs the app under Robolectric with native graphics, printing each screen's visible text and
 * saving a PNG of it. It captures the welcome screen mid-animation, the screen after it, and the
 * keyboard's input view. Choreographer is paused first so frames advance only as the looper clock
 * moves. show measures, lays out and draws a view itself, since the keyboard view from the service
 * is never attached to a window. stopKoin clears the global Koin context so it is not left running
 * after the example.
 */
package com.common.keypro

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.common.keypro.ui.main.MainActivity
import com.common.keypro.ui.main.service.KeyboardInputService
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowChoreographer
import java.io.File
import java.time.Duration

/**
 * The README's start command (not a test; left out of `mvn test`): runs the app as Android would,
 * prints what each screen shows and saves screenshots under target/screenshots/.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartExample {

    @Test
    fun start() {
        val launcher = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
            .setClassName("com.common.keypro", MainActivity::class.java.name)
        // animation frames only when the clock is moved, so the welcome screen can be seen mid-way
        ShadowChoreographer.setPaused(true)
        val activity = Robolectric.buildActivity(MainActivity::class.java, launcher).setup().get()
        // 62 frames of 16 ms move the clock 992 ms, about halfway through the two second welcome
        // progress.
        repeat(62) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16)) }
        show("welcome", activity.window.decorView)
        ShadowChoreographer.setPaused(false)
        // Three more seconds with frames running freely lets the welcome screen finish and
        // navigate away.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        show("after-welcome", activity.window.decorView)

        // The service is created outside any input session, and onCreateInputView hands back the
        // keyboard view directly.
        val service = Robolectric.buildService(KeyboardInputService::class.java).create().get()
        val input = service.onCreateInputView()!!
        show("keyboard", input)
        stopKoin()
    }

    private fun show(name: String, view: View) {
        val screen = view.resources.displayMetrics
        // the activity's window fills the screen; the keyboard view takes the height it needs
        view.measure(View.MeasureSpec.makeMeasureSpec(screen.widthPixels, View.MeasureSpec.EXACTLY),
            if (view.layoutParams == null) View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
            else View.MeasureSpec.makeMeasureSpec(screen.heightPixels, View.MeasureSpec.EXACTLY))
        view.layout(0, 0, view.measuredWidth, view.measuredHeight)
        println("== $name")
        printTexts(view)
        // coerceAtLeast(1) keeps createBitmap from failing on a view with zero size.
        val bitmap = Bitmap.createBitmap(view.width.coerceAtLeast(1), view.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        val file = File("target/screenshots/$name.png")
        // mkdirs creates target/screenshots on the first run; existing screenshots are
        // overwritten.
        file.parentFile.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("screenshot: ${file.path}")
    }

    private fun printTexts(view: View) {
        // Invisible and gone views are skipped together with their whole subtrees.
        if (view.visibility != View.VISIBLE) return
        // A TextView with text prints that text, and any other leaf view prints only its class.
        // Groups print nothing themselves and recurse into their children.
        if (view is TextView && view.text.isNotEmpty()) println("  ${view.javaClass.simpleName}: ${view.text}")
        else if (view !is ViewGroup) println("  ${view.javaClass.simpleName}")
        if (view is ViewGroup) for (i in 0 until view.childCount) printTexts(view.getChildAt(i))
    }
}
