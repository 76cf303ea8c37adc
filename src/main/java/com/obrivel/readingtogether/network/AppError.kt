/*
 * Holds a server error status and message, defaulting to 0 and an empty string.
 */
package com.obrivel.readingtogether.network

data class AppError(val status: Int = 0, val message: String = "")
