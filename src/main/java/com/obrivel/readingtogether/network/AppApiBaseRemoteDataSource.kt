/*
 * Turns a Retrofit Response into an ApiResult for subclasses, which call the protected
 * checkApiResult after each request. A non-null body is cast to ResponseBase, and its success flag
 * decides the branch. Server status 52 also posts a TokenInvalidEvent before the Error is
 * returned.
 */
package com.obrivel.readingtogether.network

import com.obrivel.readingtogether.adapter.ResponseBase
import com.obrivel.readingtogether.event.EventHandler
import com.obrivel.readingtogether.event.TokenInvalidEvent
import com.obrivel.readingtogether.util.Exceptions
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import retrofit2.Response

open class AppApiBaseRemoteDataSource {

    protected fun <T : Any> checkApiResult(response: Response<T>): ApiResult<T> {
        return if (response.isSuccessful) {
            val body: T? = response.body()
            if (body != null) {
                // A 2xx reply can still report failure through success = false, so the HTTP status
                // alone does not decide the result.
                val apiBase = body as ResponseBase
                if (apiBase.success) {
                    ApiResult.Success(body)
                } else {
                    // status 52: token is no longer valid
                    if (apiBase.error.status == 52) {
                        // runBlocking waits for the launched child, so the caller's thread blocks
                        // until the event has been posted.
                        runBlocking {
                            launch {
                                EventHandler.postTokenInvalidEvent(TokenInvalidEvent(apiBase.error.message))
                            }

                        }
                    }
                    // The body is kept so callers can still read fields of a reply the server
                    // marked as failed.
                    ApiResult.Error(
                        Exceptions.AppRemoteDataSourceException(apiBase.error.status, apiBase.error.message),
                        body
                    )
                }
            } else {
                // For a successful HTTP reply, Retrofit's errorBody() is null, so an empty 2xx
                // body yields a message reading null.
                ApiResult.Error(Exceptions.NetworkConnectionException("${response.errorBody()}"))
            }
        } else {
            ApiResult.Error(Exceptions.NetworkConnectionException("${response.errorBody()}"))
        }
    }
}
