/*
 * Holds the modifier, the size scope and the shared scale state that MapOption passes in for the
 * bubble drawable that frames an option in the bar. Its content is an extension on
 * AnimatedVisibilityScope, so MapOption calls it through with(bubbleImage) from inside
 * AnimatedVisibility.
 */
package com.obrivel.readingtogether.ui.map.component

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.draw.scale
import androidx.compose.ui.layout.ContentScale
import coil.compose.AsyncImage
import com.obrivel.readingtogether.R

/**
 * Bubble image sized to the enclosing box's maximum height, used as AnimatedVisibility content.
 */
internal class MapOptionBubbleImage(
    private val modifier: Modifier,
    private val scope: BoxWithConstraintsScope,
    private val scaleState: State<Float>,
) {
    /**
     * Reads scaleState.value during composition, so the bubble grows and shrinks with the option
     * image while staying larger than it: full box height against 0.7 of it.
     */
    @Composable
    operator fun AnimatedVisibilityScope.invoke() {
        // Scale comes first, so it shrinks the whole clipped circle. Rotate comes after the clip,
        // so it turns only the image inside the unchanged circle.
        AsyncImage(
            model = R.drawable.bubble,
            contentDescription = null,
            modifier = modifier
                .scale(scaleState.value)
                .size(scope.maxHeight)
                .clip(CircleShape)
                .rotate(30f),
            contentScale = ContentScale.Crop,
        )
    }
}
