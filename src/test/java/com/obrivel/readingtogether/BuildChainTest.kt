package com.obrivel.readingtogether

import android.content.Context
import androidx.compose.foundation.layout.Row
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.test.core.app.ApplicationProvider
import com.obrivel.readingtogether.ui.main.lambda1
import com.obrivel.readingtogether.ui.main.lambda2
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Kotlin, Compose, the AARs, aapt's resources and the checked-in R ids, end to end under Robolectric. */
@RunWith(RobolectricTestRunner::class)
class BuildChainTest {

    @get:Rule
    val composeRule = createComposeRule()

    @Test
    fun privacyDialogLabelsShowTheirStrings() {
        composeRule.setContent { Row { lambda1(); lambda2() } }

        val context = ApplicationProvider.getApplicationContext<Context>()
        composeRule.onNodeWithText(context.getString(R.string.agree)).assertIsDisplayed()
        composeRule.onNodeWithText("不同意并退出").assertIsDisplayed()
    }
}
