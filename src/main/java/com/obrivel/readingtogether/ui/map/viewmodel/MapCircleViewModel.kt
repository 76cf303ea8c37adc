/*
 * Holds the state for a screen where option images are moved onto blank slots around a root image.
 * initMap or fakeInitMap fills the state, then the UI reports each blank's and option's measured
 * center and size through setBlankCenter and setOptionCenter; toggleOption relies on those
 * measurements to work out where an option travels and how much it shrinks. Every change goes
 * through one MutableStateFlow: list items are mutated in place, and copy wraps them in new lists.
 */
package com.obrivel.readingtogether.ui.map.viewmodel

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.unit.Dp
import androidx.lifecycle.ViewModel
import com.obrivel.readingtogether.adapter.ResponseBookFile
import com.obrivel.readingtogether.data.fakeMapCircleUiState
import com.obrivel.readingtogether.ui.map.state.MapBlankUiState
import com.obrivel.readingtogether.ui.map.state.MapCircleUiState
import com.obrivel.readingtogether.ui.map.state.MapNodeUiState
import com.obrivel.readingtogether.ui.map.state.MapOptionUiState
import com.obrivel.readingtogether.util.UriUtil
import java.util.UUID
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

class MapCircleViewModel @Inject constructor() : ViewModel() {
    private val _uiState = MutableStateFlow(
        MapCircleUiState()
    )
    val uiState: StateFlow<MapCircleUiState> = _uiState.asStateFlow()

    fun fakeInitMap() {
        _uiState.value = fakeMapCircleUiState
    }

    /**
     * Reads only index 0 of rootNodeList, nodeNumberList and optionNodesList, so an empty list
     * there throws; the blank count is the number in nodeNumberList[0].
     */
    fun initMap(thinkingMap: ResponseBookFile.InteractionThinkingMap) {
        _uiState.value = MapCircleUiState(
            // root node
            MapNodeUiState(
                uri = UriUtil.getImageUri(thinkingMap.rootNodeList[0])
            ),
            // blank node
            List(thinkingMap.nodeNumberList[0]) {
                MapBlankUiState()
            },
            // option node
            thinkingMap.optionNodesList[0].map {
                MapOptionUiState(
                    uri = UriUtil.getImageUri(it)
                )
            }
        )
    }

    /**
     * Matches by id; an id that is not in the list leaves every blank unchanged.
     */
    fun setBlankCenter(id: UUID, center: Offset, size: Dp) {
        _uiState.update { uiState ->
            uiState.copy(blanks = uiState.blanks.map {
                if (it.id == id) {
                    it.center = center
                    it.size = size
                }
                it
            })
        }
    }

    fun setOptionCenter(id: UUID, center: Offset, size: Dp) {
        _uiState.update { uiState ->
            uiState.copy(options = uiState.options.map {
                if (it.id == id) {
                    it.center = center
                    it.size = size
                }
                it
            })
        }
    }

    /**
     * An option whose offset is Offset.Zero counts as unplaced and is sent to a free blank; any
     * other option is sent back to its own spot.
     */
    fun toggleOption(optionId: UUID) {
        val option = _uiState.value.options.firstOrNull { it.id == optionId } ?: return
        if (option.offset == Offset.Zero) {
            // Takes the first blank with no option; when every blank is taken, the call does
            // nothing.
            val blank = _uiState.value.blanks.firstOrNull { it.optionId == null } ?: return
            _uiState.update { uiState ->
                uiState.copy(
                    blanks = uiState.blanks.map {
                        if (it.id == blank.id) {
                            it.optionId = optionId
                        }
                        it
                    },
                    options = uiState.options.map {
                        if (it.id == optionId) {
                            // The offset is the vector from the option's center to the blank's
                            // center: an option at (100, 400) and a blank at (300, 100) give
                            // Offset(200, -300).
                            it.offset = Offset(
                                blank.center.x - it.center.x, blank.center.y - it.center.y
                            )
                            // Dividing Dp by Dp yields a plain Float, so a 40.dp blank and an
                            // 80.dp option give a scale of 0.5.
                            it.scale = blank.size / it.size
                        }
                        it
                    },
                    movedIdSet = uiState.movedIdSet.union(setOf(optionId))
                )
            }
        } else {
            _uiState.update { uiState ->
                uiState.copy(
                    blanks = uiState.blanks.map {
                        // Clears every blank that holds this option, not just the first one.
                        if (it.optionId == option.id) {
                            it.optionId = null
                        }
                        it
                    },
                    options = uiState.options.map {
                        if (it.id == option.id) {
                            it.offset = Offset.Zero
                            // Back at its own size; the size setOptionCenter recorded stays for
                            // the next placement.
                            it.scale = 1f
                        }
                        it
                    },
                    movedIdSet = uiState.movedIdSet.subtract(setOf(optionId))
                )
            }
        }
    }

    /**
     * Unassigns all blanks, returns all options to offset zero and scale 1, and empties
     * movedIdSet; the measured centers and sizes are kept for later placements.
     */
    fun reset() {
        _uiState.update { uiState ->
            uiState.copy(
                blanks = uiState.blanks.map {
                    it.optionId = null
                    it
                },
                options = uiState.options.map {
                    it.offset = Offset.Zero
                    it.scale = 1f
                    it
                },
                movedIdSet = setOf()
            )
        }
    }
}
