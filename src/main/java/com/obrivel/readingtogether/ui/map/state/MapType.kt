/*
 * Enumerates the seven kinds of map the map screens can draw.
 */
package com.obrivel.readingtogether.ui.map.state

enum class MapType {
    CIRCLE,
    BUBBLE,
    DOUBLE_BUBBLE,
    TREE,
    FLOW,
    MULTI_FLOW,
    BRIDGE
}
