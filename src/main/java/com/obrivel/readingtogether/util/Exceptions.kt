package com.obrivel.readingtogether.util

import java.io.IOException

/**
 * The failures an [com.obrivel.readingtogether.network.ApiResult.Error] carries.
 */
sealed class Exceptions(message: String) : IOException(message) {
    /** The server answered with success false: its own status and message. */
    class AppRemoteDataSourceException(val status: Int, message: String) : Exceptions(message)

    /** No network, or no usable reply from the server. */
    class NetworkConnectionException(message: String) : Exceptions(message)
}
