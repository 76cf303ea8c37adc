/*
 * Defines the app's two blues and AppTheme, which wraps content in a light Material 3 scheme with
 * them as primary and secondary. Every other role keeps lightColorScheme's default.
 */
package com.obrivel.readingtogether.ui.theme

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

val colorBlue = Color(0xFF3D8BF2)
val colorDarkBlue = Color(0xFF1B4F9C)

@Composable
fun AppTheme(content: @Composable () -> Unit) {
    MaterialTheme(
        colorScheme = lightColorScheme(primary = colorBlue, secondary = colorDarkBlue),
        content = content
    )
}
