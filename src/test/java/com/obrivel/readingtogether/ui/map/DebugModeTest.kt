/*
 * Composes every thinking-map and animation composable with `debug = true` inside a bare
 * `ComponentActivity`. Their view models are constructed directly and handed in, so the test can
 * read each model's state and compare it with the matching `fake*UiState`. The maps are checked
 * once composition is idle. The two animation models are first polled until `ready`.
 */
package com.obrivel.readingtogether.ui.map

import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.Composable
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.cancel
import androidx.test.core.app.ActivityScenario
import com.obrivel.readingtogether.AppRule
import com.obrivel.readingtogether.data.fakeAnimationAudioBubblingUiState
import com.obrivel.readingtogether.data.fakeAnimationBubblingUiState
import com.obrivel.readingtogether.data.fakeMapBridgeUiState
import com.obrivel.readingtogether.data.fakeMapCircleUiState
import com.obrivel.readingtogether.data.fakeMapDoubleBubbleUiState
import com.obrivel.readingtogether.data.fakeMapFlowUiState
import com.obrivel.readingtogether.data.fakeMapMultiFlowUiState
import com.obrivel.readingtogether.data.fakeMapTreeUiState
import com.obrivel.readingtogether.ui.animation.AnimationAudioBubbling
import com.obrivel.readingtogether.ui.animation.AnimationAudioBubblingViewModel
import com.obrivel.readingtogether.ui.animation.AnimationBubbling
import com.obrivel.readingtogether.ui.animation.AnimationBubblingViewModel
import com.obrivel.readingtogether.ui.bookdetail.BookDetailInteractionViewModel
import com.obrivel.readingtogether.ui.bookdetail.BookDetailViewModel
import com.obrivel.readingtogether.ui.map.viewmodel.MapBridgeViewModel
import com.obrivel.readingtogether.ui.map.viewmodel.MapCircleViewModel
import com.obrivel.readingtogether.ui.map.viewmodel.MapDoubleBubbleViewModel
import com.obrivel.readingtogether.ui.map.viewmodel.MapFlowViewModel
import com.obrivel.readingtogether.ui.map.viewmodel.MapMultiFlowViewModel
import com.obrivel.readingtogether.ui.map.viewmodel.MapTreeViewModel
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** In debug mode each map and animation shows the fake data of data/FakeData.kt. */
@RunWith(RobolectricTestRunner::class)
class DebugModeTest {
    @get:Rule
    val app = AppRule()

    /**
     * A plain `ComponentActivity` is used, so no navigation, login or app start-up runs.
     * `waitForIdle` returns only after the first composition has been done.
     */
    private fun show(content: @Composable () -> Unit) {
        ActivityScenario.launch(ComponentActivity::class.java).onActivity { it.setContent(content = content) }
        app.compose.waitForIdle()
    }

    @Test
    fun debugModesShowFakeData() {
        // One interaction model is shared by all nine composables, as each one requires an
        // interaction model.
        val interaction = BookDetailInteractionViewModel()
        val circle = MapCircleViewModel()
        // MapBubble is driven by a `MapCircleViewModel`, as in MapTest, and gets its own instance
        // so its state stays apart from the circle map's.
        val bubble = MapCircleViewModel()
        val doubleBubble = MapDoubleBubbleViewModel()
        val tree = MapTreeViewModel()
        val flow = MapFlowViewModel()
        val multiFlow = MapMultiFlowViewModel()
        val bridge = MapBridgeViewModel()
        val bubbling = AnimationBubblingViewModel()
        // The audio-bubbling model is the only one that takes a context.
        val audioBubbling = AnimationAudioBubblingViewModel(app.context)
        // The book model gets the app's API and an empty `SavedStateHandle`; it is only passed to
        // the two animations.
        val book = BookDetailViewModel(app.api(), SavedStateHandle())
        show {
            MapCircle(mapCircleViewModel = circle, bookDetailInteractionViewModel = interaction, debug = true)
            MapBubble(mapCircleViewModel = bubble, bookDetailInteractionViewModel = interaction, debug = true)
            MapDoubleBubble(mapDoubleBubbleViewModel = doubleBubble, bookDetailInteractionViewModel = interaction, debug = true)
            MapTree(mapTreeViewModel = tree, bookDetailInteractionViewModel = interaction, debug = true)
            MapFlow(mapFlowViewModel = flow, bookDetailInteractionViewModel = interaction, debug = true)
            MapMultiFlow(mapMultiFlowViewModel = multiFlow, bookDetailInteractionViewModel = interaction, debug = true)
            MapBridge(mapBridgeViewModel = bridge, bookDetailInteractionViewModel = interaction, debug = true)
            AnimationBubbling(animationBubblingViewModel = bubbling, bookDetailInteractionViewModel = interaction, bookDetailViewModel = book, debug = true)
            AnimationAudioBubbling(animationAudioBubblingViewModel = audioBubbling, bookDetailInteractionViewModel = interaction, bookDetailViewModel = book, debug = true)
        }
        // Only the animation models expose a `ready` flag, so only they are polled. The map states
        // are read directly after `show`'s idle wait.
        app.waitUntil { bubbling.uiState.value.ready && audioBubbling.uiState.value.ready }
        assertEquals(fakeMapCircleUiState.options, circle.uiState.value.options)
        assertEquals(fakeMapCircleUiState.options, bubble.uiState.value.options)
        assertEquals(fakeMapDoubleBubbleUiState.roots, doubleBubble.uiState.value.roots)
        // Only each subtree's root is compared, so other subtree fields are not required to match
        // the fake data.
        assertEquals(fakeMapTreeUiState.subtrees.map { it.root }, tree.uiState.value.subtrees.map { it.root })
        assertEquals(fakeMapFlowUiState.options, flow.uiState.value.options)
        assertEquals(fakeMapMultiFlowUiState.root, multiFlow.uiState.value.root)
        // The bridge model exposes its state through `getUiState()` instead of a `uiState`
        // property.
        assertEquals(fakeMapBridgeUiState.options, bridge.getUiState().value.options)
        assertEquals(fakeAnimationBubblingUiState.items, bubbling.uiState.value.items)
        assertEquals(fakeAnimationAudioBubblingUiState.items, audioBubbling.uiState.value.items)
        // These models were built directly, so no `ViewModelStore` ever clears them. The book
        // model's scope is cancelled by hand so its coroutines end with the test.
        book.viewModelScope.cancel()
    }
}
