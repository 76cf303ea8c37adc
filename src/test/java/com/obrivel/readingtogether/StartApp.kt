/*
 * Starts the app against the stub server, waits for a given text, prints every window's visible
 * text and saves a picture of the screen. The semantics roots are walked one per window, so a
 * dialog's text is printed under its own window index. The picture is drawn inside runOnIdle, so
 * the Compose tree has settled and the drawing happens on the main thread. NATIVE graphics mode
 * makes View.draw produce real pixels instead of a blank bitmap.
 */
package com.obrivel.readingtogether

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.isRoot
import java.io.File
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/**
 * Not a test: README's start command. The host (Robolectric) starts the app on a fresh install
 * against the stub server, prints the text on screen and saves a PNG of the screen as target/screen.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    @get:Rule
    val app = AppRule()

    @Test
    fun start() {
        app.launch()
        // The text to wait for can be overridden with the start.waitFor system property, so the
        // same command can stop on another screen.
        app.waitForText(System.getProperty("start.waitFor", "同意"))
        val roots = app.compose.onAllNodes(isRoot()).fetchSemanticsNodes()
        roots.forEachIndexed { index, root ->
            val texts = mutableListOf<String>()
            // Depth-first walk that gathers every node's Text entries, parent before children, in
            // tree order.
            fun collect(node: androidx.compose.ui.semantics.SemanticsNode) {
                node.config.getOrNull(SemanticsProperties.Text)?.forEach { texts += it.text }
                node.children.forEach(::collect)
            }
            collect(root)
            println("Window $index: " + texts.joinToString(" | "))
        }
        // Every window, the activity's and a dialog's, drawn centred over the largest one.
        app.compose.runOnIdle {
            // Reads every attached window view through reflection, because the test APIs give no
            // public list of windows.
            val global = Class.forName("android.view.WindowManagerGlobal").getMethod("getInstance").invoke(null)
            @Suppress("UNCHECKED_CAST")
            val views = (global.javaClass.getDeclaredField("mViews").apply { isAccessible = true }.get(global) as List<View>)
                .sortedByDescending { it.width * it.height }
            // Sorting by area puts the largest view first, and its size becomes the canvas size.
            val screen = Bitmap.createBitmap(views[0].width, views[0].height, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(screen)
            views.forEach { view ->
                canvas.save()
                // Centres each view: a 1080×1920 screen and a 900×600 dialog give a translation of
                // (90, 660). save and restore keep one view's translation from adding to the next.
                canvas.translate((screen.width - view.width) / 2f, (screen.height - view.height) / 2f)
                view.draw(canvas)
                canvas.restore()
            }
            // A relative path, so the file lands under the working directory the test runs from.
            val file = File("target/screen.png")
            file.outputStream().use { screen.compress(Bitmap.CompressFormat.PNG, 100, it) }
            println("Saved ${file.absolutePath}")
        }
    }
}
