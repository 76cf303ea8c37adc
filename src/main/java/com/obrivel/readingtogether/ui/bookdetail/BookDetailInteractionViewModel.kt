/*
 * Keeps the open or closed state and the content of the book detail sidebar and interaction panel.
 * Each show call stores its content first, whether a picture or video list, a thinking map or an
 * animation. It then calls setInteractionType, which records the kind and opens the panel. Picture
 * and video lists live in their own state flows, while the current thinking map and animation are
 * Compose state read directly by the UI. Closing the sidebar also closes the panel but keeps the
 * last chosen kind.
 */
package com.obrivel.readingtogether.ui.bookdetail

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import com.obrivel.readingtogether.adapter.ResponseBookFile
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

class BookDetailInteractionViewModel @Inject constructor(
): ViewModel() {
    private val _uiState = MutableStateFlow(BookDetailInteractionUiState())
    private val _pictureUiState = MutableStateFlow(InteractionPictureUiState())
    private val _videoUiState = MutableStateFlow(InteractionVideoUiState())
    var uiState: StateFlow<BookDetailInteractionUiState> = _uiState.asStateFlow()
    var interactionPictureUiState = _pictureUiState.asStateFlow()
    var interactionVideoUiState = _videoUiState.asStateFlow()
    /**
     * Replaced only when showThinkingMap recognises the map's type, so an unknown type leaves the
     * previous map shown.
     */
    var currentThinkingMap by mutableStateOf(ResponseBookFile.InteractionThinkingMap())
        private set
    var currentAnimation by mutableStateOf(ResponseBookFile.Animation())
        private set

    fun expandSideBar() {
        _uiState.value = _uiState.value.copy(isSideBarExpanded = true)
    }

    /**
     * Collapsing the sidebar always collapses the interaction panel too, while
     * bookDetailInteractionType keeps its last value.
     */
    fun collapseSideBar() {
        _uiState.value = _uiState.value.copy(isSideBarExpanded = false)
        collapseInteraction()
    }

    private fun expandInteraction() {
        _uiState.value = _uiState.value.copy(isInteractionExpanded = true)
    }

    fun collapseInteraction() {
        _uiState.value = _uiState.value.copy(isInteractionExpanded = false)
    }

    /**
     * Copies the existing picture state, so any other fields keep their values, whereas showVideo
     * builds a new state with other fields at their defaults.
     */
    fun showPicture(list: List<String>,currentIndex: Int = 0) {
        _pictureUiState.value = _pictureUiState.value.copy(list = list, currentIndex = currentIndex)
        setInteractionType(BookDetailInteractionType.PICTURE)
    }
    fun showVideo(list: List<String>,currentIndex: Int = 0) {
        _videoUiState.value = InteractionVideoUiState(
            list = list,
            currentIndex = currentIndex
        )
        setInteractionType(BookDetailInteractionType.VIDEO)
    }

    fun showThinkingMap(thinkingMap: ResponseBookFile.InteractionThinkingMap) {
        val type = when (thinkingMap.type) {
            ResponseBookFile.ThinkingMapType.CIRCLE -> {
                BookDetailInteractionType.THINKING_MAP_CIRCLE
            }

            ResponseBookFile.ThinkingMapType.BUBBLE -> {
                BookDetailInteractionType.THINKING_MAP_BUBBLE
            }

            ResponseBookFile.ThinkingMapType.DOUBLE_BUBBLE -> {
                BookDetailInteractionType.THINKING_MAP_DOUBLE_BUBBLE
            }

            ResponseBookFile.ThinkingMapType.TREE -> {
                BookDetailInteractionType.THINKING_MAP_TREE
            }

            ResponseBookFile.ThinkingMapType.FLOW -> {
                BookDetailInteractionType.THINKING_MAP_FLOW
            }

            ResponseBookFile.ThinkingMapType.MULTI_FLOW -> {
                BookDetailInteractionType.THINKING_MAP_MULTI_FLOW
            }

            ResponseBookFile.ThinkingMapType.BRIDGE -> {
                BookDetailInteractionType.THINKING_MAP_BRIDGE
            }

            else -> null
        }
        // A type outside the seven known layouts maps to null, and then neither currentThinkingMap
        // nor the panel state changes.
        type?.let {
            currentThinkingMap = thinkingMap
            setInteractionType(type)
        }
    }

    fun showAnimation(animation: ResponseBookFile.Animation) {
        val type = when(animation.type) {
            ResponseBookFile.AnimationType.BUBBLING -> {
                BookDetailInteractionType.ANIMATION_BUBBLING
            }
            ResponseBookFile.AnimationType.AUDIO_BUBBLING -> {
                BookDetailInteractionType.ANIMATION_AUDIO_BUBBLING
            }
            else -> {
                null
            }

        }
        // Only BUBBLING and AUDIO_BUBBLING are shown; any other animation type leaves
        // currentAnimation and the panel untouched.
        type?.let {
            currentAnimation = animation
            setInteractionType(type)
        }

    }

    /**
     * Does nothing while no picture list is loaded; otherwise the given index is stored as it is.
     */
    fun changePictureIndex(index: Int) {
        if (_pictureUiState.value.list.isNotEmpty()) {
            _pictureUiState.update {
                it.copy(currentIndex = index)
            }
        }
    }

    /**
     * These are two separate updates to _uiState, so collectors may briefly see the new type
     * before isInteractionExpanded becomes true.
     */
    private fun setInteractionType(bookDetailInteractionType: BookDetailInteractionType) {
        _uiState.value = _uiState.value.copy(bookDetailInteractionType = bookDetailInteractionType)
        expandInteraction()

    }
}
