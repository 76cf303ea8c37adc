/*
 * Holds the home screen's nickname and avatar as Compose state and handles logout. updateUserInfo
 * reads both values once from the user info store inside the view model scope. logout starts
 * wiping that store in the background, then blocks its caller while posting a token-invalid event.
 */
package com.obrivel.readingtogether.ui.home

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.obrivel.readingtogether.event.EventHandler
import com.obrivel.readingtogether.event.TokenInvalidEvent
import com.obrivel.readingtogether.util.UriUtil
import com.obrivel.readingtogether.util.UserInfoManager
import com.obrivel.readingtogether.util.UserInfoPreferencesKey
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.flow.first

/**
 * HomeViewModel 是用于管理 首页 UI 相关数据的 ViewModel。
 * @property userInfoManager 用户信息管理器，用于存储和管理用户信息
 * @property nickname 用户昵称
 * @property avatarUri 用户头像URI
 */
@HiltViewModel
class HomeViewModel @Inject constructor(private val userInfoManager: UserInfoManager): ViewModel() {
    /**
     * Starts empty and is written only by updateUserInfo; Compose readers recompose when it
     * changes.
     */
    var nickname by mutableStateOf("")
        private set

    var avatarUri by mutableStateOf("")
        private set

    /**
     * 更新用户信息
     */
    fun updateUserInfo() {
        // Reads off the caller's thread; first() takes only the current value, so later changes
        // need another call.
        viewModelScope.launch {
            nickname = userInfoManager.getString(UserInfoPreferencesKey.NICKNAME).first()

            // The stored avatar value is passed through UriUtil.getImageUri before being exposed.
            avatarUri = UriUtil.getImageUri(
                userInfoManager.getString(UserInfoPreferencesKey.AVATAR).first()
            )
        }
    }

    /**
     * 用户登出
     */
    fun logout() {
        clearUserInfo()
        // runBlocking waits for its launched child, so the calling thread is held until the event
        // post returns.
        runBlocking {
            launch {
                EventHandler.postTokenInvalidEvent(
                    TokenInvalidEvent("user logout")
                )
            }
        }
    }

    /**
     * 清除本地存储的用户信息
     */
    private fun clearUserInfo() {
        // Runs on the IO dispatcher, and launch returns at once, so logout does not wait for the
        // deletion.
        viewModelScope.launch(Dispatchers.IO) {
            userInfoManager.deleteAll()
        }
    }
}
