/*
 * Click handler that collapses the menu, then calls onCheckUpdate inside runBlocking, so invoke
 * returns only after that call finishes.
 */
package com.obrivel.readingtogether.ui.home

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.runBlocking

internal class CheckUpdateAction(
    private val expanded: MutableState<Boolean>,
    private val onCheckUpdate: () -> Unit
) :
    () -> Unit {
    override fun invoke() {
        expanded.value = false
        runBlocking {
            onCheckUpdate()
        }
    }
}
