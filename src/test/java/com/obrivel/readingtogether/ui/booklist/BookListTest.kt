/*
 * Tests the book list screen's navigation and BookListViewModel paging against the stub. The model
 * is built directly, and its scope's child jobs tell when loading has ended. A failed page leaves
 * the list as it was, and a later loadMore asks for that page again.
 */
package com.obrivel.readingtogether.ui.booklist

import android.net.ConnectivityManager
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.espresso.Espresso
import com.obrivel.readingtogether.AppRule
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.job
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class BookListTest {
    @get:Rule
    val app = AppRule()

    @Test
    fun listOpensABookAndBackReturnsHome() {
        app.launchHome()
        app.openBook("月亮船", "月亮船出发了。")
        app.compose.onNodeWithText("<").performClick()
        app.waitForText("小熊的春天")
        // The system back press leaves the list for home.
        Espresso.pressBack()
        app.waitForText("一起读绘本")
    }

    @Test
    fun refreshReplacesAndLoadMoreExtendsOnceAtATime() {
        app.launchHome()
        // Creating the model starts the first page load.
        val model = BookListViewModel(app.api())
        // A load clears both flags one after the other, so the test waits for the load itself.
        val loadsEnded = { model.viewModelScope.coroutineContext.job.children.none { it.isActive } }
        app.waitUntil(condition = loadsEnded)
        // The first page holds 100 books.
        assertEquals(100, model.bookList.size)

        // Offline, the second page fails; back online, loadMore asks for it again.
        val manager = app.context.getSystemService(ConnectivityManager::class.java)!!
        val connectivity = shadowOf(manager)
        // Kept so the network can be restored after the offline step.
        @Suppress("DEPRECATION") val network = manager.activeNetworkInfo
        connectivity.setActiveNetworkInfo(null)
        model.loadMore()
        app.waitUntil(condition = loadsEnded)
        assertEquals(100, model.bookList.size)
        connectivity.setActiveNetworkInfo(network)

        // Two calls in a row load only one page: 100 plus 5 gives 105, not 110.
        model.loadMore()
        model.loadMore()
        app.waitUntil(condition = loadsEnded)
        assertEquals(105, model.bookList.size)

        // Refresh replaces the list with the first page and does not append to it.
        model.refresh()
        app.waitUntil(condition = loadsEnded)
        assertEquals(100, model.bookList.size)
        assertEquals("小熊的春天", model.bookList.first().title)
        model.viewModelScope.cancel()
    }
}
