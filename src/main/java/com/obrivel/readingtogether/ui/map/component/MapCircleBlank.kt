package com.obrivel.readingtogether.ui.map.component

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp

import coil.compose.AsyncImage

import com.obrivel.readingtogether.R

/**
 * Draws a circular bubble image sized to the available height.
 *
 * The bubble is rotated, clipped to a circle, filled dark gray and given a white border.
 */
@Composable
fun MapCircleBlank(
    modifier: Modifier = Modifier,
) {
    BoxWithConstraints(
        modifier = modifier
            .fillMaxSize(),
    ) {
        // The diameter follows height only, so a 100dp-tall area gives a 100dp circle even when
        // wider.
        val size = maxHeight
        // Rotation comes before the circular clip, so only the image turns 30 degrees while the
        // outline stays a circle.
        // The caller's modifier stays on the outer box, so its rotation and callbacks apply once.
        val circleModifier: Modifier = Modifier
            .size(size)
            .rotate(30f)
            .clip(CircleShape)
            .background(Color.DarkGray)
            .border(
                BorderStroke(2.dp, Color.White),
                CircleShape
            )

        // Crop scales the image to cover the whole circle, leaving no uncovered edges.
        AsyncImage(
            model = R.drawable.bubble,
            contentDescription = null,
            modifier = circleModifier,
            contentScale = ContentScale.Crop,
        )
    }
}
