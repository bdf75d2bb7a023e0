/*
 * Encrypts and decrypts strings with AES in CBC mode and PKCS5 padding, carrying ciphertext as
 * Base64 text. Both public methods build a fresh cipher through generateCipher from a
 * caller-supplied key string and IV string, and handle failures by logging them and returning null
 * instead of throwing.
 */
package com.velbelix.persistence.encrytion

import android.util.Base64

import com.quaradex.android.util.TwcLog

import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

object SpectrumSecurity {

    private const val LOG_TAG = "SpectrumSecurity"

    private fun getAlgorithm(): String = "AES"
    private fun getMode(): String = "CBC"
    private fun getPadding(): String = "PKCS5Padding"

    fun encrypt(sourceString: String?, spec: String?, secret: String?): String? {
        var encryptedString: String? = null
        // Null or empty input returns null without touching the cipher.
        if (sourceString.isNullOrEmpty()) {
            return null
        } else {
            try {
                val cipher = generateCipher(secret, spec, true)
                val sourceBytes = sourceString.toByteArray()
                encryptedString =
                    Base64.encodeToString(cipher.doFinal(sourceBytes), Base64.DEFAULT)
            } catch (e: Exception) {
                TwcLog.e(LOG_TAG, "Error encrypting string", e)
            }

            return encryptedString
        }
    }

    fun decrypt(sourceString: String, spec: String?, secret: String?): String? {
        var sourceDecodedString: String? = null
        try {
            val cipher = generateCipher(secret, spec, false)
            val sourceBytes = cipher.doFinal(Base64.decode(sourceString, Base64.DEFAULT))
            sourceDecodedString =  String(sourceBytes)
        } catch (e: Exception) {
            TwcLog.e(LOG_TAG, "Error decrypting string", e)
        }

        return sourceDecodedString
    }

    private fun generateCipher(secret: String?, spec: String?, encrypt: Boolean): Cipher {
        // A null key or IV throws IllegalArgumentException here, which the callers' catch blocks
        // turn into a null result.
        val key = requireNotNull(secret)
        val iv = requireNotNull(spec)
        return Cipher.getInstance("${getAlgorithm()}/${getMode()}/${getPadding()}").apply {
            // Key and IV are the UTF-8 bytes of the strings, so the key must encode to 16, 24 or
            // 32 bytes and the IV to 16, or init throws.
            init(
                    if (encrypt) Cipher.ENCRYPT_MODE else Cipher.DECRYPT_MODE,
                    SecretKeySpec(key.toByteArray(), getAlgorithm()),
                    IvParameterSpec(iv.toByteArray())
            )
        }
    }

}
