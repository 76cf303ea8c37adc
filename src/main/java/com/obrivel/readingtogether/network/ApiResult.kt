/*
 * Models a call outcome as Success holding its body, or Error holding an Exceptions value and an
 * optional body.
 */
package com.obrivel.readingtogether.network

import com.obrivel.readingtogether.util.Exceptions

sealed class ApiResult<out T> {
    data class Success<out T>(val body: T) : ApiResult<T>()
    data class Error<out T>(val exception: Exceptions, val body: T? = null) :
        ApiResult<T>()
}
