/*
 * One process-wide stream of token-invalid events. With no replay and one extra slot that drops
 * the oldest value, emit returns at once. An event posted while nobody collects is lost, and a
 * slow collector sees only the latest pending one.
 */
package com.obrivel.readingtogether.event

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

/**
 * App-wide events. Posting never suspends: callers post from inside runBlocking, possibly on the
 * thread that collects.
 */
object EventHandler {
    private val _tokenInvalidEvent = MutableSharedFlow<TokenInvalidEvent>(
        extraBufferCapacity = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST
    )
    val tokenInvalidEvent: SharedFlow<TokenInvalidEvent> = _tokenInvalidEvent.asSharedFlow()

    suspend fun postTokenInvalidEvent(event: TokenInvalidEvent) {
        _tokenInvalidEvent.emit(event)
    }
}
