/*
 * Tracks whether the sidebar and interaction panel are open and which interaction kind is chosen,
 * with null meaning none yet.
 */
package com.obrivel.readingtogether.ui.bookdetail

data class BookDetailInteractionUiState(
    val isInteractionExpanded: Boolean = false,
    val isSideBarExpanded: Boolean = false,
    val bookDetailInteractionType: BookDetailInteractionType? = null
)
