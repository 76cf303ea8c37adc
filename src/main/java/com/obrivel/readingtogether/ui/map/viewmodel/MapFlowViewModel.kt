/*
 * Holds the state of a screen where image options are moved into empty blanks, and exposes it as a
 * read-only StateFlow. The state comes from server data or sample data. The layout then reports
 * each blank's and option's center and size, and toggleOption uses these to place an option in the
 * first free blank or send it back. Each update copies the state, but the lists keep the same
 * element objects with their fields changed in place; movedIdSet tracks options that sit in a
 * blank.
 */
package com.obrivel.readingtogether.ui.map.viewmodel

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.unit.Dp
import androidx.lifecycle.ViewModel
import com.obrivel.readingtogether.adapter.ResponseBookFile
import com.obrivel.readingtogether.data.fakeMapFlowUiState
import com.obrivel.readingtogether.ui.map.state.MapBlankUiState
import com.obrivel.readingtogether.ui.map.state.MapFlowUiState
import com.obrivel.readingtogether.ui.map.state.MapOptionUiState
import com.obrivel.readingtogether.util.UriUtil
import java.util.UUID
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

class MapFlowViewModel @Inject constructor(): ViewModel() {

    private val _uiState = MutableStateFlow(MapFlowUiState())

    val uiState: StateFlow<MapFlowUiState> = _uiState.asStateFlow()

    fun fakeInitMap() {
        _uiState.value = fakeMapFlowUiState
    }

    // 使用后端提供的interactionThinkingMap生成Ui信息
    fun initMap(thinkMap: ResponseBookFile.InteractionThinkingMap) {
        // Only the first entry of nodeNumberList and optionNodesList is read: the first sets how
        // many blanks are made, the second gives one option per element, with its image URI. An
        // empty list throws IndexOutOfBoundsException.
        _uiState.value = MapFlowUiState(
            blanks = List(thinkMap.nodeNumberList[0].toInt()) { MapBlankUiState() },
            options = thinkMap.optionNodesList[0].map {
                MapOptionUiState(uri = UriUtil.getImageUri(it))
            }
        )
    }

    fun setBlankCenter(id: UUID, center: Offset, size: Dp) {
        // The measured center and size must be recorded before toggleOption runs, since the move
        // is computed from them. An unknown id leaves every blank unchanged.
        _uiState.update {
            it.copy(
                blanks = it.blanks.map { blank ->
                    if (blank.id==id) {
                        blank.center = center
                        blank.size = size
                    }
                    blank
                }
            )
        }
    }

    fun setOptionCenter(id: UUID, center: Offset, size: Dp) {
        _uiState.update {
            it.copy(
                options = it.options.map { option ->
                    if (option.id==id) {
                        option.center = center
                        option.size = size
                    }
                    option
                }
            )
        }
    }

    // 点击将option放置到第一个没有被占用的blank，并将该option的id存储到集合中
    // 再次点击从blank中取消对应的option
    fun toggleOption(optionId: UUID) {
        // An unknown option id does nothing.
        val changingOption = _uiState.value.options.firstOrNull{ it.id==optionId } ?: return
        // A zero offset means the option is at its home place, so it is placed in a blank. Any
        // other offset means it already sits in a blank, so it is taken back.
        if (changingOption.offset==Offset.Zero) {
            val blank = _uiState.value.blanks.firstOrNull {
                it.optionId==null
            } ?: return
            _uiState.update {
                it.copy(
                    blanks = it.blanks.map { blankUiState ->
                        if (blankUiState.id==blank.id)
                            blankUiState.optionId = optionId
                        blankUiState
                    },
                    options = it.options.map { optionUiState ->
                        if (optionUiState.id==optionId) {
                            // The offset is the vector from the option's center to the blank's
                            // center. For example, a blank center of (300, 500) and an option
                            // center of (100, 800) give (200, -300).
                            optionUiState.offset = Offset(
                                blank.center.x-optionUiState.center.x,
                                blank.center.y-optionUiState.center.y
                            )
                            // Dividing Dp by Dp gives a plain Float. For example, a 60.dp blank
                            // and an 80.dp option give a scale of 0.75.
                            optionUiState.scale = blank.size/optionUiState.size
                        }
                        optionUiState
                    },
                    movedIdSet = it.movedIdSet union setOf(optionId)
                )
            }
        } else {
            _uiState.update {
                it.copy(
                    blanks = it.blanks.map { blankUiState ->
                        if (blankUiState.optionId==changingOption.id)
                            blankUiState.optionId = null
                        blankUiState
                    },
                    options = it.options.map { optionUiState ->
                        if (optionUiState.id==changingOption.id) {
                            optionUiState.offset = Offset.Zero
                            optionUiState.scale = 1f
                        }
                        optionUiState
                    },
                    movedIdSet = it.movedIdSet subtract setOf(optionId)
                )
            }
        }
    }

    fun reset() {
        // Empties every blank and returns every option to zero offset and scale 1, keeping the
        // same blanks and options.
        _uiState.update {
            it.copy(
                blanks = it.blanks.map { blankUiState ->
                    blankUiState.optionId = null
                    blankUiState
                },
                options = it.options.map { optionUiState ->
                    optionUiState.offset = Offset.Zero
                    optionUiState.scale = 1f
                    optionUiState
                },
                movedIdSet = emptySet()
            )
        }
    }

}
