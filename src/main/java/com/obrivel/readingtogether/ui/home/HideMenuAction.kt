/*
 * Click handler that collapses the menu by setting expanded to false.
 */
package com.obrivel.readingtogether.ui.home

import androidx.compose.runtime.MutableState

internal class HideMenuAction(private val expanded: MutableState<Boolean>) :
    () -> Unit {
    override fun invoke() {
        expanded.value = false
    }
}
