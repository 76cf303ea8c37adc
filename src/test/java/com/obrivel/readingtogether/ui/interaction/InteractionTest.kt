/*
 * Opens a book on each test and works its interaction side bar, picture viewer, video player and
 * animations. The tests act through the screen and read BookDetailInteractionViewModel and the
 * animation models through app.viewModel. Side bar tiles are found by position and size, not by
 * text: the right third of the screen, about 40 units square, ordered top to bottom and then left
 * to right.
 */
package com.obrivel.readingtogether.ui.interaction

import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeUp
import com.obrivel.readingtogether.AppRule
import com.obrivel.readingtogether.ui.animation.AnimationAudioBubblingViewModel
import com.obrivel.readingtogether.ui.animation.AnimationBubblingViewModel
import com.obrivel.readingtogether.ui.bookdetail.BookDetailInteractionType
import com.obrivel.readingtogether.ui.bookdetail.BookDetailInteractionViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class InteractionTest {
    @get:Rule
    val app = AppRule()

    @Before
    fun openBook() {
        app.launchHome()
        app.openBook("小熊的春天", "小熊醒来了。")
    }

    private fun clickables(): List<SemanticsNode> = app.compose.onAllNodes(hasClickAction()).fetchSemanticsNodes()

    /**
     * Clicks a node by its id, using its index in a fresh fetch of the clickable nodes, so the
     * index matches the node being clicked.
     */
    private fun click(node: SemanticsNode) =
        app.compose.onAllNodes(hasClickAction())[clickables().indexOfFirst { it.id == node.id }].performClick()

    /** The 40-dp thumbnails and buttons of the side bar, top to bottom: the page's videos, then its pictures. */
    private fun sideBarTiles(): List<SemanticsNode> {
        // The rightmost clickable edge serves as the screen width. With 1080, tiles must start
        // beyond 720.
        val width = app.compose.onAllNodes(hasClickAction()).fetchSemanticsNodes().maxOf { it.boundsInRoot.right }
        return clickables().filter { it.boundsInRoot.left > width * 2 / 3 && it.size.width in 36..44 && it.size.height in 36..44 }
            .sortedWith(compareBy({ it.boundsInRoot.top }, { it.boundsInRoot.left }))
    }

    private fun openSideBarOnPageTwo() {
        app.compose.onNodeWithText("春天的森林 >").performClick()
        app.waitForText("< 小熊醒了")
        app.compose.onAllNodes(hasClickAction()).onLast().performClick()
        app.waitForText("说一说，森林里有什么？")
    }

    /**
     * Looked up on each access, so it returns the model the screen holds.
     */
    private val interaction get() = app.viewModel(BookDetailInteractionViewModel::class.java)

    @Test
    fun pictureThumbnailOpensTheViewerThereAndItsArrowsPageThrough() {
        openSideBarOnPageTwo()
        // The page has two videos, so tile 3 is the second picture and the viewer opens at index
        // 1.
        click(sideBarTiles()[3])
        app.waitUntil { interaction.uiState.value.isInteractionExpanded }
        assertEquals(BookDetailInteractionType.PICTURE, interaction.uiState.value.bookDetailInteractionType)
        assertEquals(1, interaction.interactionPictureUiState.value.currentIndex)
        // Count with both arrows shown; index 2 hides next, and index 0 hides previous.
        val withBothArrows = clickables().size

        interaction.changePictureIndex(2)
        app.waitUntil { clickables().size == withBothArrows - 1 }
        interaction.changePictureIndex(1)
        app.waitUntil { clickables().size == withBothArrows }
        interaction.changePictureIndex(0)
        app.waitUntil { clickables().size == withBothArrows - 1 }
    }

    @Test
    fun videoThumbnailOpensThePlayerThereAndCloseCollapses() {
        openSideBarOnPageTwo()
        // Tile 1 is the second video, so the player opens at index 1.
        click(sideBarTiles()[1])
        app.waitUntil { interaction.uiState.value.isInteractionExpanded }
        assertEquals(BookDetailInteractionType.VIDEO, interaction.uiState.value.bookDetailInteractionType)
        assertEquals(listOf("videos/forest1.mp4", "videos/forest2.mp4"), interaction.interactionVideoUiState.value.list)
        assertEquals(1, interaction.interactionVideoUiState.value.currentIndex)

        // The close button is found by its content description as it stands.
        app.compose.onNode(hasContentDescription("unused")).performClick()
        app.waitUntil { !interaction.uiState.value.isInteractionExpanded }
    }

    @Test
    fun pageAnimationStepsItsItemsInAndOutWithinBounds() {
        // Goes to the third page, whose animation is checked.
        app.compose.onNodeWithText("春天的森林 >").performClick()
        app.waitForText("小熊去散步 >")
        app.compose.onNodeWithText("小熊去散步 >").performClick()
        app.waitForText("< 春天的森林")
        val bubbling = app.viewModel(AnimationBubblingViewModel::class.java)
        app.waitUntil { bubbling.uiState.value.ready }
        assertEquals(3, bubbling.uiState.value.items.size)
        assertTrue(bubbling.uiState.value.items.first().uri!!.endsWith("package_pkg_BK0001/anim/i1.png"))

        // Previous at 0 stays at 0. Four nexts then stop at 3, one per item.
        bubbling.previous()
        assertEquals(0, bubbling.uiState.value.currentOrder)
        repeat(4) { bubbling.next() }
        assertEquals(3, bubbling.uiState.value.currentOrder)
        bubbling.previous()
        assertEquals(2, bubbling.uiState.value.currentOrder)
    }

    @Test
    fun lastRowsButtonScrollsClearOfTheToggleAndOpensItsAudioBubbling() {
        openSideBarOnPageTwo()
        val interaction = interaction
        // Scrolls the side bar to its end so the last row is clear of the toggle.
        app.compose.onNode(hasScrollToIndexAction()).performTouchInput { repeat(3) { swipeUp() } }
        app.compose.mainClock.advanceTimeBy(5_000) // lets the fling end, or the tap only stops it
        // The last row's bounds; the tile whose vertical centre lies in them is that row's button.
        val lastRow = app.compose.onNodeWithText("听一听：谁在说话").fetchSemanticsNode().boundsInRoot
        click(sideBarTiles().single { it.boundsInRoot.center.y in lastRow.top..lastRow.bottom })
        app.waitUntil { interaction.uiState.value.bookDetailInteractionType == BookDetailInteractionType.ANIMATION_AUDIO_BUBBLING }
        val model = app.viewModel(AnimationAudioBubblingViewModel::class.java)
        app.waitUntil { model.uiState.value.ready }
        assertEquals(listOf(1, 2, 3), model.uiState.value.items.map { it.timing })
        // The player playing now, which must be released once the animation is shown again.
        val first = model.player!!
        // Shown again, it plays on a new player and lets the old one go; leaving the book lets
        // the new one go too.
        app.compose.runOnIdle { model.initAnimation(interaction.currentAnimation) }
        assertTrue(first.isReleased)
        val second = model.player!!
        assertFalse(second.isReleased)
        app.compose.onNodeWithText("<").performClick()
        app.waitUntil { second.isReleased }
    }
}
