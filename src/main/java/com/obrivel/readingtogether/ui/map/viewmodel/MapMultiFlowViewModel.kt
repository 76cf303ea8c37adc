/*
 * Holds the two-part flow map as one StateFlow that screens read through uiState and change only
 * through these methods. After initMap or fakeInitMap fills it, layout callbacks send the centers
 * and sizes of the root, blanks and options back through the set…Center methods. toggleOption
 * turns those values into an option's offset and scale toward a blank of the same part and records
 * the link on both sides. movedIdSet tracks which options are out of the bar, for MapOption to
 * animate.
 */
package com.obrivel.readingtogether.ui.map.viewmodel

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.unit.Dp
import androidx.lifecycle.ViewModel
import com.obrivel.readingtogether.adapter.ResponseBookFile
import com.obrivel.readingtogether.data.fakeMapMultiFlowUiState
import com.obrivel.readingtogether.ui.map.state.MapBlankUiState
import com.obrivel.readingtogether.ui.map.state.MapMultiFlowUiState
import com.obrivel.readingtogether.ui.map.state.MapMultiFlowUiState.MapMultiFlowPart
import com.obrivel.readingtogether.ui.map.state.MapNodeUiState
import com.obrivel.readingtogether.ui.map.state.MapOptionUiState
import com.obrivel.readingtogether.util.UriUtil
import java.util.UUID
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

/**
 * One root between a LEFT and a RIGHT part, each with its own blanks and options; the part switch
 * shows one part's options at a time.
 */
class MapMultiFlowViewModel @Inject constructor() : ViewModel() {
    private val _uiState = MutableStateFlow(MapMultiFlowUiState())
    val uiState: StateFlow<MapMultiFlowUiState> = _uiState.asStateFlow()

    fun fakeInitMap() {
        _uiState.value = fakeMapMultiFlowUiState
    }

    /**
     * The root is rootNodeList[0]; index 0 of nodeNumberList and optionNodesList feeds LEFT and
     * index 1 feeds RIGHT.
     */
    fun initMap(thinkingMap: ResponseBookFile.InteractionThinkingMap) {
        // rootNodeList needs one entry, and nodeNumberList and optionNodesList need one per part,
        // indexed by ordinal, or the indexing throws. With nodeNumberList [3, 2], LEFT gets 3
        // empty blanks and RIGHT gets 2.
        _uiState.value = MapMultiFlowUiState(
            root = MapNodeUiState(uri = UriUtil.getImageUri(thinkingMap.rootNodeList[0])),
            blanks = MapMultiFlowPart.entries.associateWithTo(mutableMapOf()) { part ->
                List(thinkingMap.nodeNumberList[part.ordinal]) { MapBlankUiState() }
            },
            options = MapMultiFlowPart.entries.associateWithTo(mutableMapOf()) { part ->
                thinkingMap.optionNodesList[part.ordinal].map { MapOptionUiState(uri = UriUtil.getImageUri(it)) }
            }
        )
    }

    /**
     * Only the root is checked, so any other id returns the state unchanged.
     */
    fun setNodeCenter(id: UUID, center: Offset, size: Dp) {
        _uiState.update { state ->
            if (state.root.id != id) state else state.copy(root = state.root.copy(center = center, size = size))
        }
    }

    /** The caller gives no part, so the id is searched in both. */
    fun setBlankCenter(id: UUID, center: Offset, size: Dp) {
        _uiState.update { state ->
            state.copy(blanks = state.blanks.mapValuesTo(mutableMapOf()) { (_, blanks) ->
                blanks.map {
                    if (it.id == id) {
                        it.center = center
                        it.size = size
                    }
                    it
                }
            })
        }
    }

    /**
     * Searches the options of both parts, and every option with the matching id takes the new
     * center and size.
     */
    fun setOptionCenter(id: UUID, center: Offset, size: Dp) {
        _uiState.update { state ->
            state.copy(options = state.options.mapValuesTo(mutableMapOf()) { (_, options) ->
                options.map {
                    if (it.id == id) {
                        it.center = center
                        it.size = size
                    }
                    it
                }
            })
        }
    }

    /**
     * An option at a zero offset moves into the part's first free blank (nothing happens when
     * none is free); a placed one goes back and frees its blank.
     */
    fun toggleOption(part: MapMultiFlowPart, optionId: UUID) {
        // The option must belong to the given part. For an option in another part, or an unknown
        // id, nothing happens.
        val option = _uiState.value.options[part]?.find { it.id == optionId } ?: return
        // Placement is judged by the offset alone, not by movedIdSet or any blank's optionId.
        if (option.offset == Offset.Zero) {
            // The target is this part's first blank, in list order, that holds no option. It is
            // read from the current value before update begins.
            val blank = _uiState.value.blanks[part]?.find { it.optionId == null } ?: return
            _uiState.update { state ->
                state.copy(
                    blanks = state.blanks.toMutableMap().apply {
                        put(part, state.blanks.getOrDefault(part, emptyList()).map {
                            if (it.id == blank.id) it.optionId = optionId
                            it
                        })
                    },
                    options = state.options.toMutableMap().apply {
                        put(part, state.options.getOrDefault(part, emptyList()).map {
                            if (it.id == optionId) {
                                // The offset is the blank center minus the option center, both as
                                // last reported. A blank at (300, 120) and an option at (100, 500)
                                // give (200, -380), and a 40 dp blank over an 80 dp option gives
                                // scale 0.5. These values come from setBlankCenter and
                                // setOptionCenter, so those reports must arrive before the first
                                // toggle.
                                it.offset = Offset(blank.center.x - it.center.x, blank.center.y - it.center.y)
                                it.scale = blank.size / it.size
                            }
                            it
                        })
                    },
                    movedIdSet = state.movedIdSet union setOf(optionId)
                )
            }
        } else {
            // Sending an option back clears optionId on whichever blank of this part holds it,
            // restores offset zero and scale 1, and drops its id from movedIdSet.
            _uiState.update { state ->
                state.copy(
                    blanks = state.blanks.toMutableMap().apply {
                        put(part, state.blanks.getOrDefault(part, emptyList()).map {
                            if (it.optionId == optionId) it.optionId = null
                            it
                        })
                    },
                    options = state.options.toMutableMap().apply {
                        put(part, state.options.getOrDefault(part, emptyList()).map {
                            if (it.id == optionId) {
                                it.offset = Offset.Zero
                                it.scale = 1f
                            }
                            it
                        })
                    },
                    movedIdSet = state.movedIdSet subtract setOf(optionId)
                )
            }
        }
    }

    fun updateCurrentPart(part: MapMultiFlowPart) {
        // Only the shown part changes; placements in either part are kept.
        _uiState.update { it.copy(currentPart = part) }
    }

    /** Frees every blank of both parts and sends every option back. */
    fun reset() {
        // movedIdSet is cleared together with the offsets, so every MapOption animates back to its
        // slot and full scale at once.
        _uiState.update { state ->
            state.copy(
                blanks = state.blanks.mapValuesTo(mutableMapOf()) { (_, blanks) ->
                    blanks.map {
                        it.optionId = null
                        it
                    }
                },
                options = state.options.mapValuesTo(mutableMapOf()) { (_, options) ->
                    options.map {
                        it.offset = Offset.Zero
                        it.scale = 1f
                        it
                    }
                },
                movedIdSet = emptySet()
            )
        }
    }
}
