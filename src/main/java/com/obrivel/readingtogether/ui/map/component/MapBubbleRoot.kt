/*
 * Draws the map's root node as a round image sized to the height of the available space, then lays
 * a bubble drawable over it at the same size, turned 30 degrees. Both images get the same circular
 * clip and 2dp white border, and the bubble comes second, so it draws on top.
 */
package com.obrivel.readingtogether.ui.map.component

import androidx.compose.foundation.BorderStroke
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
import com.obrivel.readingtogether.ui.map.state.MapNodeUiState

@Composable
fun MapBubbleRoot(modifier: Modifier = Modifier, root: MapNodeUiState) {
    BoxWithConstraints(modifier = modifier.fillMaxSize()) {
        // The side is taken from the height alone, so in a wide box the images do not span the
        // full width.
        val bubbleRootSize = maxHeight
        // A non-null uri is used when present; otherwise the bundled resource id is loaded.
        val model = root.uri ?: root.resourceId

        AsyncImage(
            model = model,
            contentDescription = null,
            modifier =
                modifier
                    .size(bubbleRootSize)
                    .clip(CircleShape)
                    .border(
                        border = BorderStroke(2.dp, Color.White),
                        shape = CircleShape,
                    ),
            contentScale = ContentScale.Crop,
        )
        // Rotating a circle-clipped image turns only the artwork inside, so the circular outline
        // and border stay aligned with the root image below.
        AsyncImage(
            model = R.drawable.bubble,
            contentDescription = null,
            modifier =
                modifier
                    .rotate(30F)
                    .size(bubbleRootSize)
                    .clip(CircleShape)
                    .border(
                        border = BorderStroke(2.dp, Color.White),
                        shape = CircleShape,
                    ),
            contentScale = ContentScale.Crop,
        )
    }
}
