/*
 * Drives a phone-number login screen: it requests a verification code, runs a resend countdown and
 * submits the login, reporting each outcome as toast text. On creation it starts a repeating
 * one-second timer that lowers `seconds` while it is positive, and it wipes the stored user info.
 * Sending a code sets `seconds` to 60 before the request. Login checks agreement first, then
 * stores token, nickname and avatar and runs the caller's callback on the main dispatcher.
 */
package com.obrivel.readingtogether.ui.login

import android.os.CountDownTimer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.obrivel.readingtogether.network.ApiResult
import com.obrivel.readingtogether.network.AppApiRemoteDataSource
import com.obrivel.readingtogether.util.UserInfoManager
import com.obrivel.readingtogether.util.UserInfoPreferencesKey
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

@HiltViewModel
class LoginViewModel @Inject constructor(
    private val api: AppApiRemoteDataSource,
    private val userInfoManager: UserInfoManager,
) : ViewModel() {
    /**
     * With no replay or buffer, an emit waits for active collectors and is lost if none are
     * collecting.
     */
    private val _toastMessage = MutableSharedFlow<String>()
    val toastMessage: SharedFlow<String> = _toastMessage.asSharedFlow()
    /**
     * Seconds left before another code may be requested; 0 means a request is allowed. The tick
     * only lowers it while positive, so it never drops below 0.
     */
    var seconds by mutableIntStateOf(0)
        private set


    /**
     * Assigned during init, so it is always set before onCleared can cancel it.
     */
    private lateinit var countDownTimer: CountDownTimer

    init {
        initCountdown()
        // Runs on every creation, so the login screen starts with no saved token, nickname or
        // avatar.
        clearUserInfo()
    }

    private fun initCountdown() {
        // One cycle lasts 600,000 ms and ticks every 1,000 ms; onFinish restarts it, so the tick
        // runs until onCleared cancels it.
        countDownTimer = object : CountDownTimer(60 * 10 * 1000, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                // Starting from 60, the value reaches 0 after 60 ticks and then stays there.
                if (seconds > 0) {
                    seconds--
                }
            }

            // Restart so the per-second tick keeps running
            override fun onFinish() {
                start()
            }
        }
        countDownTimer.start()
    }

    override fun onCleared() {
        // Without this, the self-restarting timer would keep ticking after the ViewModel is gone.
        countDownTimer.cancel()
    }

    private fun saveUserInfo(token: String, nickname: String, avatar: String) {
        // The three writes run in order in a detached coroutine, so the login continues without
        // waiting for them.
        viewModelScope.launch(Dispatchers.IO) {
            userInfoManager.saveString(UserInfoPreferencesKey.TOKEN, token)
            userInfoManager.saveString(UserInfoPreferencesKey.NICKNAME, nickname)
            userInfoManager.saveString(UserInfoPreferencesKey.AVATAR, avatar)
        }
    }

    private fun clearUserInfo() {
        viewModelScope.launch(Dispatchers.IO) {
            userInfoManager.deleteAll()
        }
    }

    fun sendVerificationCode(mobile: String) {
        // Set before the request so the countdown starts at once; the error branch puts it back to
        // 0.
        seconds = 60
        viewModelScope.launch(Dispatchers.IO) {
            when (api.sendVerifyCode(mobile)) {
                is ApiResult.Success -> {
                    _toastMessage.emit("发送成功")

                }

                is ApiResult.Error -> {
                    seconds = 0
                    _toastMessage.emit("发送失败")

                }

            }
        }
    }

    fun login(
        mobile: String,
        verificationCode: String,
        isAgreed: Boolean,
        successCallback: () -> Unit
    ) {

        viewModelScope.launch(Dispatchers.IO) {
            // Refusal uses the same toast flow, and no login request is sent.
            if (!isAgreed) {
                _toastMessage.emit("请阅读并同意《隐私政策》和《用户协议》")
                return@launch

            }
            when (val resp = api.login(mobile, verificationCode)) {
                is ApiResult.Success -> {
                    saveUserInfo(
                        resp.body.data.token,
                        resp.body.data.name,
                        resp.body.data.avatar
                    )
                    _toastMessage.emit("登录成功")
                    loginSuccess(successCallback)

                }

                is ApiResult.Error -> {
                    // Prefers the server's message and falls back to generic text when the body,
                    // error or message is null.
                    val message = resp.body?.error?.message
                    if (message != null) {
                        _toastMessage.emit(message)
                    } else {
                        _toastMessage.emit("登录失败")
                    }
                }

            }
        }
    }

    private fun loginSuccess(callback: () -> Unit) {
        // The login runs on Dispatchers.IO, so this moves the callback to the main thread where it
        // can touch UI.
        viewModelScope.launch(Dispatchers.Main) {
            callback()
        }

    }


}
