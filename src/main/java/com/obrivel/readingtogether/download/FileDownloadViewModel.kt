/*
 * Downloads an encrypted book, decrypts it, unpacks it into the app's files directory, and exposes
 * progress as Compose state. download() first checks for an unpacked package directory and, if
 * there is none, fetches the body on the IO dispatcher. save() streams that body into memory while
 * emitting progress, then decrypts, writes a temporary zip and unpacks it. Each internal
 * DownloadState is mapped to a FileDownloadState and stored through setState(). cleanCache()
 * deletes both the temporary archives and the unpacked packages.
 */
package com.obrivel.readingtogether.download

import android.app.Application
import android.util.Log
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.obrivel.readingtogether.util.BookFileUtil
import com.obrivel.readingtogether.util.CryptoUtil
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import okhttp3.ResponseBody

class FileDownloadViewModel @Inject constructor(
    private val application: Application
) : AndroidViewModel(application) {
    /**
     * Set by each download() call; exists() reads it, so calling exists() before any download
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var fileInfo: FileInfo
    private val service = createFileDownloadService()
    /**
     * Compose state, so composables reading state recompose on every setState(), including calls
     * made from the IO coroutine.
     */
    private val stateHolder = mutableStateOf<FileDownloadState>(FileDownloadState.Idle)
    val state: FileDownloadState
        get() = stateHolder.value

    private fun setState(state: FileDownloadState) {
        stateHolder.value = state
    }

    private fun exists(): Boolean {
        // A book counts as present when this directory exists; it is the same path save() unpacks
        // into.
        return File("${application.filesDir}/package_${fileInfo.fileKey}").isDirectory
    }

    fun download(id: Int, fileKey: String, fileCipher: String) {
        // Must be assigned before exists(), which reads it; save() takes its own copy, so a later
        // download cannot change the book that a running one decrypts and unpacks.
        val fileInfo = FileInfo(id, fileKey, fileCipher)
        this.fileInfo = fileInfo
        if (exists()) {
            setState(FileDownloadState.Downloaded)
            return
        }
        viewModelScope.launch(Dispatchers.IO) {
            // A request that fails outright (no host, an error status) ends as Failed too.
            val body = try {
                service.downloadFile("${fileHost()}${fileInfo.fileKey}")
            } catch (e: Exception) {
                setState(FileDownloadState.Failed(e))
                return@launch
            }
            // Collection runs inside the launched coroutine, so it stops when viewModelScope is
            // cancelled.
            body
                .save(fileInfo)
                .collect {
                    val newState = when (it) {
                        is DownloadState.Downloading -> FileDownloadState.Downloading(it.progress)
                        is DownloadState.Failed -> FileDownloadState.Failed(it.error)
                        DownloadState.Finished -> FileDownloadState.Downloaded
                    }
                    setState(newState)
                }
        }
    }

    fun onIdleRequested() {
        setState(FileDownloadState.Idle)
    }

    // Reads the body while reporting progress, then decrypts it and unpacks the resulting archive.
    private fun ResponseBody.save(fileInfo: FileInfo): Flow<DownloadState> {
        return flow {
            // Progress starts at 0 before any byte arrives, so the UI shows progress immediately.
            emit(DownloadState.Downloading(0))
            try {
                // The whole body is held in memory because decrypt() takes the complete byte
                // array.
                val arrayOutputStream = ByteArrayOutputStream()
                val fileSize = contentLength()
                byteStream().use { inputStream ->
                    arrayOutputStream.use { os ->
                        val array = ByteArray(DEFAULT_BUFFER_SIZE)
                        var len = inputStream.read(array)
                        var transferred = 0L
                        // read() returns -1 at end of stream, which ends the loop; a zero-length
                        // read just writes nothing.
                        while (len >= 0) {
                            os.write(array, 0, len)
                            transferred += len
                            len = inputStream.read(array)
                            // Percent of the declared body length, computed before dividing so
                            // integer math keeps precision: 524288 of 2097152 bytes gives 25. A
                            // body of no declared length (-1) or none reports no percent.
                            if (fileSize > 0) {
                                emit(DownloadState.Downloading((100 * transferred / fileSize).toInt()))
                            }
                        }
                    }
                }
                // Decryption, the zip write and unpacking run in order, and only after the full
                // body has been read.
                val encryptedBytes = arrayOutputStream.toByteArray()
                val byteArray = CryptoUtil.decrypt(encryptedBytes, fileInfo.id, fileInfo.fileCipher)
                val targetZip = writeBytesAsZip(byteArray)
                BookFileUtil.unpack(targetZip, "${application.filesDir}/package_${fileInfo.fileKey}")
                emit(DownloadState.Finished)
            } catch (e: Exception) {
                // Any exception from reading, decrypting, writing or unpacking becomes Failed;
                // distinctUntilChanged then drops repeated equal states, so many chunks at 25
                // percent give one update.
                emit(DownloadState.Failed(e))
            }
        }.flowOn(Dispatchers.IO).distinctUntilChanged()
    }

    @Throws(IOException::class)
    private fun writeBytesAsZip(bytes: ByteArray): File {
        // The random temp name keeps the "archive_" prefix that cleanCache() matches; nothing here
        // deletes the file.
        val output = File.createTempFile("archive_", ".zip", application.cacheDir)
        FileOutputStream(output).use {
            it.write(bytes)
        }
        return output
    }

    /**
     * After this runs, exists() is false for every book, so each book must be downloaded again;
     * list() returning null skips that directory.
     */
    fun cleanCache() {
        application.cacheDir.list { _, filename ->
            filename.startsWith("archive_")
        }?.forEach {
            // Logs each name together with whether delete() succeeded.
            Log.d("LOG", "Cleaning cache: $it ${File(application.cacheDir, it).delete()}")
        }
        application.filesDir.list { _, filename ->
            filename.startsWith("package_")
        }?.forEach {
            Log.d(
                "LOG",
                "Cleaning cache: $it ${File(application.filesDir, it).deleteRecursively()}"
            )
        }
    }

    private sealed class DownloadState {
        data class Downloading(val progress: Int) : DownloadState()
        object Finished : DownloadState()
        data class Failed(val error: Throwable? = null) : DownloadState()
    }

    /**
     * Snapshot of one request's parameters, handed to save() so a later download() cannot alter
     * it.
     */
    private data class FileInfo(
        val id: Int,
        val fileKey: String,
        val fileCipher: String,
    )
}
