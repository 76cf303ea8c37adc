/*
 * Tests the scan screen, reached from home with a logged-in user. A result returned from the ZXing
 * `CaptureActivity`, a typed exchange code, and an unknown code each either open a book or show
 * the server's error. Setup grants the camera and removes any newer version on offer, so nothing
 * stands between home and this screen.
 */
package com.obrivel.readingtogether.ui.scan

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.Intent
import androidx.compose.ui.test.assertTextEquals
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ApplicationProvider
import com.google.zxing.client.android.Intents
import com.journeyapps.barcodescanner.CaptureActivity
import com.obrivel.readingtogether.AppRule
import com.obrivel.readingtogether.BuildConfig
import com.obrivel.readingtogether.ui.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class ScanTest {
    @get:Rule
    val app = AppRule()

    private lateinit var activity: MainActivity

    @Before
    fun openScan() {
        app.loggedIn()
        // The latest version is set to this build's own version, so the update check offers
        // nothing newer.
        app.stub.latestVersion = BuildConfig.VERSION_NAME
        // The camera permission is granted up front, so tapping scan can start the capture
        // activity.
        shadowOf(ApplicationProvider.getApplicationContext<Application>()).grantPermissions(Manifest.permission.CAMERA)
        // The activity is kept for the shadow calls that inspect started activities and deliver
        // results.
        app.launch().onActivity { activity = it }
        app.waitForText("一起读绘本")
        // The second clickable on the home screen opens the scan screen; a change in the order of
        // home's clickables breaks this.
        app.compose.onAllNodes(hasClickAction())[1].performClick()
        app.waitForText("请输入兑换码")
    }

    @Test
    fun scannedQrCodeOpensItsBook() {
        app.compose.onNode(hasText("扫一扫") and hasClickAction()).performClick()
        app.compose.waitForIdle()
        // The intent the app started for a result, checked to be the barcode capture activity.
        val scan = shadowOf(activity).nextStartedActivityForResult
        assertEquals(CaptureActivity::class.java.name, scan.intent.component?.className)
        // Delivers an OK result carrying the scanned text under `Intents.Scan.RESULT`, the extra
        // ZXing's capture activity returns.
        shadowOf(activity).receiveResult(
            scan.intent, Activity.RESULT_OK,
            Intent().putExtra(Intents.Scan.RESULT, "https://qr.storybox.example/BK0002")
        )
        // The book that this QR text leads to opens.
        app.waitForText("月亮船")
    }

    @Test
    fun exchangeCodeOpensItsBook() {
        app.compose.onNode(hasSetTextAction()).performTextInput("EX0001")
        app.compose.onNodeWithText("确定").performClick()
        // The book this exchange code leads to opens.
        app.waitForText("小熊的春天")
    }

    @Test
    fun unknownCodeShowsTheErrorAndStays() {
        app.compose.onNode(hasSetTextAction()).performTextInput("NOPE")
        app.compose.onNodeWithText("确定").performClick()
        // The server's error text is shown as a toast.
        app.waitUntil { ShadowToast.showedToast("无效的二维码或兑换码") }
        // The typed code is still in the field, so the screen did not navigate or clear it.
        app.compose.onNode(hasSetTextAction()).assertTextEquals("NOPE")
    }
}
