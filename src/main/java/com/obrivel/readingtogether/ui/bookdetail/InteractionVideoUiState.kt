/*
 * Pairs a list of video strings with a current index, starting empty at zero.
 */
package com.obrivel.readingtogether.ui.bookdetail

data class InteractionVideoUiState (
    val list: List<String> = emptyList(),
    val currentIndex: Int = 0
)
