/*
 * Hashes data to uppercase hex and decrypts Base64 payloads with an AES key derived from the app's
 * signing certificate. unpack chains URL-safe Base64 decoding, decryption and byte-to-String
 * conversion. getSignatureKey reads the first signer, builds a string from its SHA-1 hex and
 * hashCode, and runs md5Hex over it. Any decryption failure yields an empty result rather than an
 * exception.
 */
package app.util

import android.content.pm.PackageManager
import android.os.Build
import android.util.Base64
import app.core.Api
import app.json.Logger
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec

object HashUtil {

    var TAG: String = "KTEncode"

    // The names that callers use for md5Hex and for reading a packed remote value.
    fun hash(input: String) = md5Hex(input)
    fun unpack(s: String) = decryptToString(decodeBase64(s))

    fun md5Hex(input: String): String {
        val algorithm = "MD5"
        var digest: ByteArray
        try {
            val messageDigest = MessageDigest.getInstance(algorithm)
            digest = messageDigest.digest(input.toByteArray())
        } catch (e: NoSuchAlgorithmException) {
            Logger.error(TAG, e)
            return ""
        }
        val buf = StringBuffer()

        for (b in digest) {
            // Masking with 0xFF turns a negative byte such as -1 into 255 ("ff"), and single
            // digits are padded, so 5 becomes "05" and the result is always 32 characters.
            val a = Integer.toHexString(b.toInt() and 0xFF)
            buf.append(if (a.length < 2) "0$a" else a)
        }

        return buf.toString().uppercase()
    }

    fun sha1Hex(bytes: ByteArray?): String {
        try {
            var bs: StringBuilder
            val sha1 = MessageDigest.getInstance("SHA1") ?: return ""
            val digest = sha1.digest(bytes)
            bs = java.lang.StringBuilder()
            for (bb in digest) {
                val s =
                    Integer.toHexString(bb.toInt() and 255 or 0x100).substring(
                        1,
                        3
                    )
                bs.append(s)
            }
            return bs.toString().uppercase()
        } catch (e: NoSuchAlgorithmException) {
            e.printStackTrace()
            return ""
        }

    }

    fun decodeBase64(string: String): ByteArray {
        return Base64.decode(string, android.util.Base64.URL_SAFE or android.util.Base64.NO_WRAP)

    }

    fun decryptToString(bytes: ByteArray): String {
        return String(decryptAes(bytes, null))
    }

    /**
     * With a null key the signature-derived key is used; the 32 hex characters from md5Hex become
     * 32 ASCII bytes, which selects AES-256.
     */
    fun decryptAes(bytes: ByteArray, sKey: String?): ByteArray {
        return try {
            val key = if (sKey != null) {
                sKey.toByteArray() ?: getSignatureKey()
            } else {
                getSignatureKey()
            }
            val sKeySpec = SecretKeySpec(key, "AES")
            val cipher = Cipher.getInstance("AES")
            cipher.init(Cipher.DECRYPT_MODE, sKeySpec)
            cipher.doFinal(bytes)
        } catch (e: Exception) {
            // Bad input, a wrong key or a missing signature all end here, so decryptToString
            // returns an empty string.
            byteArrayOf()
        }
    }


    fun getSignatureKey(): ByteArray {
        val keyBuilder = StringBuilder()
        // API 28 and later read signers through signingInfo, older versions through the signatures
        // field; an empty list adds nothing here.
        keyBuilder.append(if (Build.VERSION.SDK_INT >= 28) {
            Api.gContext.packageManager.getPackageInfo(Api.gContext.packageName, PackageManager.GET_SIGNING_CERTIFICATES).signingInfo!!.apkContentsSigners
        } else {
            Api.gContext.packageManager.getPackageInfo(Api.gContext.packageName, PackageManager.GET_SIGNATURES).signatures!!
        }.let {
            if (it.isNotEmpty()) {
                sha1Hex(it[0].toByteArray())
            } else {
                ""
            }
        })

        // The first signer's hashCode is appended in decimal after the SHA-1 hex, or 0 when there
        // are no signers.
        keyBuilder.append(if (Build.VERSION.SDK_INT >= 28) {
            Api.gContext.packageManager.getPackageInfo(Api.gContext.packageName, PackageManager.GET_SIGNING_CERTIFICATES).signingInfo!!.apkContentsSigners
        } else {
            Api.gContext.packageManager.getPackageInfo(Api.gContext.packageName, PackageManager.GET_SIGNATURES).signatures!!
        }.let {
            if (it.isNotEmpty()) {
                it[0].hashCode()
            } else {
                0
            }
        })

        val key = md5Hex(keyBuilder.toString())
        if (Api.isDebug) {
            Logger.info("unique key is $key")
        }
        return key.toByteArray()
    }
}
