/*
 * Shows a list of books as an adaptive grid inside a pull-to-refresh box, with spinners for
 * refreshing and for loading more. The caller owns bookList, isRefreshing and isMoreLoading. The
 * grid reports taps, pulls and reaching the end back through onBookDetail, onRefresh and
 * onLoadMore.
 */
package com.obrivel.readingtogether.ui.booklist

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.obrivel.readingtogether.adapter.ResponseBookList
import com.obrivel.readingtogether.extension.OnBottomReached
import com.obrivel.readingtogether.ui.theme.colorBlue

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun BookListGrid(
    modifier: Modifier,
    bookList: List<ResponseBookList.Book>,
    isRefreshing: Boolean,
    isMoreLoading: Boolean,
    onBookDetail: (String, Int) -> Unit,
    onRefresh: () -> Unit,
    onLoadMore: () -> Unit,
) {
    val gridState = rememberLazyGridState()
    // The pull state is rebuilt from the caller's isRefreshing on every recomposition, so the pull
    // gesture's refreshing flag follows the caller; onRefresh runs when a pull is released past
    // the threshold.
    val pullRefreshState = rememberPullRefreshState(isRefreshing,onRefresh)
    Box(
        modifier
            .fillMaxSize()
            .background(Color.Red)
            .pullRefresh(pullRefreshState)
        , Alignment.TopStart
    ) {
        // Adaptive(100.dp) fits as many columns of at least 100dp as fit with 16dp gaps; a 360dp
        // width minus 32dp padding gives (328+16)/(100+16) = 2 columns.
        LazyVerticalGrid(
            columns = GridCells.Adaptive(100.dp),
            modifier = Modifier
                .fillMaxSize()
                .background(Color.White)
            ,
            contentPadding = PaddingValues(16.dp, 32.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp),
            horizontalArrangement = Arrangement.spacedBy(16.dp),
            state = gridState,
        ) {
            // Each book becomes a separate item with no key, so items are tracked by position.
            bookList.forEach {
                item {
                    BookListGirdItem(book = it) {
                        // The click passes the book's bookCode and type.
                        onBookDetail(it.bookCode, it.type)
                    }
                }
            }

        }
        // The size of 80dp minus 20dp padding on each side leaves a 40dp spinner.
        if (isRefreshing){
            CircularProgressIndicator(
                Modifier
                    .align(Alignment.TopCenter)
                    .size(80.dp)
                    .padding(20.dp),
                colorBlue,
                4.dp
            )
        }
        // This spinner is drawn at the Box's bottom centre, over the grid's last cells.
        if (isMoreLoading){
            CircularProgressIndicator(
                Modifier
                    .align(Alignment.BottomCenter)
                    .size(80.dp)
                    .padding(20.dp),
                colorBlue,
                4.dp
            )
        }
    }
    // Request the next page once the grid is scrolled to its end
    gridState.OnBottomReached {
        // Registered on the same gridState the grid scrolls.
        onLoadMore()
    }
}
