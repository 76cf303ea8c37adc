/*
 * Switches from the menu to the about-us content: collapses the menu, then sets showAboutUs to
 * true.
 */
package com.obrivel.readingtogether.ui.home

import androidx.compose.runtime.MutableState

internal class ShowAboutUsAction(
    private val expanded: MutableState<Boolean>,
    private val showAboutUs: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        expanded.value = false
        showAboutUs.value = true
    }
}
