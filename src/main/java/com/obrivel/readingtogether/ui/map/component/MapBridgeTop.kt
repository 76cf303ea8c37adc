/*
 * Draws a dark gray bridge strip with a background bridge line and centered rows of circular
 * blanks, then reports where each blank lands on screen. Every gap and circle size is scaled from
 * the height the caller gives the strip. Each circle reports its id, center in root coordinates
 * and size through onBlankPositioned once it has a concrete position.
 */
package com.obrivel.readingtogether.ui.map.component

import android.util.Log
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.isUnspecified
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.boundsInRoot
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.unit.Dp
import com.obrivel.readingtogether.ui.map.state.MapBlankUiState
import com.obrivel.readingtogether.ui.map.state.MapBridgeUiState
import java.util.UUID

@Composable
fun MapBridgeTop(
    modifier: Modifier = Modifier,
    blanks: Map<MapBridgeUiState.MapBridgePart, List<MapBlankUiState>>,
    onBlankPositioned: (UUID, Offset, Dp) -> Unit,
) {
    // BoxWithConstraints exposes the incoming maximum height, which every size below is derived
    // from, so the caller's modifier decides how large the bridge looks.
    BoxWithConstraints(
        modifier = modifier
            .fillMaxWidth()
            .background(color = Color.DarkGray)
    ) {
        val boxHeight = maxHeight
        // One twelfth of the height: a 120dp strip gives a 10dp gap between circles in a row.
        val rowDistance = boxHeight / 60f * 5f
        // One sixth of the height: 120dp gives a 20dp gap between rows.
        val columnDistance = boxHeight / 60f * 10f
        val circleSize = boxHeight / 60f * 10f

        // 如果没有TOP方块就按两个来画
        val circleCount = blanks[MapBridgeUiState.MapBridgePart.TOP]?.size ?: 2
        // 绘制background桥
        MapBridgeLine(
            number = circleCount,
        )

        // 构建格子
        Column(
            modifier = Modifier.align(Alignment.Center),
            verticalArrangement = Arrangement.spacedBy(columnDistance),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // One Row is emitted per map entry, in the map's iteration order, and each row is
            // centered horizontally.
            blanks.values.forEach { rows ->
                Row(
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.spacedBy(rowDistance),
                ) {
                    rows.forEach { blank ->
                        MapCircleBlank(
                            modifier = Modifier
                                .size(circleSize)
                                .onGloballyPositioned { coordinates ->
                                    try {
                                        val windowBounds = coordinates.boundsInRoot()
                                        // Blanks without a measured center are skipped, so the
                                        // callback only receives real positions.
                                        if (windowBounds.center.isUnspecified) return@onGloballyPositioned
                                        Log.d("BlankCenter", "${windowBounds.center} ${windowBounds.size} $circleSize")
                                        // onGloballyPositioned runs again whenever layout moves,
                                        // so the same id can be reported several times.
                                        onBlankPositioned(
                                            blank.id,
                                            windowBounds.center,
                                            circleSize
                                        )
                                    } catch (e: Exception) {
                                        // Errors are only printed and not passed on.
                                        e.printStackTrace()
                                    }
                                }
                        )
                    }
                }
            }
        }
    }
}
