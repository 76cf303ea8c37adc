/*
 * Activity helpers for a full-screen landscape display. One fixes the orientation; the other hides
 * the system bars through WindowCompat's controller, which handles differences between API levels.
 */
package com.obrivel.readingtogether.extension

import android.app.Activity
import android.content.pm.ActivityInfo
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat

fun Activity.lockScreenOrientationLandscape() {
    // This is fixed landscape, not sensor landscape, so turning the device over does not flip the
    // screen.
    requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
}

/** Hides the status and navigation bars; a swipe shows them for a moment. */
fun Activity.hideSystemBars() {
    WindowCompat.getInsetsController(window, window.decorView).apply {
        hide(WindowInsetsCompat.Type.systemBars())
        systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
    }
}
