/*
 * Holds left and right root nodes, plus blanks and options keyed by LEFT, CENTER or RIGHT part,
 * with moved ids and the current part.
 */
package com.obrivel.readingtogether.ui.map.state

import java.util.UUID

data class MapDoubleBubbleUiState(
    val roots: MapDoubleBubbleRootUiState = MapDoubleBubbleRootUiState(),
    val blanks: MutableMap<MapDoubleBubblePart, List<MapBlankUiState>> = mutableMapOf(
        MapDoubleBubblePart.LEFT to emptyList(),
        MapDoubleBubblePart.CENTER to emptyList(),
        MapDoubleBubblePart.RIGHT to emptyList(),
    ),
    val options: MutableMap<MapDoubleBubblePart, List<MapOptionUiState>> = mutableMapOf(
        MapDoubleBubblePart.LEFT to emptyList(),
        MapDoubleBubblePart.CENTER to emptyList(),
        MapDoubleBubblePart.RIGHT to emptyList(),
    ),
    val movedIdSet: Set<UUID> = setOf(),
    val currentPart: MapDoubleBubblePart = MapDoubleBubblePart.LEFT,
) {
    data class MapDoubleBubbleRootUiState(
        val left: MapNodeUiState = MapNodeUiState(),
        val right: MapNodeUiState = MapNodeUiState(),
    )
    enum class MapDoubleBubblePart {
        LEFT, CENTER, RIGHT,
    }
}
