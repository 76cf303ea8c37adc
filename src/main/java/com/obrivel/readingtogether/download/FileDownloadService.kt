/*
 * Builds a bare Retrofit service for a separate file host. downloadFile takes a full @Url, so an
 * absolute URL overrides fileHost() and a relative one resolves against it. The plain OkHttpClient
 * lacks the app's interceptors, and with no converter only ResponseBody can be returned.
 */
package com.obrivel.readingtogether.download

import okhttp3.OkHttpClient
import okhttp3.ResponseBody
import retrofit2.Retrofit
import retrofit2.create
import retrofit2.http.GET
import retrofit2.http.Streaming
import retrofit2.http.Url

/** The system property that points the app at another file host. */
const val FILE_HOST_PROPERTY = "readingtogether.files.url"
private const val DEFAULT_FILE_HOST = "https://files.storybox.example/"

/**
 * Read on each call, so only services built after the property is set use it.
 */
fun fileHost(): String = System.getProperty(FILE_HOST_PROPERTY, DEFAULT_FILE_HOST)

interface FileDownloadService {
    /** The body is streamed, so its progress can be read as it arrives. */
    @Streaming
    @GET
    suspend fun downloadFile(@Url url: String): ResponseBody
}

fun createFileDownloadService(): FileDownloadService = Retrofit.Builder()
    .baseUrl(fileHost())
    .client(OkHttpClient())
    .build()
    .create()
