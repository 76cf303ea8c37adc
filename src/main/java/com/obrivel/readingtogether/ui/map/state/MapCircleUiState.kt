/*
 * Holds one root node with flat lists of blanks and options, plus moved ids.
 */
package com.obrivel.readingtogether.ui.map.state

import java.util.UUID

data class MapCircleUiState(
    val root: MapNodeUiState = MapNodeUiState(),
    val blanks: List<MapBlankUiState> = listOf(),
    val options: List<MapOptionUiState> = listOf(),
    val movedIdSet: Set<UUID> = setOf()
)
