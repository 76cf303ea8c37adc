/*
 * Holds the bubbling animation screen state in a StateFlow and builds it from a stage JSON string.
 * initAnimation parses that string into a KonvaElement tree with Moshi, takes the background image
 * from the main background layer and the item images from the main foreground layer, and then
 * publishes them with ready set. previous and next move currentOrder within 0..items.size, and
 * fakeInitAnimation replaces the state with a fixed sample.
 */
package com.obrivel.readingtogether.ui.animation

import androidx.lifecycle.ViewModel
import com.squareup.moshi.Moshi
import com.obrivel.readingtogether.adapter.KonvaElement
import com.obrivel.readingtogether.adapter.ResponseBookFile
import com.obrivel.readingtogether.data.fakeAnimationBubblingUiState
import com.obrivel.readingtogether.util.UriUtil
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

class AnimationBubblingViewModel @Inject constructor() : ViewModel() {
    private val _uiState = MutableStateFlow(AnimationBubblingUiState())
    val uiState: StateFlow<AnimationBubblingUiState> = _uiState.asStateFlow()

    fun fakeInitAnimation() {
        _uiState.value = fakeAnimationBubblingUiState
    }

    fun initAnimation(animationData: ResponseBookFile.Animation) {
        // An empty stage string returns without touching the state, so ready keeps its current
        // value.
        if (animationData.data.stage.isEmpty()) return
        val moshi = Moshi.Builder().build()
        val adapter = moshi.adapter(KonvaElement::class.java)
        // A null parse result leaves the state unchanged, and nothing here catches exceptions
        // thrown by parsing.
        val konvaElement = adapter.fromJson(animationData.data.stage)
        if (konvaElement != null) {
            // When either layer is missing, the attributes are null and the background falls back
            // to zero width and height.
            val mainBackgroundAttributes =
                konvaElement.children.find { it.attributes.name == "main-background-layer" }?.children?.find { it.attributes.name == "background-image" }?.attributes
            val mainForegroundAttributes =
                konvaElement.children.find { it.attributes.name == "main-foreground-layer" }?.children?.filter { it.attributes.name == "item-image" }
                    ?.map { it.attributes }
            val backgroundAttribute = AnimationElementAttribute(
                width = mainBackgroundAttributes?.width ?: 0f,
                height = mainBackgroundAttributes?.height ?: 0f,
                uri = UriUtil.getLocalFileUri(mainBackgroundAttributes?.customKey ?: "")
            )
            // Items are sorted by customOrder. If there is no foreground layer, the list is empty.
            val animationElementAttributes = mainForegroundAttributes?.map {
                AnimationElementAttribute(
                    width = it.width,
                    height = it.height,
                    x = it.x,
                    y = it.y,
                    scaleX = it.scaleX,
                    scaleY = it.scaleY,
                    order = it.customOrder,
                    uri = UriUtil.getLocalFileUri(it.customKey)
                )
            }?.sortedBy { it.order } ?: emptyList()
            // A new state object is built, so any field not passed here takes its default value.
            _uiState.value = AnimationBubblingUiState(
                background = backgroundAttribute,
                items = animationElementAttributes,
                ready = true
            )
        }
    }

    fun previous() {
        _uiState.update {
            // Clamps at 0. For example, 0 stays 0 and 2 becomes 1.
            val order = if (it.currentOrder - 1 < 0) 0 else it.currentOrder - 1
            it.copy(currentOrder = order)
        }
    }

    fun next() {
        _uiState.update {
            // currentOrder can reach items.size, one past the last index. With 3 items it stops at
            // 3, and 3 stays 3.
            val order =
                if (it.currentOrder + 1 > it.items.size) it.currentOrder else it.currentOrder + 1
            it.copy(currentOrder = order)
        }
    }
}
