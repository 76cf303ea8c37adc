/*
 * Covers the book package path: a download on first opening, reuse on later openings, two
 * downloads at once, a failed download, and decrypt-then-unpack of a stub package. The stub counts
 * downloads and keeps reading records, and the tests check both against the files written under
 * filesDir.
 */
package com.obrivel.readingtogether.ui.bookdetail

import android.app.Application
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.lifecycle.viewModelScope
import com.obrivel.readingtogether.AppRule
import com.obrivel.readingtogether.download.FILE_HOST_PROPERTY
import com.obrivel.readingtogether.download.FileDownloadViewModel
import com.obrivel.readingtogether.util.BookFileUtil
import com.obrivel.readingtogether.util.CryptoUtil
import java.io.File
import kotlinx.coroutines.cancel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.Placeholders

@RunWith(RobolectricTestRunner::class)
class BookDetailTest {
    @get:Rule
    val app = AppRule()

    @Test
    fun openingABookDownloadsItOnceAndRecordsTheReading() {
        app.launchHome()
        app.openBook("小熊的春天", "小熊醒来了。")
        // The stub counts requests per package, so 1 means exactly one download.
        assertEquals(1, app.stub.downloadCount("pkg_BK0001"))
        assertTrue(File(app.context.filesDir, "package_pkg_BK0001/pages/p1.png").isFile)
        // The newest record whose value is 1, meaning the reading just opened.
        val record = app.stub.records().filterValues { it == 1 }.keys.max()

        // Leaving the book must mark that record completed on the stub.
        app.compose.onNodeWithText("<").performClick()
        app.waitUntil { app.stub.isCompleted(record) }

        app.compose.onNodeWithText("小熊的春天").performClick()
        app.waitForText("小熊醒来了。")
        // The second opening reads the unpacked pages, so the count stays at 1.
        assertEquals(1, app.stub.downloadCount("pkg_BK0001"))
    }

    @Test
    fun aSecondDownloadLeavesTheRunningOneItsOwnBook() {
        // Built directly with no owner, so its scope is cancelled by hand at the end.
        val model = FileDownloadViewModel(app.context as Application)
        // Two downloads back to back; each must finish with its own pages in its own package
        // directory.
        model.download(2, "pkg_BK0002", "moon-boat-21c9")
        model.download(3, "pkg_BK0003", "good-friends-9d04")
        app.waitUntil {
            listOf("pkg_BK0002", "pkg_BK0003").all { File(app.context.filesDir, "package_$it/pages/p1.png").isFile }
        }
        model.viewModelScope.cancel()
    }

    @Test
    fun failedDownloadShowsNoPages() {
        // Points the file host at a stub path that fails, so the download cannot succeed.
        System.setProperty(FILE_HOST_PROPERTY, app.stub.url + "missing/")
        app.launchHome()
        // The third clickable on home opens the book list.
        app.compose.onAllNodes(androidx.compose.ui.test.hasClickAction())[2].performClick()
        app.waitForText("月亮船")
        app.compose.onNodeWithText("月亮船").performClick()
        // A reading record shows the opening was attempted before the screen is checked.
        app.waitUntil { app.stub.records().isNotEmpty() }
        app.compose.waitForIdle()
        assertEquals(0, app.compose.onAllNodesWithText("月亮船出发了。").fetchSemanticsNodes().size)
        assertTrue(app.context.filesDir.list()!!.none { it.startsWith("package_") })
    }

    @Test
    fun packageTheStubEncryptedDecryptsAndUnpacks() {
        val names = listOf("pages/p1.png", "audio/book.wav")
        // Packs the two entries, then encrypts with key 7 and "cipher". CryptoUtil must decrypt
        // with the same pair before unpack can read the archive.
        val encrypted = Placeholders.encrypt(Placeholders.zip(names), 7, "cipher")
        val zip = File.createTempFile("archive_", ".zip", app.context.cacheDir).apply { writeBytes(CryptoUtil.decrypt(encrypted, 7, "cipher")) }
        val dir = File(app.context.filesDir, "package_test")
        BookFileUtil.unpack(zip, dir.path)
        // The unpacked audio must have exactly the length of the placeholder it was built from.
        assertEquals(Placeholders.wav("audio/book.wav").size.toLong(), File(dir, "audio/book.wav").length())
        assertTrue(File(dir, "pages/p1.png").length() > 0)
    }
}
