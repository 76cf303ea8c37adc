/*
 * Click handler that opens the menu by setting expanded to true.
 */
package com.obrivel.readingtogether.ui.home

import androidx.compose.runtime.MutableState

internal class ShowMenuAction(private val expanded: MutableState<Boolean>) :
    () -> Unit {
    override fun invoke() {
        expanded.value = true
    }

}
