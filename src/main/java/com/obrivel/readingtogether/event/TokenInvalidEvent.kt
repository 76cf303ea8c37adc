package com.obrivel.readingtogether.event

/**
 * Posted when the server rejects the stored token (error status 52) or the user logs out.
 */
data class TokenInvalidEvent(val message: String)
