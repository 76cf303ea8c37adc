package com.obrivel.readingtogether.ui.map.state

import java.util.UUID

/**
 * 心智图单层UI状态
 * @property movedIdSet 已经被拖拽过的元素的集合
 */
data class MapFlowUiState(
    val blanks: List<MapBlankUiState> = emptyList(),
    val options: List<MapOptionUiState> = emptyList(),
    val movedIdSet: Set<UUID> = setOf()
)
