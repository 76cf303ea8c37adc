/*
 * Tests the reading screen from home: page turning by the title buttons, the side bar's
 * interaction list, and a view model's caption and interaction timing traced by playback position.
 * The next button reads "<next title> >" and the previous one reads "< <previous title>", so each
 * step waits for the other button's label.
 */
package com.obrivel.readingtogether.ui.bookdetail

import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.lifecycle.SavedStateHandle
import com.obrivel.readingtogether.AppRule
import com.obrivel.readingtogether.util.NavArguments
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.cancel
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ReadingViewTest {
    @get:Rule
    val app = AppRule()

    @Before
    fun home() {
        app.launchHome()
    }

    @Test
    fun pagesTurnForwardAndBackWithinTheBook() {
        app.openBook("小熊的春天", "小熊醒来了。")
        app.compose.onNodeWithText("春天的森林 >").performClick()
        app.waitForText("< 小熊醒了")
        app.compose.onNodeWithText("春天的森林").assertExists()
        app.compose.onNodeWithText("小熊去散步 >").performClick()
        app.waitForText("< 春天的森林")
        app.compose.onNodeWithText("小熊去散步").assertExists()
        // On the last page there is no button ending in " >".
        assertEquals(0, app.compose.onAllNodesWithText(" >", substring = true).fetchSemanticsNodes().size)
        app.compose.onNodeWithText("< 春天的森林").performClick()
        app.waitForText("< 小熊醒了")
        app.compose.onNodeWithText("< 小熊醒了").performClick()
        app.waitForText("小熊醒来了。")
        // Back on the first page there is no button starting with "< ".
        assertEquals(0, app.compose.onAllNodesWithText("< ", substring = true).fetchSemanticsNodes().size)
    }

    @Test
    fun sideBarListsThePagesInteractions() {
        app.openBook("小熊的春天", "小熊醒来了。")
        app.compose.onNodeWithText("春天的森林 >").performClick()
        app.waitForText("< 小熊醒了")
        // The last clickable node is the side bar toggle.
        app.compose.onAllNodes(hasClickAction()).onLast().performClick()
        app.waitForText("说一说，森林里有什么？")
        listOf("看一看：春天的森林", "圆圈图", "气泡图").forEach {
            app.compose.onNodeWithText(it).assertExists()
        }
    }

    @Test
    fun captionAndInteractionsFollowTheAudio() {
        // Built directly with book BK0001 and type 1 in the saved state, the arguments the screen
        // would receive.
        val model = BookDetailViewModel(
            app.api(), SavedStateHandle(mapOf(NavArguments.BOOK_CODE.argumentName to "BK0001", NavArguments.TYPE.argumentName to 1))
        )
        // A no-op download callback, so the model works without fetching a package.
        model.setDownload { _, _, _ -> }
        app.waitUntil { model.uiState.value.currentTitle == "小熊醒了" }
        assertEquals("小熊醒来了。", model.syncContentUiState.value.description)

        // Position 2500 falls in the second caption; 1000 later returns the first.
        model.updateSyncContent(2500)
        assertEquals("春天来了！", model.syncContentUiState.value.description)
        // The interaction is shown at 1999 and gone at 2000, so its range ends just before 2000.
        model.updateInteraction(1999)
        assertEquals(listOf("听，小鸟在唱歌。"), model.interactionListUiState.value.interactionList?.map { it.content })
        model.updateInteraction(2000)
        assertEquals(null, model.interactionListUiState.value.interactionList)
        model.updateSyncContent(1000)
        assertEquals("小熊醒来了。", model.syncContentUiState.value.description)
        model.viewModelScope.cancel()
    }
}
