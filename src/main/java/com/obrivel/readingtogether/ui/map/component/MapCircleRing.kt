/*
 * Draws a white ring with a 2dp stroke and no fill, inside whatever bounds the modifier gives.
 */
package com.obrivel.readingtogether.ui.map.component

import androidx.compose.foundation.Canvas
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.unit.dp

/**
 * 圆形类型地图——圆环图像
 * @param modifier 修饰符
 */
@Composable
fun MapCircleRing(
    modifier: Modifier = Modifier
) {
    Canvas(
        modifier = modifier
    ) {
        // With no radius or center given, the circle uses half the smaller side of the canvas and
        // its center point. A 200×100 canvas therefore gets a ring of radius 50.
        drawCircle(
            color = Color.White,
            style = Stroke(width = 2.dp.toPx())
        )
    }
}
