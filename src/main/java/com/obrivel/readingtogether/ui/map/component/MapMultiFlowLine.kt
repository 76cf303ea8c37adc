/*
 * Draws 2 dp white lines from the root node's center to the center of each blank in the LEFT and
 * RIGHT parts, over a full-size box. Drawing starts only 200 ms after the composable first
 * appears. The box then records its own bounds in root coordinates, and the canvas subtracts that
 * top-left corner so that root-space centers land in canvas space. Any pair where either center
 * equals Offset.Zero is skipped.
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
import com.obrivel.readingtogether.ui.map.state.MapMultiFlowUiState
import com.obrivel.readingtogether.ui.map.state.MapNodeUiState
import kotlinx.coroutines.delay

@Composable
fun MapMultiFlowLine(
    modifier: Modifier = Modifier,
    root: MapNodeUiState,
    blanks: Map<MapMultiFlowUiState.MapMultiFlowPart, List<MapBlankUiState>>,
) {
    // Becomes true once the delay ends; until then the composable emits nothing.
    var isReady by remember { mutableStateOf(false) }
    // Holds the box's bounds in root coordinates; it stays null until the first layout pass
    // reports them.
    var lineRect by remember { mutableStateOf<Rect?>(null) }
    // Wait briefly so the node positions are laid out before drawing the lines
    LaunchedEffect(Unit) {
        // LaunchedEffect(Unit) runs only once while the composable stays in composition, so the
        // delay does not repeat on recomposition.
        delay(200)
        isReady = true
    }
    if (!isReady) return
    Box(
        modifier.fillMaxSize().onGloballyPositioned {
            try {
                // A new rect set here triggers recomposition, which redraws the lines with the
                // updated offset.
                lineRect = it.boundsInRoot()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }, contentAlignment = Alignment.TopStart) {
        // Nothing is drawn until the box has been positioned at least once.
        lineRect?.let { lineRect ->
            Canvas(Modifier.fillMaxSize()) {

                // Both entries share the same root, so the lines fan out to both sides; a missing
                // side falls back to an empty list and draws nothing.
                val pairs = listOf<Pair<MapNodeUiState, List<MapBlankUiState>>>(
                    root to blanks.getOrDefault(MapMultiFlowUiState.MapMultiFlowPart.LEFT, listOf()),
                    root to blanks.getOrDefault(MapMultiFlowUiState.MapMultiFlowPart.RIGHT, listOf()),
                )
                pairs.forEach { pair ->
                    pair.second.forEach { child ->
                        // Centers are in root coordinates; shift them into this canvas' space
                        if (pair.first.center != Offset.Zero && child.center != Offset.Zero) {
                            // For a root center of (300, 400) and lineRect top-left (20, 100), the
                            // line starts at canvas point (280, 300).
                            drawLine(
                                color = Color.White,
                                start = Offset(
                                    pair.first.center.x - lineRect.left,
                                    pair.first.center.y - lineRect.top
                                ),
                                end = Offset(
                                    child.center.x - lineRect.left,
                                    child.center.y - lineRect.top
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
