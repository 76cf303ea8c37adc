/*
 * Robolectric UI tests of the login screen, run on a launched app whose setup reaches the login
 * form directly. Each test types a mobile number, taps the send-code button and checks the result
 * through toasts, the stored user preferences and the code `app.stub` has on record for that
 * number. The form's nodes are found by role and position: the two text-settable fields and the
 * single toggleable agreement. Most waits poll `app.waitUntil`, because sending, logging in and
 * storing all finish asynchronously.
 */
package com.obrivel.readingtogether.ui.login

import android.net.ConnectivityManager
import android.os.Looper
import androidx.compose.ui.test.assertIsEnabled
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.assertTextEquals
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.lifecycle.viewModelScope
import com.obrivel.readingtogether.AppRule
import com.obrivel.readingtogether.util.UserInfoManager
import com.obrivel.readingtogether.util.UserInfoPreferencesKey
import java.time.Duration
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.isActive
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class LoginTest {
    @get:Rule
    val app = AppRule()

    @Before
    fun start() {
        // As `noTokenStartsAtLogin` in MainActivityTest also shows, this setup leads straight to
        // the login form, where a bare launch first shows the privacy dialog.
        app.stored()
        app.launch()
        // Waiting for the send-code text makes every test start with the form composed.
        app.waitForText("获取验证码")
    }

    /**
     * These are getters, so the semantics tree is queried again on each use. They assume the
     * mobile field comes before the code field among the text-settable nodes.
     */
    private val mobileField get() = app.compose.onAllNodes(hasSetTextAction())[0]
    private val codeField get() = app.compose.onAllNodes(hasSetTextAction())[1]
    /**
     * `onNode` needs exactly one match, so a second toggleable on the screen would fail every test
     * that ticks the agreement.
     */
    private val agreement get() = app.compose.onNode(isToggleable())

    /**
     * `showedToast` looks at every toast shown so far in the test, so once the text has appeared
     * the wait stays satisfied.
     */
    private fun waitForToast(text: String) = app.waitUntil { ShadowToast.showedToast(text) }

    /**
     * Reads the current value through a new `UserInfoManager`, blocking until the flow's first
     * emission.
     */
    private fun stored(key: androidx.datastore.preferences.core.Preferences.Key<String>) =
        runBlocking { UserInfoManager(app.context).getString(key).first() }

    @Test
    fun loginWithTheSentCodeGoesHome() {
        // Taken while Login is still shown, so the model can be checked after navigation has left
        // the screen.
        val model = app.viewModel(LoginViewModel::class.java)
        mobileField.performTextInput("1380013800a")
        // The input with a letter came first. This assertion expects only `MOBILE` to remain
        // afterwards, so the field must refuse that input outright rather than keep its digits.
        mobileField.performTextInput(MOBILE)
        mobileField.assertTextEquals(MOBILE)
        app.compose.onNodeWithText("获取验证码").performClick()
        waitForToast("发送成功")
        // After a successful send, the button turns into a 60-second countdown and is disabled.
        app.compose.onNodeWithText("重新获取60s").assertIsNotEnabled()

        // The `!!` fails the test if no code was recorded for the number.
        codeField.performTextInput(app.stub.codeFor(MOBILE)!!)
        // The agreement has to be ticked, or login is refused; `uncheckedAgreementSendsNothing`
        // covers that case.
        agreement.performClick()
        app.compose.onNodeWithText("登录").performClick()
        waitForToast("登录成功")
        app.waitForText("一起读绘本")
        // The token is written asynchronously after the home screen appears, so it is polled
        // rather than read once.
        app.waitUntil { stored(UserInfoPreferencesKey.TOKEN).isNotEmpty() }
        // The expected nickname is "用户" plus the last four digits of `MOBILE`: "13800138000" gives
        // "8000".
        assertEquals("用户8000", stored(UserInfoPreferencesKey.NICKNAME))
        // Login left the back stack, and its countdown stopped with it.
        app.waitUntil { !model.viewModelScope.isActive }
        // The main looper is advanced 3 s of virtual time; had the countdown kept running,
        // `seconds` would have changed.
        val seconds = model.seconds
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        assertEquals(seconds, model.seconds)
    }

    @Test
    fun uncheckedAgreementSendsNothing() {
        mobileField.performTextInput(MOBILE)
        app.compose.onNodeWithText("获取验证码").performClick()
        waitForToast("发送成功")
        val code = app.stub.codeFor(MOBILE)!!
        codeField.performTextInput(code)
        app.compose.onNodeWithText("登录").performClick()
        waitForToast("请阅读并同意《隐私政策》和《用户协议》")
        // The code was correct, so a login request that reached the stub would have used it up;
        // finding it unchanged shows the missing agreement stopped the request.
        assertEquals(code, app.stub.codeFor(MOBILE))
    }

    @Test
    fun wrongCodeShowsTheServersMessage() {
        mobileField.performTextInput(MOBILE)
        app.compose.onNodeWithText("获取验证码").performClick()
        waitForToast("发送成功")
        // A one-digit code cannot match the six-digit one that was sent, so the server's error
        // message is the toast expected.
        codeField.performTextInput("1")
        agreement.performClick()
        app.compose.onNodeWithText("登录").performClick()
        waitForToast("验证码错误")
        // The failed login must leave no token behind.
        assertTrue(stored(UserInfoPreferencesKey.TOKEN).isEmpty())
    }

    @Test
    fun failedSendGivesTheButtonBack() {
        // Only three digits, so the send request is rejected; the button must come back instead of
        // starting a countdown.
        mobileField.performTextInput("123")
        app.compose.onNodeWithText("获取验证码").performClick()
        waitForToast("发送失败")
        // Lets recomposition after the failure finish before the enabled state is checked.
        app.compose.waitForIdle()
        app.compose.onNodeWithText("获取验证码").assertIsEnabled()
    }

    @Test
    fun offlineSendShowsFailureAndSendsNoCode() {
        // With no active network reported, the send must fail before anything reaches the stub.
        shadowOf(app.context.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
        mobileField.performTextInput(MOBILE)
        app.compose.onNodeWithText("获取验证码").performClick()
        waitForToast("发送失败")
        // Null means no code was ever recorded for the number.
        assertEquals(null, app.stub.codeFor(MOBILE))
    }

    private companion object {
        const val MOBILE = "13800138000"
    }
}
