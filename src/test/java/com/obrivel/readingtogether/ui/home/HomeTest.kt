/*
 * Runs MainActivity logged in and checks the home screen's settings menu, the update checks, the
 * scan permission flow and the book list button. Each test launches home through launchHome, which
 * keeps the activity for intent checks. The stub's latest version starts equal to the app's, so
 * launch shows no update dialog unless a test changes it first. Started activities are read from
 * the application's or the activity's shadow queue.
 */
package com.obrivel.readingtogether.ui.home

import android.Manifest
import android.app.AlertDialog
import android.app.Application
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.provider.Settings
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import com.obrivel.readingtogether.AppRule
import com.obrivel.readingtogether.BuildConfig
import com.obrivel.readingtogether.ui.main.MainActivity
import com.obrivel.readingtogether.util.UserInfoManager
import com.obrivel.readingtogether.util.UserInfoPreferencesKey
import java.io.File
import java.util.concurrent.CountDownLatch
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class HomeTest {
    @get:Rule
    val app = AppRule()

    private val application get() = ApplicationProvider.getApplicationContext<Application>()

    @Before
    fun start() {
        // Both run before any launch, so the first screen is home and the launch update check
        // finds nothing new.
        app.loggedIn()
        app.stub.latestVersion = BuildConfig.VERSION_NAME
    }

    /**
     * Set in launchHome; the update dialog starts its intent from this activity.
     */
    private lateinit var activity: MainActivity

    private fun launchHome() {
        app.launch().onActivity { activity = it }
        app.waitForText("一起读绘本")
    }

    /** The settings icon, the scan button and the book list button, in that order. */
    private fun clickable(index: Int) = app.compose.onAllNodes(hasClickAction())[index]

    /**
     * Opens the settings menu, picks the item and waits for the click to settle.
     */
    private fun menu(item: String) {
        clickable(0).performClick()
        app.waitForText(item)
        app.compose.onNodeWithText(item).performClick()
        app.compose.waitForIdle()
    }

    /**
     * Takes the next intent from the application's queue, so each call returns a later intent.
     */
    private fun nextIntent(): Intent = shadowOf(application).nextStartedActivity

    private fun waitForToast(text: String) = app.waitUntil { ShadowToast.showedToast(text) }

    @Test
    fun cleanCacheRemovesPackagesAndArchives() {
        // An unpacked package directory in filesDir and an archive in cacheDir, the two things the
        // cache clean must remove.
        val unpacked = File(application.filesDir, "package_book1").apply { mkdirs() }
        File(unpacked, "page1.png").writeText("page")
        val archive = File.createTempFile("archive_", ".zip", application.cacheDir)
        launchHome()
        menu("清除缓存")
        waitForToast("缓存已清除")
        assertFalse(unpacked.exists())
        assertFalse(archive.exists())
    }

    @Test
    fun checkUpdateShowsANewerVersionAndOpensItsUrl() {
        launchHome()
        // Raised after launch, so only the forced check from the menu sees the newer version.
        app.stub.latestVersion = "9.9.9"
        menu("检查更新")
        app.waitUntil { ShadowAlertDialog.getLatestAlertDialog()?.isShowing == true }
        val dialog = ShadowAlertDialog.getLatestAlertDialog() as AlertDialog
        assertEquals("发现新版本 9.9.9", shadowOf(dialog).title)
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Runs the main looper so the button's click handler starts its intent before the check.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("https://download.storybox.example/app/reading-together-1.1.0.apk",
            shadowOf(activity).nextStartedActivity.dataString)
    }

    @Test
    fun resumeChecksForUpdatesWithoutHoldingTheMainThread() {
        // The stub holds the update answer until the latch is released.
        val hold = CountDownLatch(1)
        app.stub.updateHold = hold
        app.stub.latestVersion = "9.9.9"
        launchHome()
        // Home is up while update/info still waits for its answer.
        assertNull(ShadowAlertDialog.getLatestAlertDialog())
        hold.countDown()
        app.waitUntil { ShadowAlertDialog.getLatestAlertDialog()?.isShowing == true }
        assertEquals("发现新版本 9.9.9", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).title)
    }

    @Test
    fun forcedCheckWithNothingNewerSaysTheAppIsCurrent() {
        // Versions are equal, so the forced check answers with a toast instead of a dialog.
        launchHome()
        menu("检查更新")
        waitForToast("当前已是最新版本")
    }

    @Test
    fun privacyPolicyOpensTheBrowser() {
        launchHome()
        menu("隐私政策")
        val intent = nextIntent()
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals("https://www.vendor.example/templates/privacy-policy.html", intent.dataString)
    }

    @Test
    fun aboutUsShowsVersionCompanyAndLinks() {
        launchHome()
        menu("关于我们")
        app.waitForText("当前版本：${BuildConfig.VERSION_NAME}")
        app.compose.onNodeWithText("公司：Obrivel").assertExists()
        app.compose.onNodeWithText("contact@vendor.example").performClick()
        assertEquals("mailto:contact@vendor.example", nextIntent().dataString)
        app.compose.onNodeWithText("ICP", substring = true).performClick()
        assertEquals("https://beian.miit.gov.cn/", nextIntent().dataString)
        // Closing the dialog must remove its text from the screen.
        app.compose.onNodeWithText("OK", ignoreCase = true).performClick()
        app.compose.waitForIdle()
        assertEquals(0, app.compose.onAllNodesWithText("公司：Obrivel").fetchSemanticsNodes().size)
    }

    @Test
    fun logoutClearsUserInfoAndReturnsToLogin() {
        launchHome()
        menu("退出登录")
        waitForToast("退出登录")
        app.waitForText("获取验证码")
        // The token is read from the stored preferences until it is empty.
        app.waitUntil { runBlocking { UserInfoManager(application).getString(UserInfoPreferencesKey.TOKEN).first() }.isEmpty() }
    }

    @Test
    fun scanWithCameraPermissionOpensScan() {
        shadowOf(application).grantPermissions(Manifest.permission.CAMERA)
        launchHome()
        clickable(1).performClick()
        app.waitForText("请输入兑换码")
    }

    @Test
    fun scanWithoutCameraPermissionAsksForItThenOffersTheSettingsPage() {
        // Denied, the first tap shows the request dialog; cancel closes it without asking.
        shadowOf(application).denyPermissions(Manifest.permission.CAMERA)
        launchHome()
        clickable(1).performClick()
        app.waitForText("需要您的授权")
        app.compose.onNodeWithText("授权").assertExists()
        app.compose.onNodeWithText("取消").performClick()
        app.compose.waitForIdle()
        assertEquals(0, app.compose.onAllNodesWithText("需要您的授权").fetchSemanticsNodes().size)

        clickable(1).performClick()
        app.waitForText("授权")
        // Tapping the grant button asks for the permission, and the request is denied.
        app.compose.onNodeWithText("授权").performClick()
        app.compose.waitForIdle()
        // Denied for good, a second request would be ignored: the dialog sends the user to settings.
        clickable(1).performClick()
        app.waitForText("去设置中授权")
        app.compose.onNodeWithText("去设置中授权").performClick()
        val intent = nextIntent()
        // The settings intent names this app's package.
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, intent.action)
        assertEquals("package:${application.packageName}", intent.dataString)
    }

    @Test
    fun bookListOpensTheList() {
        launchHome()
        clickable(2).performClick()
        app.waitForText("绘本列表")
    }
}
