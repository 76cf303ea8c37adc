/*
 * Holds the state of a double-bubble map exercise: two root image nodes plus three parts (LEFT,
 * CENTER, RIGHT), each with a list of blanks and a list of option images. initMap or fakeInitMap
 * fills the state, then the UI passes positions and sizes in through setNodeCenter, setBlankCenter
 * and setOptionCenter. toggleOption reads those positions to compute how far to move, and how much
 * to scale, an option so it lands on a free blank in its part. All state sits in one
 * MutableStateFlow exposed read-only as uiState; reset clears every placement but keeps roots and
 * positions.
 */
package com.obrivel.readingtogether.ui.map.viewmodel

import android.util.Log
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.unit.Dp
import androidx.lifecycle.ViewModel
import com.obrivel.readingtogether.adapter.ResponseBookFile
import com.obrivel.readingtogether.data.fakeMapDoubleBubbleUiState
import com.obrivel.readingtogether.ui.map.state.MapBlankUiState
import com.obrivel.readingtogether.ui.map.state.MapDoubleBubbleUiState
import com.obrivel.readingtogether.ui.map.state.MapDoubleBubbleUiState.MapDoubleBubblePart
import com.obrivel.readingtogether.ui.map.state.MapDoubleBubbleUiState.MapDoubleBubbleRootUiState
import com.obrivel.readingtogether.ui.map.state.MapNodeUiState
import com.obrivel.readingtogether.ui.map.state.MapOptionUiState
import com.obrivel.readingtogether.util.UriUtil
import java.util.UUID
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

class MapDoubleBubbleViewModel @Inject constructor() : ViewModel() {
    /**
     * Starts as a default MapDoubleBubbleUiState until initMap or fakeInitMap replaces the whole
     * value.
     */
    private val _uiState = MutableStateFlow(
        MapDoubleBubbleUiState()
    )
    val uiState = _uiState.asStateFlow()

    /**
     * Replaces the entire state with the fixed sample state, dropping any positions and selections
     * already set.
     */
    fun fakeInitMap() {
        _uiState.value = fakeMapDoubleBubbleUiState
    }

    /**
     * Indexes 0, 1 and 2 of nodeNumberList and optionNodesList map to LEFT, CENTER and RIGHT.
     * rootNodeList needs at least two entries and the other lists at least three, or indexing
     * throws. For example, nodeNumberList [2, 3, 2] gives two empty LEFT blanks, three CENTER
     * blanks and two RIGHT blanks. Each option entry becomes an option state with the image uri
     * built from it.
     */
    fun initMap(thinkingMap: ResponseBookFile.InteractionThinkingMap) {
        Log.d("LOG", "initMap thinkingMap: $thinkingMap")
        _uiState.value = MapDoubleBubbleUiState(
            roots = MapDoubleBubbleRootUiState(MapNodeUiState(
                uri = UriUtil.getImageUri(thinkingMap.rootNodeList[0])), MapNodeUiState(
                uri = UriUtil.getImageUri(thinkingMap.rootNodeList[1]))),
            blanks = mutableMapOf(
                MapDoubleBubblePart.LEFT to List(thinkingMap.nodeNumberList[0]) { MapBlankUiState() },
                MapDoubleBubblePart.CENTER to List(thinkingMap.nodeNumberList[1]) { MapBlankUiState() },
                MapDoubleBubblePart.RIGHT to List(thinkingMap.nodeNumberList[2]) { MapBlankUiState() }
            ),
            options = mutableMapOf(
                MapDoubleBubblePart.LEFT to thinkingMap.optionNodesList[0].map {
                    MapOptionUiState(uri = UriUtil.getImageUri(
                        it
                    )) },
                MapDoubleBubblePart.CENTER to thinkingMap.optionNodesList[1].map {
                    MapOptionUiState(uri = UriUtil.getImageUri(
                        it
                    )) },
                MapDoubleBubblePart.RIGHT to thinkingMap.optionNodesList[2].map {
                    MapOptionUiState(uri = UriUtil.getImageUri(
                        it
                    )) },
            )
        )

    }

    // Updates center and size of the matching blank in place and returns the part's blanks as a new list
    private fun transformBlankCenter(
        id: UUID, center: Offset, size: Dp,
        currentState: MapDoubleBubbleUiState, part: MapDoubleBubblePart
    ): List<MapBlankUiState> {
        // map builds a new list but keeps the same blank objects, so the matching blank is changed
        // in the old state too. A part with no entry yields an empty list.
        return currentState.blanks[part]?.map { blank ->
            if (blank.id == id) {
                blank.center = center
                blank.size = size
            }
            blank
        } ?: emptyList()
    }
    /**
     * The caller gives no part, so all three parts are searched and only the blank with this id
     * changes. The rebuilt map always holds all three keys.
     */
    fun setBlankCenter(id: UUID, center: Offset, size: Dp)
    {
        _uiState.update { currentState ->
            currentState.copy(
                blanks = mutableMapOf(
                    MapDoubleBubblePart.LEFT to transformBlankCenter(
                        id, center, size,
                        currentState, MapDoubleBubblePart.LEFT
                    ),
                    MapDoubleBubblePart.CENTER to transformBlankCenter(
                        id, center, size,
                        currentState, MapDoubleBubblePart.CENTER
                    ),
                    MapDoubleBubblePart.RIGHT to transformBlankCenter(
                        id, center, size,
                        currentState, MapDoubleBubblePart.RIGHT
                    )
                )
            )
        }
    }

    // Updates center and size of the matching option in place and returns the part's options as a new list
    private fun transformOptionCenter(
        id: UUID, center: Offset, size: Dp,
        currentState: MapDoubleBubbleUiState, part: MapDoubleBubblePart
    ): List<MapOptionUiState>
    {
        // As with blanks, the option objects are shared with the previous state; only the list is
        // new.
        return currentState.options[part]?.map { option ->
            if (option.id == id) {
                option.center = center
                option.size = size
            }
            option
        } ?: emptyList()
    }
    fun setOptionCenter(id: UUID, center: Offset, size: Dp)
    {
        // Every part is searched for the id, because the option's part is not passed in.
        _uiState.update { current ->
            current.copy(options = mutableMapOf(
                MapDoubleBubblePart.LEFT to transformOptionCenter(id, center, size, current, MapDoubleBubblePart.LEFT),
                MapDoubleBubblePart.CENTER to transformOptionCenter(id, center, size, current, MapDoubleBubblePart.CENTER),
                MapDoubleBubblePart.RIGHT to transformOptionCenter(id, center, size, current, MapDoubleBubblePart.RIGHT),
            ))
        }
    }

    // Updates center and size of the root node with the given id
    fun setNodeCenter(id: UUID, center: Offset, size: Dp) {
        // The left root is checked first. An id matching neither root returns the state unchanged.
        // Roots are replaced through copy rather than mutated in place.
        _uiState.update { cur ->
            when (id) {
                cur.roots.left.id -> {
                    cur.copy(
                        roots = cur.roots.copy(
                            left=cur.roots.left.copy(
                                center = center,
                                size = size
                            )
                        )
                    )
                }
                cur.roots.right.id -> {
                    cur.copy(
                        roots = cur.roots.copy(
                            right=cur.roots.right.copy(
                                center = center,
                                size = size
                            )
                        )
                    )
                }
                else -> cur
            }
        }
    }

    /**
     * Offset.Zero marks an option as not placed, and any other offset as placed. An unknown part
     * or option id returns with no change. Placement uses the centers and sizes set earlier
     * through setBlankCenter and setOptionCenter.
     */
    fun toggleOption(part: MapDoubleBubblePart, optionId: UUID) {
        val option = _uiState.value.options[part]?.find { it.id == optionId } ?: return
        if (option.offset == Offset.Zero) {
            // de-selected -> selected
            val blank = _uiState.value.blanks[part]?.find { it.optionId == null } ?: return
            _uiState.update { currentState ->
                currentState.copy(
                    blanks = currentState.blanks.apply {
                        // apply and put change the existing blanks map in place rather than
                        // building a new map.
                        put(part, currentState.blanks.getOrDefault(part, emptyList()).map {
                            if (it.id == blank.id) {
                                it.optionId = optionId
                            }
                            it
                        })
                    },
                    options = currentState.options.apply {
                        put(part, currentState.options.getOrDefault(part, emptyList()).map {
                            if (it.id == optionId) {
                                // The offset is the vector from the option's center to the blank's
                                // center. For example, option (100, 400) and blank (250, 120) give
                                // (150, -280). If the two centers coincide, the offset stays zero
                                // and the next call takes this branch again.
                                it.offset = Offset(
                                    blank.center.x - it.center.x,
                                    blank.center.y - it.center.y
                                )
                                // Dp divided by Dp gives a plain Float. For example, a 60.dp blank
                                // and an 80.dp option give 0.75.
                                it.scale = blank.size / it.size
                            }
                            it
                        })
                    },
                    movedIdSet = currentState.movedIdSet union setOf(optionId)
                )
            }
        } else {
            // selected -> de-selected
            _uiState.update { currentState ->
                currentState.copy(
                    blanks = currentState.blanks.apply {
                        // Frees whichever blank in this part currently holds the option.
                        put(part, currentState.blanks.getOrDefault(part, emptyList()).map {
                            if (it.optionId == option.id) {
                                it.optionId = null
                            }
                            it
                        })
                    },
                    options = currentState.options.apply {
                        put(part, currentState.options.getOrDefault(part, emptyList()).map {
                            if (it.id == option.id) {
                                // Zero offset and scale 1 put the option back at its own position
                                // and size.
                                it.offset = Offset.Zero
                                it.scale = 1f
                            }
                            it
                        })
                    },
                    movedIdSet = currentState.movedIdSet subtract setOf(optionId)
                )
            }
        }
    }

    /**
     * Changes only currentPart; blanks, options and roots are left as they are.
     */
    fun updateCurrentPart(part: MapDoubleBubblePart) {
        _uiState.update { currentState ->
            currentState.copy(
                currentPart = part
            )
        }
    }

    /**
     * Clears the option link on every blank of the part, in place. A part with no entry gives an
     * empty list.
     */
    private fun resetBlank(
        currentState: MapDoubleBubbleUiState,
        part: MapDoubleBubblePart
    ): List<MapBlankUiState> {
        return currentState.blanks[part]?.map {
            it.optionId = null
            it
        } ?: emptyList()
    }

    /**
     * Returns every option of the part to zero offset and scale 1, mutating the shared objects.
     */
    private fun resetOption(
        currentState: MapDoubleBubbleUiState,
        part: MapDoubleBubblePart
    ): List<MapOptionUiState> {
        return currentState.options[part]?.map {
            it.offset = Offset.Zero
            it.scale = 1f
            it
        } ?: emptyList()
    }

    /**
     * Clears all placements in every part and empties movedIdSet. Roots, recorded centers and
     * sizes, and currentPart are kept.
     */
    fun reset() {
        _uiState.update { currentState ->
            currentState.copy(
                blanks = mutableMapOf(
                    MapDoubleBubblePart.LEFT to resetBlank(
                        currentState,
                        MapDoubleBubblePart.LEFT
                    ),
                    MapDoubleBubblePart.CENTER to resetBlank(
                        currentState,
                        MapDoubleBubblePart.CENTER
                    ),
                    MapDoubleBubblePart.RIGHT to resetBlank(
                        currentState,
                        MapDoubleBubblePart.RIGHT
                    )
                ),
                options = mutableMapOf(
                    MapDoubleBubblePart.LEFT to resetOption(
                        currentState,
                        MapDoubleBubblePart.LEFT
                    ),
                    MapDoubleBubblePart.CENTER to resetOption(
                        currentState,
                        MapDoubleBubblePart.CENTER
                    ),
                    MapDoubleBubblePart.RIGHT to resetOption(
                        currentState,
                        MapDoubleBubblePart.RIGHT
                    )
                ),
                movedIdSet = emptySet()
            )
        }
    }
}
