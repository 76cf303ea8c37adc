/*
 * Builds the book list page as a full-screen column with a 50dp top bar above a grid. Data and
 * loading state come from BookListViewModel: the screen reads its list and both loading flags, and
 * hands its refresh and loadMore methods to the grid as callbacks. Navigation stays with the
 * caller through onBookDetail and onNavigableUp.
 */
package com.obrivel.readingtogether.ui.booklist

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel

@Composable
fun BookListScreen(
    model: BookListViewModel = viewModel(),
    onBookDetail:(bookCode: String,type: Int)->Unit,
    onNavigableUp:()->Unit
) {


    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        BookListTopAppbar(
            modifier = Modifier
                .fillMaxWidth()
                .height(50.dp),
            onNavigableUp = onNavigableUp
        )
        // Column measures children in order, so fillMaxSize here takes only the height left after
        // the 50dp bar.
        BookListGrid(
            modifier = Modifier.fillMaxSize(),
            bookList = model.bookList,
            isRefreshing = model.isRefreshing,
            isMoreLoading = model.isMoreLoading,
            onBookDetail = onBookDetail,
            onRefresh = model::refresh,
            onLoadMore = model::loadMore
        )

    }

}
