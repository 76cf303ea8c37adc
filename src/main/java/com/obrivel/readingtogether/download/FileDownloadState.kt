/*
 * Idle and Downloaded carry no data; Downloading holds its progress, and Failed an error that may
 * be null.
 */
package com.obrivel.readingtogether.download

/**
 * Where the download of a book's package stands; progress is a percentage.
 */
sealed class FileDownloadState {
    object Idle : FileDownloadState()
    data class Downloading(val progress: Int) : FileDownloadState()
    object Downloaded : FileDownloadState()
    data class Failed(val error: Throwable?) : FileDownloadState()
}
