/*
 * Loads a book's info and then its file metadata through the API, hands the file key and cipher to
 * a download callback supplied from outside, and then shows the first entry of the file's material
 * list. The picture index, sync content and interaction list are published as three separate
 * StateFlows, and each picture change rebuilds all three. Playback-position callbacks change only
 * the sync description, picture and interaction fields. setDownload must have been called by the
 * time loading finishes. Otherwise the lateinit access throws, the exception is logged, and the
 * first picture is never shown.
 */
package com.obrivel.readingtogether.ui.bookdetail

import android.util.Log
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.obrivel.readingtogether.adapter.ResponseBookFile
import com.obrivel.readingtogether.adapter.ResponseBookInfo
import com.obrivel.readingtogether.network.ApiResult
import com.obrivel.readingtogether.network.AppApiRemoteDataSource
import com.obrivel.readingtogether.util.NavArguments
import com.obrivel.readingtogether.util.UriUtil
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@HiltViewModel
class BookDetailViewModel @Inject constructor(
    private val api: AppApiRemoteDataSource,
    private val savedStateHandle: SavedStateHandle,
): ViewModel() {
    /**
     * This SharedFlow has no replay, so a toast emitted while no collector is subscribed is lost.
     */
    private val _toastMessage = MutableSharedFlow<String>()
    val toastMessage = _toastMessage.asSharedFlow()

    /**
     * initBookCode sets this before any request is made, and it falls back to an empty string when
     * the navigation argument is absent.
     */
    private lateinit var bookCode: String
    private var type = 0
    var bookInfo by mutableStateOf(
        ResponseBookInfo.ResponseData()
    )
        private set
    var bookFile by mutableStateOf(
        ResponseBookFile.ResponseData()
    )
        private set
    /**
     * Index into bookFile.material; only updatePictureIndex changes it, and only to an index that
     * exists.
     */
    private var currentPictureIndex: Int = 0

    /**
     * Set by readBegin; readComplete sends it once and clears it, so a second readComplete without
     * a new readBegin does nothing.
     */
    private var recordId: Int? = null

    private fun setPackageFileKey() {
        UriUtil.setPackageFileKey(bookFile.fileKey)
    }

    private val _uiState = MutableStateFlow(
        BookDetailUiState()
    )
    var uiState: StateFlow<BookDetailUiState> = _uiState.asStateFlow()

    private val _syncContentUiState = MutableStateFlow(
        BookDetailSyncContentUiState()
    )
    var syncContentUiState: StateFlow<BookDetailSyncContentUiState> = _syncContentUiState.asStateFlow()

    private val _interactionListUiState = MutableStateFlow(
        BookDetailInteractionListUiState()
    )
    var interactionListUiState: StateFlow<BookDetailInteractionListUiState> = _interactionListUiState.asStateFlow()

    private lateinit var _download: (id: Int, fileKey: String, fileCipher: String) -> Unit

    fun setDownload(download: (id: Int, fileKey: String, fileCipher: String) -> Unit) {
        _download = download
    }

    private fun startDownload() {
        _download(bookInfo.id, bookFile.fileKey, bookFile.fileCipher)
    }

    // lifecycle

    init {
        initBookCode()
        // The order matters: loadBookFile requests by bookInfo.id, so it must run after
        // loadBookInfo, and startDownload and initData need both results.
        viewModelScope.launch (Dispatchers.IO){
            try {
                loadBookInfo()
                loadBookFile()

                startDownload()
                initData()
            } catch(e: Exception) {
                withContext(Dispatchers.Main) {
                    Log.d("LOG", "BookDetailViewModel init error: $e")
                }
            }
        }
    }


    // data

    private fun initBookCode() {
        val code = savedStateHandle.get<String>(NavArguments.BOOK_CODE.argumentName)
        bookCode = code?: ""
        val type = savedStateHandle.get<Int>(NavArguments.TYPE.argumentName)
        this@BookDetailViewModel.type = type?: 0
    }

    private suspend fun loadBookInfo() {
        val response = api.getBookInfo(bookCode, type)
        when (response) {
            is ApiResult.Success -> {
                bookInfo = response.body.data
            }
            is ApiResult.Error -> {
                _toastMessage.emit("获取图书信息失败")
            }
        }
    }

    private suspend fun loadBookFile() {
        // If loadBookInfo failed, bookInfo still holds its default, and the request uses that
        // default id.
        val response = api.getBookFile(bookInfo.id)
        when (response) {
            is ApiResult.Success -> {
                bookFile = response.body.data
            }
            is ApiResult.Error -> {
                _toastMessage.emit("获取文件信息失败")
            }
        }
    }

    suspend fun readBegin() {
        try {
            val response = api.readBegin(bookInfo.id)
            // An Error response leaves any earlier recordId in place.
            if (response is ApiResult.Success) {
                recordId = response.body.data.recordId
            }
        } catch (e: Exception) {
            withContext(Dispatchers.Main) {
                Log.d("LOG", "BookDetailViewModel readBegin error: $e")
            }
        }
    }

    suspend fun readComplete() {
        try {
            // This return leaves the function before any API call when no reading was started.
            val recordId = recordId?: return
            api.readComplete(recordId)
            // Cleared only when the call returns without throwing, so after an exception the id is
            // kept for a later attempt.
            this@BookDetailViewModel.recordId = null
        } catch (e: Exception) {
            withContext(Dispatchers.Main) {
                Log.d("LOG", "BookDetailViewModel readComplete error: $e")
            }
        }
    }

    // ui

    private fun initData() {
        setPackageFileKey()

        updatePictureIndex(0)
    }

    /**
     * updatePictureIndex rejects indices outside the list, so stepping past the first or last
     * picture leaves everything unchanged.
     */
    fun previousPicture() {
        updatePictureIndex(currentPictureIndex - 1)
    }

    fun nextPicture() {
        updatePictureIndex(currentPictureIndex + 1)
    }

    /**
     * Publishes new states and returns true only when the index exists. Example: with 3 materials
     * and index 2, previousTitle comes from entry 1 and nextTitle is null.
     */
    private fun updatePictureIndex(index: Int): Boolean {
        if (bookFile.material.getOrNull(index) != null) {
            currentPictureIndex = index

            val previousMaterial = bookFile.material.getOrNull(currentPictureIndex - 1)
            val material = bookFile.material[index]
            val nextMaterial = bookFile.material.getOrNull(currentPictureIndex + 1)

            _uiState.value = BookDetailUiState(
                pictureUri = UriUtil.getLocalFileUri(material.fileKey),
                previousTitle = previousMaterial?.title,
                currentTitle = material.title,
                nextTitle = nextMaterial?.title,
                currentType = material.type,
                animation = material.animation
            )

            // Type 1 starts on the first sync segment and clears the interaction list. Any other
            // type clears sync content and shows the material's intro and items, with no
            // description.
            if (material.type == 1) { // sync
                _syncContentUiState.value = BookDetailSyncContentUiState(
                    pictureUri = UriUtil.getLocalFileUri(bookFile.syncContent[0].fileKey),
                    description = bookFile.syncContent[0].desc,
                )

                _interactionListUiState.value = BookDetailInteractionListUiState()
            } else { // interaction
                _syncContentUiState.value = BookDetailSyncContentUiState()

                _interactionListUiState.value = BookDetailInteractionListUiState(
                    introduction = material.intro,
                    description = null,
                    interactionList = material.items,
                )
            }

            return true
        }

        return false
    }

    fun updateSyncContent(position: Long) {
        // Converts milliseconds to whole seconds by truncation, for example 12900 becomes 12.
        val posInt = (position / 1000).toInt()
        // Scanning from the end picks the last segment whose start is at or before the current
        // second. With starts 0, 10 and 20, a position of 15 s picks the segment at 10. If no
        // segment qualifies, nothing changes.
        for (i in bookFile.syncContent.size - 1 downTo 0) {
            val content = bookFile.syncContent[i]
            if (content.start <= posInt) {
                _syncContentUiState.value = BookDetailSyncContentUiState(
                    pictureUri = UriUtil.getLocalFileUri(content.fileKey),
                    description = content.desc,
                )
                _interactionListUiState.value = _interactionListUiState.value.copy(
                    description = content.desc,
                )
                break
            }
        }
    }

    fun updateInteraction(position: Long) {
        val posInt = (position / 1000).toInt()
        // Needs an exact match on the second. With an interaction starting at 30, 30999 ms
        // matches, but 31000 ms finds nothing and sets interactionList to null.
        val interaction = bookFile.interaction.lastOrNull{ it.start == posInt }
        _interactionListUiState.value = _interactionListUiState.value.copy(
            interactionList = interaction?.items,
        )
    }
}
