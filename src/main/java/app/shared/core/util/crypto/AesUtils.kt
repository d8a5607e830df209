package app.shared.core.util.crypto

import android.util.Base64
import java.security.MessageDigest
import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec

/**
 * AES (ECB, PKCS5 padding) of a text under a key string, Base64 encoded, for the passwords the app
 * sends. The key string is hashed (SHA-256) into an AES-256 key.
 */
object AesUtils {

    @JvmStatic
    fun encrypt(plain: String, key: String): String {
        // Any key string hashes to 32 bytes, so the key length never makes init fail.
        val keyBytes = MessageDigest.getInstance("SHA-256").digest(key.toByteArray(Charsets.UTF_8))
        val cipher = Cipher.getInstance("AES/ECB/PKCS5Padding")
        cipher.init(Cipher.ENCRYPT_MODE, SecretKeySpec(keyBytes, "AES"))
        // NO_WRAP keeps the result on one line without line breaks.
        return Base64.encodeToString(cipher.doFinal(plain.toByteArray(Charsets.UTF_8)), Base64.NO_WRAP)
    }
}
