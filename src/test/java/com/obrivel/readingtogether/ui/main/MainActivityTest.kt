/*
 * Tests MainActivity's start-up routing. On a first launch the privacy dialog appears; agreeing
 * stores the first-launch flag as false, and disagreeing finishes the activity. After that, a
 * stored token decides between the login and home screens, and a posted token-invalid event sends
 * a logged-in user back to login.
 */
package com.obrivel.readingtogether.ui.main

import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.obrivel.readingtogether.AppRule
import com.obrivel.readingtogether.event.EventHandler
import com.obrivel.readingtogether.event.TokenInvalidEvent
import com.obrivel.readingtogether.util.BooleanPreferencesKey
import com.obrivel.readingtogether.util.BooleanPreferencesManager
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    @get:Rule
    val app = AppRule()

    private fun firstLaunchFlag() = runBlocking {
        // The default is true, so a flag that was never written reads as a first launch.
        BooleanPreferencesManager(app.context).getBoolean(BooleanPreferencesKey.FIRST_LAUNCH, true).first()
    }

    @Test
    fun firstLaunchShowsPrivacyPolicyAndAgreeingStoresIt() {
        // `use` closes the first scenario, so the second launch is a new activity that has to rely
        // on the stored flag.
        app.launch().use {
            app.waitForText("用户协议和隐私政策")
            app.compose.onNodeWithText("同意").performClick()
            app.compose.waitForIdle()
            // No matching nodes means the dialog has closed.
            assertEquals(0, app.compose.onAllNodesWithText("用户协议和隐私政策").fetchSemanticsNodes().size)
            assertFalse(firstLaunchFlag())
        }
        app.launch()
        app.waitForText("获取验证码")
        // The second launch skips the dialog and goes to login, because the flag was stored as
        // false.
        assertEquals(0, app.compose.onAllNodesWithText("用户协议和隐私政策").fetchSemanticsNodes().size)
    }

    @Test
    fun disagreeingLeavesTheApp() {
        var activity: MainActivity? = null
        // The activity is captured here so `isFinishing` can be checked after the dialog's button
        // is tapped.
        app.launch().onActivity { activity = it }
        app.waitForText("不同意并退出")
        app.compose.onNodeWithText("不同意并退出").performClick()
        app.compose.waitForIdle()
        assertTrue(activity!!.isFinishing)
        // The flag is still true, so disagreeing stored nothing and the dialog will show again
        // next launch.
        assertTrue(firstLaunchFlag())
    }

    @Test
    fun noTokenStartsAtLogin() {
        app.stored()
        app.launch()
        app.waitForText("获取验证码")
    }

    @Test
    fun storedTokenStartsAtHomeAndTokenInvalidReturnsToLogin() {
        app.loggedIn()
        app.launch()
        app.waitForText("一起读绘本")
        // The login screen's send-code text must be absent, not just the home title present.
        assertEquals(0, app.compose.onAllNodesWithText("获取验证码").fetchSemanticsNodes().size)

        // The event is posted from the test thread; the app's reaction is to show the login form
        // again.
        runBlocking { EventHandler.postTokenInvalidEvent(TokenInvalidEvent("token invalid")) }
        app.waitForText("获取验证码")
    }
}
