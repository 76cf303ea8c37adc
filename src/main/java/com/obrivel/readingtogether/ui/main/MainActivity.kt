/*
 * Hosts the Compose UI and chooses the start screen from stored preferences before any content is
 * set. onCreate reads the saved token and the first-launch flag, picks the login or home route,
 * and shows a privacy dialog until the user confirms, which saves the flag, or cancels, which
 * closes the task. Update checks run on every resume but are gated by allowCheckUpdate, which a
 * Timer reopens an hour after each check. onDestroy cancels that timer.
 */
package com.obrivel.readingtogether.ui.main

import android.os.Bundle
import android.util.Log
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.lifecycleScope
import com.obrivel.readingtogether.extension.hideSystemBars
import com.obrivel.readingtogether.extension.lockScreenOrientationLandscape
import com.obrivel.readingtogether.network.AppApiRemoteDataSource
import com.obrivel.readingtogether.ui.theme.AppTheme
import com.obrivel.readingtogether.util.BooleanPreferencesKey
import com.obrivel.readingtogether.util.BooleanPreferencesManager
import com.obrivel.readingtogether.util.Destinations
import com.obrivel.readingtogether.util.UpdateManager
import com.obrivel.readingtogether.util.UriUtil
import com.obrivel.readingtogether.util.UserInfoManager
import com.obrivel.readingtogether.util.UserInfoPreferencesKey
import dagger.hilt.android.AndroidEntryPoint
import java.util.Timer
import java.util.TimerTask
import javax.inject.Inject
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

@AndroidEntryPoint(ComponentActivity::class)
class MainActivity : Hilt_MainActivity() {

    @Inject
    lateinit var api: AppApiRemoteDataSource

    @Inject
    lateinit var userInfoManager: UserInfoManager

    @Inject
    lateinit var booleanPreferencesManager: BooleanPreferencesManager

    @Inject
    lateinit var updateManager: UpdateManager

    /**
     * Cleared when a check starts and set back to true only by the timer task, so resumes within
     * the hour skip the check.
     */
    private var allowCheckUpdate = true

    private val checkUpdateTimer = Timer()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // 获取Uri文件夹
        val filePath = this.applicationContext.filesDir.absolutePath
        UriUtil.setFilePath(filePath)

        // runBlocking with first() takes one value from each preference flow, so the route and
        // dialog state are known before setContent runs.
        val token = runBlocking { userInfoManager.getString(UserInfoPreferencesKey.TOKEN).first() }
        val isFirstLaunch =
            runBlocking { booleanPreferencesManager.getBoolean(BooleanPreferencesKey.FIRST_LAUNCH, true).first() }
        Log.d("LOG", "Token present: ${token.isNotBlank()}")
        // A blank token, including one of only whitespace, starts at login; any other token starts
        // at home.
        val startDest = if (token.isBlank()) Destinations.LOGIN_ROUTE else Destinations.HOME_ROUTE
        lockScreenOrientationLandscape()
        hideSystemBars()
        setContent {
            // Seeded once from the flag read above; remember keeps the value across
            // recompositions, so only onConfirm hides the dialog.
            val dialogState = remember { mutableStateOf(isFirstLaunch) }
            val context = LocalContext.current
            AppTheme {
                // MyApp composes whether or not the dialog shows; cancelling calls finishAffinity,
                // which ends every activity in this task.
                if (dialogState.value) PrivacyPolicyDialog(
                    onConfirm = {
                        runBlocking {
                            booleanPreferencesManager.saveBoolean(
                                BooleanPreferencesKey.FIRST_LAUNCH, false
                            )
                        }
                        dialogState.value = false
                    }, onCancel = { finishAffinity() })

                MyApp(startDest, true)
            }
        }
    }

    override fun onResume() {
        super.onResume()

        Log.d("LOG", "MainActivity onResume")
        checkUpdate()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the timer thread, so a pending task does not reset the flag after the activity is
        // gone.
        checkUpdateTimer.cancel()
    }

    private fun checkUpdate() {
        if (allowCheckUpdate) {
            allowCheckUpdate = false
            // The check waits on the network off the main thread and shows its dialog on it.
            lifecycleScope.launch { updateManager.checkUpdate() }
            // Re-allow update checks after one hour
            checkUpdateTimer.schedule(object : TimerTask() {
                override fun run() {
                    allowCheckUpdate = true
                }
            }, 3600000L)
        }
    }
}
