/*
 * Common contract for responses: a success flag plus an error object.
 */
package com.obrivel.readingtogether.adapter

interface ResponseBase {
    val success: Boolean
    val error: ResponseError
}
