/*
 * Checks connectivity before each request and either forwards it down the chain or ends it with a
 * reply built locally.
 */
package com.obrivel.readingtogether.util.api

import android.content.Context
import android.net.ConnectivityManager
import okhttp3.Interceptor
import okhttp3.Protocol
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody

/**
 * Answers a call made with no network itself, with an unsuccessful response and no request sent,
 * so that checkApiResult turns it into an ApiResult.Error.
 */
class NetworkConnectionInterceptor(private val context: Context) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        // A missing ConnectivityManager or no active network counts as offline, because the check
        // requires isConnected to be exactly true.
        val connectivityManager = context.getSystemService(ConnectivityManager::class.java)
        @Suppress("DEPRECATION")
        if (connectivityManager?.activeNetworkInfo?.isConnected != true) {
            // The chain never proceeds, so nothing reaches the server. The caller gets a 503 with
            // the message repeated as its body.
            return Response.Builder()
                .request(chain.request())
                .protocol(Protocol.HTTP_1_1)
                .code(503)
                .message("No network connection")
                .body("No network connection".toResponseBody())
                .build()
        }
        return chain.proceed(chain.request())
    }
}
