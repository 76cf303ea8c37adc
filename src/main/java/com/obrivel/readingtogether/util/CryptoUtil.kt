/*
 * Decrypts an encrypted book package held wholly in memory and returns the plain bytes.
 */
package com.obrivel.readingtogether.util

import java.security.MessageDigest
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

/**
 * A book's package is AES/CBC/PKCS5Padding encrypted, keyed by SHA-256 of the book's id and its
 * fileCipher ("$id:$fileCipher"); the 16-byte IV comes first.
 */
object CryptoUtil {
    private const val TRANSFORMATION = "AES/CBC/PKCS5Padding"
    private const val IV_SIZE = 16

    fun decrypt(bytes: ByteArray, id: Int, fileCipher: String): ByteArray {
        val cipher = Cipher.getInstance(TRANSFORMATION)
        cipher.init(Cipher.DECRYPT_MODE, key(id, fileCipher), IvParameterSpec(bytes, 0, IV_SIZE))
        // For 4,112 input bytes, the first 16 are the IV and the other 4,096 are decrypted;
        // removing the padding makes the result shorter. A wrong key usually fails here at the
        // padding check.
        return cipher.doFinal(bytes, IV_SIZE, bytes.size - IV_SIZE)
    }

    /**
     * The 32-byte SHA-256 digest gives a 256-bit AES key. For example, id 7 with fileCipher "ab"
     * hashes the text "7:ab".
     */
    private fun key(id: Int, fileCipher: String) =
        SecretKeySpec(MessageDigest.getInstance("SHA-256").digest("$id:$fileCipher".toByteArray()), "AES")
}
