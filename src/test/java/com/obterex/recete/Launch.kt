/*
 * Runs the app in Robolectric from its launcher intent through the taps named by the taps system
 * property, printing each screen's labelled views and saving the last one as a PNG. screens is a
 * stack of opened activities. After each tap, finishing ones are popped, and an intent for this
 * package is opened on top while any other intent is only printed. A showing dialog comes ahead of
 * the top activity for taps, printing and the image.
 */
package com.obterex.recete

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.time.Duration

/** The app's start, with Robolectric as its host: see the README. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class Launch {
    private val app = RuntimeEnvironment.getApplication()
    private val screens = ArrayList<Activity>()

    @Test
    fun start() {
        open(app.packageManager.getLaunchIntentForPackage(app.packageName)!!)
        show()
        // taps=A,B taps the first shown view whose label contains A, then the first whose label
        // contains B; an unset or empty property only prints and saves the first screen.
        System.getProperty("taps", "").split(',').map { it.trim() }.filter { it.isNotEmpty() }.forEach {
            println("> tap $it")
            // first throws when no shown label contains the piece, which fails the run.
            tap(roots().flatMap { root -> shown(root) }.first { v -> label(v).contains(it) })
            // Leaves the top unfinished screen last; once every screen has finished and been
            // popped, last() throws.
            while (screens.last().isFinishing) screens.removeAt(screens.size - 1)
            shadowOf(app).nextStartedActivity?.let { intent ->
                if (intent.component?.packageName == app.packageName) open(intent) else println("started: ${intent.action} ${intent.data}")
            }
            show()
        }
        save()
    }

    @Suppress("UNCHECKED_CAST")
    private fun open(intent: Intent) {
        val type = Class.forName(intent.component!!.className) as Class<Activity>
        screens += Robolectric.buildActivity(type, intent).setup().get()
        idle()
    }

    private fun roots() = listOfNotNull(ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.window?.decorView,
        screens.last().window.decorView)

    private fun show() {
        println("== ${screens.last().title}")
        roots().flatMap { shown(it) }.forEach { println("  " + label(it)) }
    }

    private fun save() {
        val view = roots()[0]
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        // The target folder must already exist, or outputStream throws.
        File("target/screen.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}

/**
 * Runs main-looper work that is due within a second, such as the callbacks the database stub
 * posts.
 */
internal fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

/** Clicks the nearest clickable view from this one up, as a finger on it would. */
internal fun tap(view: View) {
    generateSequence(view) { it.parent as? View }.first { it.isClickable }.performClick()
    idle()
}

internal fun label(view: View) = ((view as? TextView)?.text ?: view.contentDescription ?: "").toString()

/** The shown views under this one that have a text or a description, in screen order. */
internal fun shown(view: View): List<View> =
    (if (view.isShown && label(view).isNotEmpty()) listOf(view) else emptyList()) +
        ((view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { shown(g.getChildAt(it)) } } ?: emptyList())
