/*
 * Draws a white horizontal line made of `number` flat segments joined by small triangular peaks,
 * centred in the parent. Every size scales from the parent's max height, and the path is rebuilt
 * only when its keys change.
 */
package com.obrivel.readingtogether.ui.map.component

import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.CacheDrawScope
import androidx.compose.ui.draw.DrawResult
import androidx.compose.ui.draw.drawWithCache
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.unit.dp

@Composable
fun MapBridgeLine(
    modifier: Modifier = Modifier,
    number: Int
) {
    BoxWithConstraints(modifier.fillMaxSize()) {
        //以最大高度的 1/60 为单位：空白段 10 个单位，间隔 5 个单位
        val oneDaySize = maxHeight / 60f
        // Example: a maxHeight of 120dp gives a 2dp unit, so blank is 20dp and space is 10dp. With
        // number 3, the width is 3*20+2*10 = 80dp.
        val blankSize = oneDaySize * 10
        val spaceSize = oneDaySize * 5
        //计算长度和高度
        val width = blankSize * number + spaceSize * (number - 1)
        // The height equals one gap, so each peak rises half a gap above the centre line.
        val height = spaceSize
        // Changing the sizes or the count creates a new draw lambda, and with it a new cached
        // path.
        val drawer = remember<CacheDrawScope.() -> DrawResult>(blankSize, spaceSize, number) {
            {
                val path = Path()
                val blankSizePx = blankSize.toPx()
                val spaceSizePx = spaceSize.toPx()
                path.moveTo(0f, size.height / 2)
                for (i in 0 until number) {
                    // This is the right end of segment i. With blank 20 and space 10, i=1 ends at
                    // 50.
                    val x = (i + 1) * blankSizePx + i * spaceSizePx
                    path.lineTo(x, size.height / 2)

                    // The last segment gets no peak, so the path ends exactly at the computed
                    // width.
                    if (i < number - 1) {
                        path.lineTo(x + spaceSizePx / 2, 0f)
                        path.lineTo(x + spaceSizePx, size.height / 2)
                    }
                }
                // The path is built once per cache pass and reused on every draw.
                onDrawBehind {
                    drawPath(
                        path,
                        color = Color.White,
                        style = Stroke(width = 2.dp.toPx())
                    )
                }
            }
        }
        Spacer(
            Modifier.drawWithCache(drawer)
                .width(width)
                .height(height)
                .align(Alignment.Center)
        )
    }
}
