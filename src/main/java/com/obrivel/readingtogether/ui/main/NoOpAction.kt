/*
 * A click handler that does nothing, for callers that need a () -> Unit.
 */
package com.obrivel.readingtogether.ui.main

object NoOpAction: () -> Unit {
    override fun invoke() = Unit
}
