/*
 * Click handler that sets the shared showAboutUs flag to false, hiding the about-us content.
 */
package com.obrivel.readingtogether.ui.home

import androidx.compose.runtime.MutableState

internal class CloseAboutUsAction(private val showAboutUs: MutableState<Boolean>) :
    () -> Unit {
    override fun invoke() {
        showAboutUs.value = false
    }
}
