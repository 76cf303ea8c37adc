/*
 * Tests each thinking map on the second page of a book. Setup opens the book from home and turns
 * one page. Each test then shows one map through `BookDetailInteractionViewModel`, waits until the
 * layout has given the options and blanks their positions, and drives the map's model by taps or
 * direct calls. It checks which blank holds which option, the moved-id set and the options'
 * scales. Direct calls go through `runOnIdle` so they run on the UI thread once composition has
 * settled, and the assertions after them read the model's state at once.
 */
package com.obrivel.readingtogether.ui.map

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.obrivel.readingtogether.AppRule
import com.obrivel.readingtogether.ui.bookdetail.BookDetailInteractionType
import com.obrivel.readingtogether.ui.bookdetail.BookDetailInteractionViewModel
import com.obrivel.readingtogether.ui.bookdetail.BookDetailViewModel
import com.obrivel.readingtogether.ui.map.state.MapBridgeUiState.MapBridgePart
import com.obrivel.readingtogether.ui.map.state.MapDoubleBubbleUiState.MapDoubleBubblePart
import com.obrivel.readingtogether.ui.map.state.MapMultiFlowUiState.MapMultiFlowPart
import com.obrivel.readingtogether.ui.map.state.MapOptionUiState
import com.obrivel.readingtogether.ui.map.viewmodel.MapBridgeViewModel
import com.obrivel.readingtogether.ui.map.viewmodel.MapCircleViewModel
import com.obrivel.readingtogether.ui.map.viewmodel.MapDoubleBubbleViewModel
import com.obrivel.readingtogether.ui.map.viewmodel.MapFlowViewModel
import com.obrivel.readingtogether.ui.map.viewmodel.MapMultiFlowViewModel
import com.obrivel.readingtogether.ui.map.viewmodel.MapTreeViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Each thinking map of the stub's first book, opened from its page's interactions. */
@RunWith(RobolectricTestRunner::class)
class MapTest {
    @get:Rule
    val app = AppRule()

    @Before
    fun openPageTwo() {
        app.launchHome()
        // The book is opened by its title and the text of its first page.
        app.openBook("小熊的春天", "小熊醒来了。")
        app.compose.onNodeWithText("春天的森林 >").performClick()
        // The page's back label confirms that the second page is shown; `open` reads
        // `material[1]`, the same page.
        app.waitForText("< 小熊醒了")
    }

    /** Shows a map item of the page, as its side-bar button does, and waits for its blanks to be laid out. */
    private fun open(name: String, type: BookDetailInteractionType) {
        val interaction = app.viewModel(BookDetailInteractionViewModel::class.java)
        // `single` throws unless exactly one item on the page has this content, so each map name
        // must be unique on the page.
        val item = app.viewModel(BookDetailViewModel::class.java).bookFile.material[1].items.single { it.content == name }
        // Calls the same method the page's side-bar button would, with the item's mind map.
        app.compose.runOnIdle { interaction.showThinkingMap(item.mindMap) }
        // This only waits for the map to be chosen. Each test waits for the positions it needs
        // itself.
        app.waitUntil { interaction.uiState.value.bookDetailInteractionType == type }
    }

    /**
     * A placed option, tapped, goes back to the bar at its own size; placed again, it takes the
     * blank's scale again; reset, it is at its own size.
     */
    private fun assertScaleFollowsPlacement(option: MapOptionUiState, toggle: () -> Unit, reset: () -> Unit, takenBack: () -> Unit = {}) {
        // Read before the first toggle, so the caller must pass an option that is already placed.
        // The asserts below read this same object after each change, so they pass only if the
        // model updates `scale` on it in place.
        val placedScale = option.scale
        app.compose.runOnIdle(toggle)
        // Runs while the option is out of its blank, for checks of that state.
        takenBack()
        assertEquals(1f, option.scale)
        app.compose.runOnIdle(toggle)
        assertEquals(placedScale, option.scale)
        app.compose.runOnIdle(reset)
        assertEquals(1f, option.scale)
    }

    @Test
    fun circleOptionTappedMovesIntoTheFirstBlankAndBack() {
        // Clickables are counted before the map opens, so the panel can be shown to add some.
        app.compose.onAllNodes(hasClickAction()).fetchSemanticsNodes().size.let { before ->
            open("圆圈图", BookDetailInteractionType.THINKING_MAP_CIRCLE)
            val model = app.viewModel(MapCircleViewModel::class.java)
            // `Offset.Zero` marks a centre that has not been measured yet, so both options and
            // blanks must have been laid out before tapping.
            app.waitUntil { model.uiState.value.options.size == 6 && model.uiState.value.blanks.all { it.center != Offset.Zero } }
            app.waitUntil { model.uiState.value.options.all { it.center != Offset.Zero } }
            // The panel's clickables come last: the options, the reset button, the close button.
            val nodes = app.compose.onAllNodes(hasClickAction())
            val count = nodes.fetchSemanticsNodes().size
            assertTrue(count > before)
            val first = model.uiState.value.options.first()
            // With six options, a reset button and a close button at the end, `count - 8` is the
            // first option: 6 + 1 + 1 = 8.
            nodes[count - 8].performClick()
            // The tap goes through the UI, so the move is polled for. It lands in the first blank.
            app.waitUntil { first.id in model.uiState.value.movedIdSet }
            assertEquals(first.id, model.uiState.value.blanks.first().optionId)
            // Tapping the same node again takes the option out and empties the blank.
            nodes[count - 8].performClick()
            app.waitUntil { first.id !in model.uiState.value.movedIdSet }
            assertNull(model.uiState.value.blanks.first().optionId)
        }
    }

    @Test
    fun circleRulesNoFreeBlankMovingBackAndReset() {
        // The bubble map uses the circle map's model, here with five options.
        open("气泡图", BookDetailInteractionType.THINKING_MAP_BUBBLE)
        val model = app.viewModel(MapCircleViewModel::class.java)
        app.waitUntil { model.uiState.value.options.size == 5 && model.uiState.value.options.all { it.center != Offset.Zero } }
        val options = model.uiState.value.options
        // All five options are tapped in order. Only four become moved, so the fifth finds no free
        // blank and keeps a zero offset.
        app.compose.runOnIdle { options.forEach { model.toggleOption(it.id) } }
        assertEquals(options.take(4).map { it.id }.toSet(), model.uiState.value.movedIdSet)
        assertEquals(Offset.Zero, model.uiState.value.options.last().offset)

        // Taking `options[1]` out frees blank 1. The next option placed fills that gap rather than
        // going to the end.
        app.compose.runOnIdle { model.toggleOption(options[1].id) }
        assertNull(model.uiState.value.blanks[1].optionId)
        app.compose.runOnIdle { model.toggleOption(options[4].id) }
        assertEquals(options[4].id, model.uiState.value.blanks[1].optionId)

        // Reset must empty every blank, clear the moved set and return each option to scale 1.
        app.compose.runOnIdle { model.reset() }
        assertTrue(model.uiState.value.movedIdSet.isEmpty())
        assertTrue(model.uiState.value.blanks.all { it.optionId == null })
        assertTrue(model.uiState.value.options.all { it.scale == 1f })
    }

    @Test
    fun doubleBubbleSwitchesPartsAndFillsEachPartsBlanks() {
        open("双气泡图", BookDetailInteractionType.THINKING_MAP_DOUBLE_BUBBLE)
        val model = app.viewModel(MapDoubleBubbleViewModel::class.java)
        // Nine options counted over all parts.
        app.waitUntil { model.uiState.value.options.values.sumOf { it.size } == 9 }
        // Tapping "中" switches to the CENTER part, whose options are then laid out; `option` is
        // read before its centre is known, and only its id is used.
        app.compose.onNodeWithText("中").performClick()
        app.waitUntil { model.uiState.value.currentPart == MapDoubleBubblePart.CENTER }
        val option = model.uiState.value.options.getValue(MapDoubleBubblePart.CENTER).first()
        app.waitUntil { model.uiState.value.options.getValue(MapDoubleBubblePart.CENTER).first().center != Offset.Zero }
        // The toggle is scoped to one part: it fills that part's first blank and leaves the other
        // parts' blanks empty.
        app.compose.runOnIdle { model.toggleOption(MapDoubleBubblePart.CENTER, option.id) }
        assertEquals(option.id, model.uiState.value.blanks.getValue(MapDoubleBubblePart.CENTER).first().optionId)
        assertTrue(model.uiState.value.blanks.getValue(MapDoubleBubblePart.LEFT).all { it.optionId == null })
        app.compose.runOnIdle { model.reset() }
        assertTrue(model.uiState.value.blanks.values.flatten().all { it.optionId == null })
        assertTrue(model.uiState.value.options.values.flatten().all { it.scale == 1f })
    }

    @Test
    fun treeFillsItsSubtreesBlanksInOrder() {
        open("树形图", BookDetailInteractionType.THINKING_MAP_TREE)
        val model = app.viewModel(MapTreeViewModel::class.java)
        // Three subtrees, with every option laid out.
        app.waitUntil { model.uiState.value.subtrees.size == 3 && model.uiState.value.options.all { it.center != Offset.Zero } }
        val options = model.uiState.value.options
        // Five options are placed in order, subtree by subtree. Options 0 and 1 fill the first
        // subtree's two blanks, option 2 fills the second subtree's one blank, and all five count
        // as moved.
        app.compose.runOnIdle { options.forEach { model.toggleOption(it.id) } }
        assertEquals(listOf(options[0].id, options[1].id), model.uiState.value.subtrees[0].blanks.map { it.optionId })
        assertEquals(listOf(options[2].id), model.uiState.value.subtrees[1].blanks.map { it.optionId })
        assertEquals(5, model.uiState.value.movedIdSet.size)
        app.compose.runOnIdle { model.toggleOption(options[0].id) }
        assertNull(model.uiState.value.subtrees[0].blanks[0].optionId)
        // `options[0]` is the object read before the toggles; taken out, it is back at scale 1.
        assertEquals(1f, options[0].scale)
        app.compose.runOnIdle { model.reset() }
        assertTrue(model.uiState.value.movedIdSet.isEmpty())
        assertTrue(options.all { it.scale == 1f })
    }

    @Test
    fun flowFillsItsStepsInOrder() {
        open("流程图", BookDetailInteractionType.THINKING_MAP_FLOW)
        val model = app.viewModel(MapFlowViewModel::class.java)
        // Four step blanks, with every option laid out.
        app.waitUntil { model.uiState.value.blanks.size == 4 && model.uiState.value.options.all { it.center != Offset.Zero } }
        val options = model.uiState.value.options
        // `options[2]` is tapped first and lands in `blanks[0]`, so a step is filled in tap order,
        // not option order.
        app.compose.runOnIdle { model.toggleOption(options[2].id) }
        assertEquals(options[2].id, model.uiState.value.blanks[0].optionId)
        // Placed, the option takes the blank's scale, which differs from 1.
        assertNotEquals(1f, options[2].scale)
        // With the only placed option out, no step may hold anything.
        assertScaleFollowsPlacement(options[2], { model.toggleOption(options[2].id) }, model::reset) {
            assertTrue(model.uiState.value.blanks.all { it.optionId == null })
        }
    }

    @Test
    fun multiFlowSwitchesPartsAndFillsEachSide() {
        open("复流程图", BookDetailInteractionType.THINKING_MAP_MULTI_FLOW)
        val model = app.viewModel(MapMultiFlowViewModel::class.java)
        // The RIGHT part has two blanks.
        app.waitUntil { model.uiState.value.blanks.getValue(MapMultiFlowPart.RIGHT).size == 2 }
        // Tapping "右" switches to the RIGHT part, whose options are then laid out.
        app.compose.onNodeWithText("右").performClick()
        app.waitUntil { model.uiState.value.currentPart == MapMultiFlowPart.RIGHT }
        app.waitUntil { model.uiState.value.options.getValue(MapMultiFlowPart.RIGHT).all { it.center != Offset.Zero } }
        val options = model.uiState.value.options.getValue(MapMultiFlowPart.RIGHT)
        // Every right option is placed in order. Only the first two fit the two blanks, and the
        // LEFT side stays empty.
        app.compose.runOnIdle { options.forEach { model.toggleOption(MapMultiFlowPart.RIGHT, it.id) } }
        assertEquals(options.take(2).map { it.id }, model.uiState.value.blanks.getValue(MapMultiFlowPart.RIGHT).map { it.optionId })
        assertTrue(model.uiState.value.blanks.getValue(MapMultiFlowPart.LEFT).all { it.optionId == null })
        app.compose.runOnIdle { model.reset() }
        assertTrue(model.uiState.value.movedIdSet.isEmpty())
        assertTrue(options.all { it.scale == 1f })
    }

    @Test
    fun bridgeFillsTheTappedPart() {
        open("桥形图", BookDetailInteractionType.THINKING_MAP_BRIDGE)
        val model = app.viewModel(MapBridgeViewModel::class.java)
        // The BOTTOM part has three blanks.
        app.waitUntil { model.getUiState().value.blanks.getValue(MapBridgePart.BOTTOM).size == 3 }
        // Options of all parts must be laid out, not only the bottom ones.
        app.waitUntil { model.getUiState().value.options.values.flatten().all { it.center != Offset.Zero } }
        val option = model.getUiState().value.options.getValue(MapBridgePart.BOTTOM).first()
        app.compose.runOnIdle { model.toggleOption(MapBridgePart.BOTTOM, option.id) }
        assertEquals(option.id, model.getUiState().value.blanks.getValue(MapBridgePart.BOTTOM).first().optionId)
        assertTrue(model.getUiState().value.blanks.getValue(MapBridgePart.TOP).all { it.optionId == null })
        // No `takenBack` check here: only scales are followed.
        assertScaleFollowsPlacement(option, { model.toggleOption(MapBridgePart.BOTTOM, option.id) }, model::reset)
    }
}
