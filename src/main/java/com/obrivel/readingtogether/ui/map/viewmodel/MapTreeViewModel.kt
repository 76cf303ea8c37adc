/*
 * Keeps the tree map in one StateFlow: a root, its subtrees with their blanks, and a single list
 * of options shared by all subtrees. initMap or fakeInitMap fills it. Layout callbacks then report
 * blank and option centers and sizes, from which toggleOption computes the glide onto the first
 * free blank in any subtree, or back. Unlike the two-part model, a single update call handles both
 * directions.
 */
package com.obrivel.readingtogether.ui.map.viewmodel

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.unit.Dp
import androidx.lifecycle.ViewModel
import com.obrivel.readingtogether.adapter.ResponseBookFile
import com.obrivel.readingtogether.data.fakeMapTreeUiState
import com.obrivel.readingtogether.ui.map.state.MapBlankUiState
import com.obrivel.readingtogether.ui.map.state.MapNodeUiState
import com.obrivel.readingtogether.ui.map.state.MapOptionUiState
import com.obrivel.readingtogether.ui.map.state.MapTreeUiState
import com.obrivel.readingtogether.util.UriUtil
import java.util.UUID
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

/**
 * A root over subtrees, each a node with its blanks; one list of options fills them in subtree
 * order.
 */
class MapTreeViewModel @Inject constructor() : ViewModel() {
    private val _uiState = MutableStateFlow(MapTreeUiState())
    val uiState: StateFlow<MapTreeUiState> = _uiState.asStateFlow()

    fun fakeInitMap() {
        _uiState.value = fakeMapTreeUiState
    }

    /**
     * rootNodeList[0] is the root and each further entry a subtree's node, with as many blanks as
     * nodeNumberList gives at the same index; optionNodesList[0] holds the options.
     */
    fun initMap(thinkingMap: ResponseBookFile.InteractionThinkingMap) {
        // Subtrees come from rootNodeList after its first entry, and the subtree at position i
        // takes nodeNumberList[i]. With rootNodeList [r, a, b] and nodeNumberList [2, 3], a gets 2
        // blanks and b gets 3. An empty rootNodeList or optionNodesList, or a short
        // nodeNumberList, makes the indexing throw.
        _uiState.value = MapTreeUiState(
            root = MapNodeUiState(uri = UriUtil.getImageUri(thinkingMap.rootNodeList[0])),
            subtrees = thinkingMap.rootNodeList.drop(1).mapIndexed { index, node ->
                MapTreeUiState.MapSubtreeUiState(
                    root = MapNodeUiState(uri = UriUtil.getImageUri(node)),
                    blanks = List(thinkingMap.nodeNumberList[index]) { MapBlankUiState() }
                )
            },
            options = thinkingMap.optionNodesList[0].map { MapOptionUiState(uri = UriUtil.getImageUri(it)) }
        )
    }

    /**
     * Searches every subtree, and a non-matching id changes no blank.
     */
    fun setBlankCenter(id: UUID, center: Offset, size: Dp) {
        _uiState.update { state ->
            state.copy(subtrees = state.subtrees.map { subtree ->
                subtree.copy(blanks = subtree.blanks.map {
                    if (it.id == id) {
                        it.center = center
                        it.size = size
                    }
                    it
                })
            })
        }
    }

    fun setOptionCenter(id: UUID, center: Offset, size: Dp) {
        _uiState.update { state ->
            state.copy(options = state.options.map {
                if (it.id == id) {
                    it.center = center
                    it.size = size
                }
                it
            })
        }
    }

    /**
     * An option at a zero offset moves into the first free blank (nothing happens when none is
     * free); a placed one goes back and frees its blank.
     */
    fun toggleOption(optionId: UUID) {
        // An unknown option id returns without changes.
        val option = _uiState.value.options.firstOrNull { it.id == optionId } ?: return
        val placed = option.offset != Offset.Zero
        // The elvis return belongs to the else branch. A placed option skips the search. For an
        // unplaced option, the blanks are walked in subtree order, then blank order, and the call
        // ends if none is free.
        val blank = if (placed) null else
            _uiState.value.subtrees.flatMap { it.blanks }.firstOrNull { it.optionId == null } ?: return
        _uiState.update { state ->
            state.copy(
                subtrees = state.subtrees.map { subtree ->
                    subtree.copy(blanks = subtree.blanks.map {
                        // blank is null exactly when placed is true, so in one call only one of
                        // these two assignments can apply: filling the chosen blank, or freeing
                        // the one holding the option.
                        if (blank != null && it.id == blank.id) it.optionId = optionId
                        if (placed && it.optionId == optionId) it.optionId = null
                        it
                    })
                },
                options = state.options.map {
                    if (it.id == optionId) {
                        if (blank != null) {
                            // A blank center of (300, 120) minus an option center of (100, 500)
                            // gives offset (200, -380), and 40 dp over 80 dp gives scale 0.5. Both
                            // centers must have been reported first.
                            it.offset = Offset(blank.center.x - it.center.x, blank.center.y - it.center.y)
                            it.scale = blank.size / it.size
                        } else {
                            it.offset = Offset.Zero
                            it.scale = 1f
                        }
                    }
                    it
                },
                movedIdSet = if (placed) state.movedIdSet subtract setOf(optionId) else state.movedIdSet union setOf(optionId)
            )
        }
    }

    /** Frees every blank and sends every option back. */
    fun reset() {
        // movedIdSet is cleared together with the offsets, so every MapOption glides back to its
        // bar slot at full scale in one animation.
        _uiState.update { state ->
            state.copy(
                subtrees = state.subtrees.map { subtree ->
                    subtree.copy(blanks = subtree.blanks.map {
                        it.optionId = null
                        it
                    })
                },
                options = state.options.map {
                    it.offset = Offset.Zero
                    it.scale = 1f
                    it
                },
                movedIdSet = emptySet()
            )
        }
    }
}
