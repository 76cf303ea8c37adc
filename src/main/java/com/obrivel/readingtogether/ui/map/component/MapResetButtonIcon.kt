package com.obrivel.readingtogether.ui.map.component

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Refresh
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.obrivel.readingtogether.ui.theme.colorBlue

/**
 * 思维导图重置界面按钮
 *
 * Held once as a top-level val so every reset button shares one lambda instance.
 */
internal val mapResetButtonIcon: @Composable () -> Unit = {
    // With a null content description, accessibility services announce nothing for this
    // icon. The padding keeps the white glyph inside the blue circle.
    Icon(
        imageVector = Icons.Rounded.Refresh,
        contentDescription = null,
        modifier = Modifier
            .background(colorBlue, CircleShape)
            .padding(2.dp),
        tint = Color.White
    )
}
