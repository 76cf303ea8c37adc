package com.obrivel.readingtogether.util.api

import android.content.Context
import android.net.ConnectivityManager
import com.obrivel.readingtogether.util.Exceptions
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Fails a call made with no network with [Exceptions.NetworkConnectionException].
 */
class NetworkConnectionInterceptor(private val context: Context) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val connectivityManager = context.getSystemService(ConnectivityManager::class.java)
        @Suppress("DEPRECATION")
        if (connectivityManager?.activeNetworkInfo?.isConnected != true) {
            throw Exceptions.NetworkConnectionException("No network connection")
        }
        return chain.proceed(chain.request())
    }
}
