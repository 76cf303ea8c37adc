/*
 * Holds the state of a tree map: one root node, subtrees that each pair a root with its blanks,
 * the option list and the set of moved ids.
 */
package com.obrivel.readingtogether.ui.map.state

import java.util.UUID

data class MapTreeUiState (
    val root: MapNodeUiState = MapNodeUiState(),
    val subtrees: List<MapSubtreeUiState> = emptyList(),
    val options: List<MapOptionUiState> = emptyList(),
    val movedIdSet: Set<UUID> = emptySet()
) {
    data class MapSubtreeUiState (
        val root: MapNodeUiState = MapNodeUiState(),
        val blanks: List<MapBlankUiState> = emptyList()
    )
}
