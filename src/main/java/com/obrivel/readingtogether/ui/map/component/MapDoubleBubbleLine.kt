/*
 * Draws white 2 dp connector lines from the left and right roots to their blank nodes on a Canvas
 * that appears about 200 ms after composition starts. The left root is paired with the LEFT and
 * CENTER blanks, and the right root with the RIGHT and CENTER blanks, so each CENTER blank gets
 * two lines. Node centers are given in root coordinates, so each one is shifted by this box's root
 * bounds before drawing.
 */
package com.obrivel.readingtogether.ui.map.component

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.boundsInRoot
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.unit.dp

import com.obrivel.readingtogether.ui.map.state.MapBlankUiState
import com.obrivel.readingtogether.ui.map.state.MapDoubleBubbleUiState.MapDoubleBubblePart
import com.obrivel.readingtogether.ui.map.state.MapDoubleBubbleUiState.MapDoubleBubbleRootUiState

import kotlinx.coroutines.delay

@Composable
fun MapDoubleBubbleLine(
    modifier: Modifier = Modifier,
    roots: MapDoubleBubbleRootUiState,
    blanks: Map<MapDoubleBubblePart, List<MapBlankUiState>>
) {
    // Stays false for the first 200 ms, and until then nothing here is composed, laid out or
    // drawn.
    var ready by remember { mutableStateOf(false) }
    // Holds this box's bounds in root coordinates; the canvas is only composed once the first
    // positioning callback has set it.
    var lineRect by remember { mutableStateOf<Rect?>(null) }

    // Keyed on Unit, so the delay runs once each time this composable enters composition, not on
    // every recomposition.
    LaunchedEffect(Unit) {
        delay(200)
        ready = true
    }

    if (ready) {
        Box(
            modifier = modifier
                .fillMaxSize()
                .onGloballyPositioned { coordinates ->
                    try {
                        // Updated on every placement; a new value recomposes the canvas so the
                        // lines follow the box when it moves.
                        lineRect = coordinates.boundsInRoot()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                },
            contentAlignment = Alignment.TopStart
        ) {

            lineRect?.let { rect ->
                Canvas(modifier = Modifier.fillMaxSize()) {
                    // Missing parts fall back to empty lists, so a map without any CENTER entry
                    // just draws root-to-side lines.
                    for ((root, blankList) in listOf(
                        roots.left to (blanks.getOrDefault(MapDoubleBubblePart.LEFT, emptyList()) +
                                blanks.getOrDefault(MapDoubleBubblePart.CENTER, emptyList())), // 左侧根节点 <-> 左侧及中间空白节点
                        roots.right to (blanks.getOrDefault(MapDoubleBubblePart.RIGHT, emptyList()) +
                                blanks.getOrDefault(MapDoubleBubblePart.CENTER, emptyList()))  // 右侧根节点 <-> 右侧及中间空白节点
                    )) {
                        for (blank in blankList) {
                            // A pair where either center is exactly Offset.Zero draws nothing.
                            if (root.center != Offset.Zero && blank.center != Offset.Zero) {
                                // Example: root center (300, 500) in a box at rect.left 20,
                                // rect.top 100 starts the line at (280, 400) in canvas space.
                                drawLine(
                                    color = Color.White,
                                    start = Offset(
                                        x = root.center.x - rect.left,
                                        y = root.center.y - rect.top
                                    ),
                                    end = Offset(
                                        x = blank.center.x - rect.left,
                                        y = blank.center.y - rect.top
                                    ),
                                    strokeWidth = 2.dp.toPx()
                                )
                            }
                        }
                    }
                }
            }
        }
    }
}
