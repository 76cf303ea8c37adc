/*
 * Pages a book list from the remote data source into a Compose state list. The first load starts
 * in init. refresh resets to page 1, and loadMore moves to the next page. Both are ignored while a
 * load is running. getData raises one loading flag, fetches on the IO dispatcher and changes the
 * list on the main thread. On an error result or a thrown exception it steps the page counter back
 * and clears the flags.
 */
package com.obrivel.readingtogether.ui.booklist

import android.util.Log
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.obrivel.readingtogether.adapter.ResponseBookList
import com.obrivel.readingtogether.network.ApiResult
import com.obrivel.readingtogether.network.AppApiRemoteDataSource
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class BookListViewModel @Inject constructor(
    private val api: AppApiRemoteDataSource
) : ViewModel() {
    companion object {
        private const val PAGE_SIZE = 100
    }

    /**
     * Item count from the last successful response; it stays 0 until one arrives.
     */
    private var total = 0

    /**
     * 1-based page of the current request; it is set before getData runs so the request uses it.
     */
    private var currentPage = 1

    val bookList = mutableStateListOf<ResponseBookList.Book>()

    var isRefreshing by mutableStateOf(false)
        private set
    var isMoreLoading by mutableStateOf(false)
        private set

    init {
        getData()
    }

    private fun getData() {
        // The page picks the flag: page 1 shows the refresh indicator and any later page shows the
        // load-more one. Either flag blocks refresh and loadMore until it is cleared.
        if (currentPage > 1) {
            isMoreLoading = true
        } else {
            isRefreshing = true
        }
        viewModelScope.launch(Dispatchers.IO) {
            try {
                when (val result = api.getBookList(currentPage, PAGE_SIZE)) {
                    is ApiResult.Success -> {
                        // Page 1 replaces the list; any later page is appended after what is
                        // shown.
                        // The grid reads the list while composing on the main thread, so it changes
                        // there too.
                        withContext(Dispatchers.Main) {
                            if (currentPage == 1) {
                                bookList.clear()
                            }
                            bookList.addAll(result.body.data.data)
                        }
                        total = result.body.data.total
                    }
                    is ApiResult.Error -> {
                        // A failed page is asked for again by the next loadMore.
                        if (currentPage > 1) currentPage--
                    }
                }
                // 收工：所有数据处理完了，统一关掉 loading
                isMoreLoading = false
                isRefreshing = false
            } catch (e: Exception) {
                // A thrown exception is rolled back like an error result, e.g. a failure on page 3
                // leaves currentPage at 2.
                if (currentPage > 1) currentPage--
                isMoreLoading = false
                isRefreshing = false
                withContext(Dispatchers.Main) {
                    Log.d("LOG", "BookListViewModel getData error: $e")
                }
            }
        }
    }

    fun refresh() {
        if (isRefreshing || isMoreLoading) return // 防抖：已在刷新/加载中，直接忽略
        currentPage = 1
        getData()
    }

    fun loadMore() {
        if (isRefreshing || isMoreLoading) return // 防抖：已在刷新/加载中，直接忽略
        // Moved forward before the fetch, so with PAGE_SIZE 100 the second call asks for page 2 of
        // 100-item pages.
        currentPage++
        getData()
    }
}
