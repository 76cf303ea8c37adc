/*
 * Holds the optional introduction, description and interaction items for the book detail list, all
 * null by default.
 */
package com.obrivel.readingtogether.ui.bookdetail

import com.obrivel.readingtogether.adapter.ResponseBookFile

data class BookDetailInteractionListUiState(
    val introduction : String? = null,
    val description : String? = null,
    val interactionList: List<ResponseBookFile.InteractionItem>? = null
)
