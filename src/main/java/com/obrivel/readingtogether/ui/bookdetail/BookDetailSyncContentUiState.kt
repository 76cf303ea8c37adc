/*
 * Holds an optional picture URI and description, both null until set.
 */
package com.obrivel.readingtogether.ui.bookdetail

data class BookDetailSyncContentUiState(
    val pictureUri: String? = null,
    val description: String? = null
)
