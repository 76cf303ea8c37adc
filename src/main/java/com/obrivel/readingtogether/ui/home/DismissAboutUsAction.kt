/*
 * Dismiss handler with the same effect as CloseAboutUsAction: it sets showAboutUs to false.
 */
package com.obrivel.readingtogether.ui.home

import androidx.compose.runtime.MutableState

internal class DismissAboutUsAction(private val showAboutUs: MutableState<Boolean>) :
    () -> Unit {
    override fun invoke() {
        showAboutUs.value = false
    }
}
