/*
 * Holds the state of a mind map with one root node and two parts, each part keeping its own blanks
 * and options. Both maps start with empty lists for each part, and copy() shares these mutable
 * maps between instances.
 */
package com.obrivel.readingtogether.ui.map.state

import java.util.UUID

/**
 * 多层心智图UI状态
 */
data class MapMultiFlowUiState(
    val root: MapNodeUiState = MapNodeUiState(),
    val blanks: MutableMap<MapMultiFlowPart, List<MapBlankUiState>> = mutableMapOf(
        MapMultiFlowPart.LEFT to emptyList(),
        MapMultiFlowPart.RIGHT to emptyList()
    ),
    val options: MutableMap<MapMultiFlowPart, List<MapOptionUiState>> = mutableMapOf(
        MapMultiFlowPart.LEFT to emptyList(),
        MapMultiFlowPart.RIGHT to emptyList()
    ),
    /**
     * 已经被拖拽返回的元素的集合
     */
    val movedIdSet: Set<UUID> = setOf(),
    val currentPart: MapMultiFlowPart = MapMultiFlowPart.LEFT
){
    /**
     * 心智图多层结构分区枚举类
     */
    enum class MapMultiFlowPart{
        /**
         * Default for currentPart, so a fresh state starts on this part.
         */
        LEFT,
        RIGHT
    }
}
