/*
 * Joins addresses from a host that is read on every call and from two fields that the setters must
 * fill before getLocalFileUri is used.
 */
package com.obrivel.readingtogether.util

/**
 * Builds the addresses of pictures, videos and files: remote ones on the image host, local ones in
 * the unpacked package of the open book.
 */
object UriUtil {
    /** The system property that points the app at another image host. */
    const val IMAGE_HOST_PROPERTY = "readingtogether.image.url"
    private const val DEFAULT_IMAGE_HOST = "https://images.storybox.example/"

    private var filePath = ""
    private var packageFileKey = ""

    fun setFilePath(path: String) {
        filePath = path
    }

    fun setPackageFileKey(fileKey: String) {
        packageFileKey = fileKey
    }

    /**
     * The host property is read on each call, so a changed property takes effect at once. No slash
     * is added: path "a.jpg" yields the host followed directly by "a.jpg".
     */
    fun getImageUri(path: String): String = System.getProperty(IMAGE_HOST_PROPERTY, DEFAULT_IMAGE_HOST) + path

    /** The host's first frame of a video, as a picture. */
    fun getVideoThumbnailUri(path: String): String = getImageUri(path) + "?vframe/jpg/offset/1"

    fun getLocalFileUri(fileKey: String): String = "file://$filePath/package_$packageFileKey/$fileKey"
}
