/*
 * The stub server's placeholder files: a solid shape per picture, a tone per sound, and the zip
 * and encryption of a book's package (AES/CBC/PKCS5Padding keyed by SHA-256 of "$id:$fileCipher",
 * a random IV first), the scheme util.CryptoUtil decrypts.
 */
package stubs

import java.awt.Color
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.security.MessageDigest
import java.security.SecureRandom
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec
import javax.imageio.ImageIO
import kotlin.math.PI
import kotlin.math.sin

object Placeholders {
    init {
        System.setProperty("java.awt.headless", "true")
    }

    /** A solid disc on a light ground, its colour taken from the name, so pictures tell apart. */
    fun png(name: String): ByteArray {
        val image = BufferedImage(160, 120, BufferedImage.TYPE_INT_RGB)
        val graphics = image.createGraphics()
        graphics.color = Color(0xF5F5F5)
        graphics.fillRect(0, 0, 160, 120)
        graphics.color = Color.getHSBColor((name.hashCode() and 0xFFFF) / 65535f, 0.7f, 0.8f)
        graphics.fillOval(30, 10, 100, 100)
        graphics.dispose()
        return ByteArrayOutputStream().also { ImageIO.write(image, "png", it) }.toByteArray()
    }

    /** A tone of the given length as 8 kHz 16-bit mono WAV, its pitch taken from the name. */
    fun wav(name: String, seconds: Int = 4): ByteArray {
        val rate = 8000
        val samples = rate * seconds
        val pitch = 300 + (name.hashCode() and 0xFF)
        val buffer = ByteBuffer.allocate(44 + samples * 2).order(ByteOrder.LITTLE_ENDIAN)
        buffer.put("RIFF".toByteArray()).putInt(36 + samples * 2).put("WAVEfmt ".toByteArray())
        buffer.putInt(16).putShort(1).putShort(1).putInt(rate).putInt(rate * 2).putShort(2).putShort(16)
        buffer.put("data".toByteArray()).putInt(samples * 2)
        for (i in 0 until samples) buffer.putShort((6000 * sin(2 * PI * pitch * i / rate)).toInt().toShort())
        return buffer.array()
    }

    /** The files a package lists, each made by its extension. */
    fun zip(names: List<String>): ByteArray = ByteArrayOutputStream().also { out ->
        ZipOutputStream(out).use { zip ->
            names.forEach { name ->
                zip.putNextEntry(ZipEntry(name))
                zip.write(if (name.endsWith(".wav")) wav(name) else png(name))
                zip.closeEntry()
            }
        }
    }.toByteArray()

    fun encrypt(bytes: ByteArray, id: Int, fileCipher: String): ByteArray {
        val iv = ByteArray(16).also { SecureRandom().nextBytes(it) }
        val key = SecretKeySpec(MessageDigest.getInstance("SHA-256").digest("$id:$fileCipher".toByteArray()), "AES")
        val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
        cipher.init(Cipher.ENCRYPT_MODE, key, IvParameterSpec(iv))
        return iv + cipher.doFinal(bytes)
    }

    fun md5(bytes: ByteArray): String =
        MessageDigest.getInstance("MD5").digest(bytes).joinToString("") { "%02x".format(it) }
}
