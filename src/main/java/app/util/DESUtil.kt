package app.util

import javax.crypto.Cipher
import javax.crypto.SecretKeyFactory
import javax.crypto.spec.DESKeySpec

/**
 * DES (ECB, PKCS5 padding) for response bodies that the server encrypts.
 */
object DESUtil {

    @JvmStatic
    fun decrypt(data: ByteArray, key: String): ByteArray {
        // DESKeySpec uses the first 8 key bytes; a shorter key throws InvalidKeyException.
        val secretKey = SecretKeyFactory.getInstance("DES").generateSecret(DESKeySpec(key.toByteArray()))
        val cipher = Cipher.getInstance("DES/ECB/PKCS5Padding")
        cipher.init(Cipher.DECRYPT_MODE, secretKey)
        return cipher.doFinal(data)
    }
}
