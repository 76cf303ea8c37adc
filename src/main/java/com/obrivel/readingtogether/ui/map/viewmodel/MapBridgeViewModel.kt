/*
 * Holds a bridge map's state in a StateFlow and changes it as the user puts option images into
 * blanks. initMap, or fakeInitMap with sample data, fills the TOP and BOTTOM parts. The layout
 * then reports each blank's and option's measured center and size through setBlankCenter and
 * setOptionCenter, and toggleOption needs those values to work out how far to move an option onto
 * a blank and how much to scale it. A placed option has a non-zero offset, its blank stores its id
 * and movedIdSet lists it; toggling it again or calling reset undoes all three. Each update maps
 * over the current lists and sets fields on the matching items in place, so the new state keeps
 * the same item objects.
 */
package com.obrivel.readingtogether.ui.map.viewmodel

import android.util.Log
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.unit.Dp
import androidx.lifecycle.ViewModel
import com.obrivel.readingtogether.adapter.ResponseBookFile
import com.obrivel.readingtogether.data.fakeMapBridgeUiState
import com.obrivel.readingtogether.ui.map.state.MapBlankUiState
import com.obrivel.readingtogether.ui.map.state.MapBridgeUiState
import com.obrivel.readingtogether.ui.map.state.MapBridgeUiState.MapBridgePart
import com.obrivel.readingtogether.ui.map.state.MapOptionUiState
import com.obrivel.readingtogether.util.UriUtil
import java.util.UUID
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

class MapBridgeViewModel @Inject constructor(): ViewModel() {
    private val _uiState = MutableStateFlow(MapBridgeUiState())
    private val uiState: StateFlow<MapBridgeUiState> = _uiState.asStateFlow()

    fun getUiState(): StateFlow<MapBridgeUiState> {
        return uiState
    }

    fun fakeInitMap() {
        _uiState.value = fakeMapBridgeUiState
    }

    /**
     * Index 0 of nodeNumberList and optionNodesList feeds the TOP part and index 1 the BOTTOM
     * part, so both lists need at least two entries. Each number is a blank count; each option
     * entry becomes an image uri.
     */
    fun initMap(
        thinkingMap: ResponseBookFile.InteractionThinkingMap
    ) {
        Log.d("LOG", "initMap thinkingMap: $thinkingMap")

        _uiState.value = MapBridgeUiState(
            blanks = mutableMapOf(
                MapBridgePart.TOP to List(thinkingMap.nodeNumberList[0]) {
                    MapBlankUiState()
                },
                MapBridgePart.BOTTOM to List(thinkingMap.nodeNumberList[1]) {
                    MapBlankUiState()
                }
            ),
            options = mutableMapOf(
                MapBridgePart.TOP to thinkingMap.optionNodesList[0].map {
                    MapOptionUiState(
                        uri = UriUtil.getImageUri(it)
                    )
                },
                MapBridgePart.BOTTOM to thinkingMap.optionNodesList[1].map {
                    MapOptionUiState(
                        uri = UriUtil.getImageUri(it)
                    )
                }
            ),
        )
    }

    /**
     * Only the blank whose id matches gets the new center and size; the rest pass through
     * unchanged. A part with no list yields an empty list.
     */
    private fun transformBlankCenter(
        id: UUID,
        center: Offset,
        size: Dp,
        state: MapBridgeUiState,
        part: MapBridgePart,
    ): List<MapBlankUiState> {
        return state.blanks[part]?.map { blank ->
            if (blank.id == id) {
                blank.center = center
                blank.size = size
            }
            blank
        } ?: emptyList()
    }

    /**
     * The id is looked up in both parts, so the caller doesn't pass a part. A blank stored at
     * Offset.Zero until this runs would make toggleOption move options toward the corner.
     */
    fun setBlankCenter(
        id: UUID,
        center: Offset,
        size: Dp,
    ) {
        _uiState.update { state ->
            state.copy(
                blanks = mutableMapOf(
                    MapBridgePart.TOP to transformBlankCenter(
                        id, center, size,
                        state, MapBridgePart.TOP
                    ),
                    MapBridgePart.BOTTOM to transformBlankCenter(
                        id, center, size,
                        state, MapBridgePart.BOTTOM
                    ),
                )
            )
        }
    }

    /**
     * Works like transformBlankCenter, for the options of one part.
     */
    private fun transformOptionCenter(
        id: UUID,
        center: Offset,
        size: Dp,
        state: MapBridgeUiState,
        part: MapBridgePart
    ): List<MapOptionUiState> {
        return state.options[part]?.map { option ->
            if (option.id == id) {
                option.center = center
                option.size = size
            }
            option
        } ?: emptyList()
    }

    fun setOptionCenter(
        id: UUID,
        center: Offset,
        size: Dp
    ) {
        _uiState.update { state ->
            state.copy(
                options = mutableMapOf(
                    MapBridgePart.TOP to transformOptionCenter(
                        id, center, size, state, MapBridgePart.TOP
                    ),
                    MapBridgePart.BOTTOM to transformOptionCenter(
                        id, center, size, state, MapBridgePart.BOTTOM
                    ),
                )
            )
        }
    }

    /**
     * An option whose offset is still Offset.Zero counts as unplaced, so this call places it; any
     * other offset means placed, so this call takes it back out.
     */
    fun toggleOption(
        part: MapBridgePart,
        optionId: UUID
    ) {
        _uiState.value.options[part]?.firstOrNull { it.id == optionId }?.let { option ->
            if (option.offset == Offset.Zero) {
                // 寻找一个空白节点
                val blank =
                    _uiState.value.blanks[part]
                        ?.firstOrNull { it.optionId == null }
                    ?: return // 未找到空白节点则返回

                _uiState.update {
                    it.copy(
                        blanks = (it.blanks as MutableMap).apply {
                            put(part, it.blanks.getOrDefault(part, emptyList()).map { it ->
                                if (it.id == blank.id) {
                                    it.optionId = optionId
                                }
                                it
                            })
                        },
                        options = (it.options as MutableMap).apply {
                            put(part, it.options.getOrDefault(part, emptyList()).map { it ->
                                if (it.id == optionId) {
                                    // The offset moves the option's center onto the blank's
                                    // center. For example, a blank at (300, 500) and an option at
                                    // (100, 700) give an offset of (200, -200).
                                    it.offset = Offset(
                                        blank.center.x - it.center.x,
                                        blank.center.y - it.center.y
                                    )
                                    // Dividing Dp by Dp gives a plain Float ratio. A blank of 80dp
                                    // and an option of 40dp give a scale of 2.
                                    it.scale = blank.size / it.size
                                }
                                it
                            })
                        },
                        movedIdSet = it.movedIdSet union setOf(optionId)
                    )
                }
            } else {
                _uiState.update {
                    it.copy(
                        blanks = (it.blanks as MutableMap).apply {
                            // Frees every blank in this part that holds the option, so the blank
                            // can be picked again by a later placement.
                            put(part, it.blanks.getOrDefault(part, emptyList()).map { it ->
                                if (it.optionId == option.id) {
                                    it.optionId = null
                                }
                                it
                            })
                        },
                        options = (it.options as MutableMap).apply {
                            put(part, it.options.getOrDefault(part, emptyList()).map { it ->
                                if (it.id == option.id) {
                                    // Zero offset and a scale of 1 send the option back to where
                                    // it was laid out. This also marks it as unplaced for the next
                                    // toggle.
                                    it.offset = Offset.Zero
                                    it.scale = 1f
                                }
                                it
                            })
                        },
                        movedIdSet = it.movedIdSet subtract setOf(optionId)
                    )
                }
            }
        }
    }

    /**
     * Empties every blank in the part by clearing its option link.
     */
    private fun resetBlanks(
        state: MapBridgeUiState,
        part: MapBridgePart,
    ): List<MapBlankUiState> {
        return state.blanks[part]?.map { blank ->
            blank.optionId = null
            blank
        } ?: emptyList()
    }

    /**
     * Moves every option in the part back to its laid-out place at normal size.
     */
    private fun resetOptions(
        state: MapBridgeUiState,
        part: MapBridgePart,
    ): List<MapOptionUiState> {
        return state.options[part]?.map { option ->
            option.offset = Offset.Zero
            option.scale = 1f
            option
        } ?: emptyList()
    }

    fun reset() {
        // Both parts are rebuilt and movedIdSet is emptied in one update, so blanks, options and
        // the moved set change together.
        _uiState.update { state ->
            state.copy(
                blanks = mutableMapOf(
                    MapBridgePart.TOP to resetBlanks(state, MapBridgePart.TOP),
                    MapBridgePart.BOTTOM to resetBlanks(state, MapBridgePart.BOTTOM)
                ),
                options = mutableMapOf(
                    MapBridgePart.TOP to resetOptions(state, MapBridgePart.TOP),
                    MapBridgePart.BOTTOM to resetOptions(state, MapBridgePart.BOTTOM)
                ),
                movedIdSet = emptySet()
            )
        }
    }

}
