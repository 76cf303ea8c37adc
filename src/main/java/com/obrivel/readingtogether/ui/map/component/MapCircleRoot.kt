/*
 * Draws the root node of the circular map as two stacked round images of the same size. The first
 * is the node's own picture, cropped to a circle with a white border. The second is a bubble
 * drawable laid over it and turned 30 degrees.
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

/**
 * 圆形类型地图——根节点图像
 * @param node 节点信息
 * @param modifier 修饰符
 */
@Composable
fun MapCircleRoot(
    modifier: Modifier = Modifier,
    node: MapNodeUiState
) {
    // maxHeight sets the side of both square images. The incoming modifier is applied to the box
    // and also reused on each image, so any size or padding it carries acts on all three.
    BoxWithConstraints(modifier = modifier.fillMaxSize()) {
        // A non-null uri takes priority over resourceId. Coil loads the image asynchronously, so
        // it can appear after the first frame.
        AsyncImage(
            model = node.uri ?: node.resourceId,
            contentDescription = null,
            modifier = modifier
                .size(maxHeight)
                .clip(CircleShape)
                .border(border = BorderStroke(2.dp, Color.White), shape = CircleShape),
            contentScale = ContentScale.Crop
        )
        // Drawn second, so it sits on top of the node picture. rotate comes before size and clip,
        // so the whole clipped, bordered circle is turned about its center.
        AsyncImage(
            model = R.drawable.bubble,
            contentDescription = null,
            modifier = modifier
                .rotate(30f)
                .size(maxHeight)
                .clip(CircleShape)
                .border(border = BorderStroke(2.dp, Color.White), shape = CircleShape),
            contentScale = ContentScale.Crop
        )
    }
}
