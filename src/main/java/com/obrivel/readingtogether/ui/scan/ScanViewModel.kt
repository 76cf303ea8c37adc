/*
 * Runs an API lookup for scanned text or a typed exchange code and turns the result into UI
 * events. One book goes out on found, several become the books list, and failures go out as toast
 * messages.
 */
package com.obrivel.readingtogether.ui.scan

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.obrivel.readingtogether.adapter.ResponseScan
import com.obrivel.readingtogether.network.ApiResult
import com.obrivel.readingtogether.network.AppApiRemoteDataSource
import dagger.hilt.android.lifecycle.HiltViewModel
import java.io.IOException
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

/**
 * Scans a QR code's text or an exchange code and hands on the books found.
 */
@HiltViewModel
class ScanViewModel @Inject constructor(
    private val api: AppApiRemoteDataSource
) : ViewModel() {
    /**
     * One extra buffer slot lets emit return at once while a collector is busy. With no collector
     * at all the message is dropped, since nothing is replayed.
     */
    private val _toastMessage = MutableSharedFlow<String>(extraBufferCapacity = 1)
    val toastMessage = _toastMessage.asSharedFlow()

    /** A scan that found one book hands it on here, to be opened. */
    private val _found = MutableSharedFlow<ResponseScan.Book>(extraBufferCapacity = 1)
    val found = _found.asSharedFlow()

    /** The books of a scan that found several, to choose from. */
    var books by mutableStateOf(emptyList<ResponseScan.Book>())
        private set

    /**
     * Both entry points share find, so they differ only in which API call runs.
     */
    fun scan(qrcode: String) = find { api.scan(qrcode) }

    fun exchangeCode(code: String) = find { api.exchangeCode(code) }

    private fun find(call: suspend () -> ApiResult<ResponseScan>) {
        viewModelScope.launch {
            // Only an IOException is caught, and it maps to null, the network-failure branch. Any
            // other exception is not handled here.
            when (val result = try { call() } catch (e: IOException) { null }) {
                is ApiResult.Success -> result.body.data.let { found ->
                    books = if (found.size > 1) found else emptyList()
                    // For example, three books fill the list and emit nothing. One book clears the
                    // list and is emitted. An empty result clears the list and shows no message.
                    found.singleOrNull()?.let { _found.emit(it) }
                }
                is ApiResult.Error -> _toastMessage.emit(result.body?.error?.message ?: "查询失败")
                // An error reply without its own message falls back to a fixed text.
                null -> _toastMessage.emit("网络连接失败")
            }
        }
    }
}
