/*
 * Groups blanks and options by TOP or BOTTOM part, with a set of moved ids.
 */
package com.obrivel.readingtogether.ui.map.state

import java.util.UUID

/**
 * Defaults prefill both parts with empty lists, so looking up either part finds a list.
 */
data class MapBridgeUiState(
    val blanks: Map<MapBridgePart, List<MapBlankUiState>> = mutableMapOf(
        MapBridgePart.TOP to emptyList(),
        MapBridgePart.BOTTOM to emptyList(),
    ),
    val options: Map<MapBridgePart, List<MapOptionUiState>> = mutableMapOf(
        MapBridgePart.TOP to emptyList(),
        MapBridgePart.BOTTOM to emptyList(),
    ),
    val movedIdSet: Set<UUID> = setOf(),
) {
    enum class MapBridgePart {
        TOP, BOTTOM,
    }
}
