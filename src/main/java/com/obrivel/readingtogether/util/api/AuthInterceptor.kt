/*
 * For each request, reads the token from UserInfoManager's DataStore and rebuilds the request with
 * it before passing it on.
 */
package com.obrivel.readingtogether.util.api

import com.obrivel.readingtogether.util.UserInfoManager
import com.obrivel.readingtogether.util.UserInfoPreferencesKey
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Puts the stored token on every request, in the "token" header.
 */
class AuthInterceptor(private val userInfoManager: UserInfoManager) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        // runBlocking holds OkHttp's calling thread until DataStore yields its current value.
        // header replaces any token header already present, and one is set even when nothing is
        // stored.
        val token = runBlocking { userInfoManager.getString(UserInfoPreferencesKey.TOKEN).first() }
        return chain.proceed(chain.request().newBuilder().header("token", token).build())
    }
}
