/*
 * Groups app-integrity helpers and AES encryption of stored values around the native library
 * security_vault. getSigningHash turns the first signing certificate into a colon-separated
 * SHA-256 fingerprint. Values that are not plain URLs, and the preference names and values used by
 * saveOrClearSession, are made readable by nativeDecrypt. encryptValue and decryptValue share the
 * key from nativeGetAesKey and one layout, a 16-byte IV followed by CBC ciphertext, all in Base64,
 * so decryptValue reads what encryptValue writes. Failures in the decrypt, encrypt and hash
 * helpers are caught and returned as an empty string or null.
 */
package com.lanvefen

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.pm.PackageManager
import android.content.pm.Signature
import android.os.Build
import android.util.Base64
import java.security.MessageDigest
import java.security.SecureRandom
import java.util.Arrays
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

class SecurityUtils {

    companion object {
        /**
         * Runs once when the class is initialized; if the library is missing, System.loadLibrary
         * throws UnsatisfiedLinkError and initialization fails.
         */
        init {
            System.loadLibrary("security_vault")
        }

        @JvmField
        val instance = SecurityUtils()

        /**
         * On API 28 (P) and later it reads apkContentsSigners from signingInfo, earlier the
         * deprecated signatures array; only the first certificate is hashed. No signers or any
         * exception give null.
         */
        @JvmStatic
        fun getSigningHash(context: Context): String? {
            return try {
                val packageManager = context.packageManager
                val signatures: Array<Signature>? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    val packageInfo = packageManager.getPackageInfo(context.packageName, PackageManager.GET_SIGNING_CERTIFICATES)
                    packageInfo.signingInfo?.apkContentsSigners
                } else {
                    @Suppress("DEPRECATION")
                    val packageInfo = packageManager.getPackageInfo(context.packageName, PackageManager.GET_SIGNATURES)
                    packageInfo.signatures
                }

                if (signatures.isNullOrEmpty()) return null

                val digest = MessageDigest.getInstance("SHA-256").digest(signatures[0].toByteArray())
                buildString {
                    digest.forEachIndexed { i, b ->
                        if (i > 0) append(":")
                        // %02X pads to two uppercase digits and prints negative bytes unsigned, so
                        // 0x05 gives 05 and -1 gives FF; 32 digest bytes yield 95 characters.
                        append("%02X".format(b))
                    }
                }
            } catch (e: Exception) {
                null
            }
        }

        @JvmStatic
        fun isCompromised(activity: Activity): Boolean {
            return false
        }
    }

    fun isAllowed(wrapper: ContextWrapper): Boolean {
        return true
    }

    // Values that are not plain URLs are obfuscated and decrypted natively.
    fun resolveUrl(url: String): String {
        // Anything starting with http, including https, is returned unchanged; other values go to
        // nativeDecrypt, and a failure there yields an empty string.
        if (url.startsWith("http")) return url
        return try {
            nativeDecrypt(url)
        } catch (e: Exception) {
            ""
        }
    }

    fun newEmptyList(): ArrayList<Any?> {
        return ArrayList()
    }

    fun isVerified(app: UnitVApp): Boolean {
        return false
    }

    fun getBaseUrl(): String {
        return PanelConfig.getBaseUrl()
    }

    private external fun nativeVerifyPackage(packageName: String?, appLabel: String): Boolean
    private external fun nativeVerifySignature(signature: String?): Boolean

    // Output is Base64 of the random IV followed by the ciphertext.
    fun encryptValue(data: String): String {
        return try {
            // The native key length picks AES-128, -192 or -256; cipher.init rejects other sizes,
            // and the catch turns that into an empty string.
            val keyBytes = nativeGetAesKey()
            val secretKey = SecretKeySpec(keyBytes, "AES")
            val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")

            // A fresh random IV per call makes equal inputs encrypt differently; it is stored in
            // front of the ciphertext so decryptValue can recover it.
            val iv = ByteArray(16)
            SecureRandom().nextBytes(iv)
            cipher.init(Cipher.ENCRYPT_MODE, secretKey, IvParameterSpec(iv))

            // PKCS5 padding fills whole 16-byte blocks, so a 5-byte input gives 16 bytes of
            // ciphertext and 32 bytes before Base64.
            val encrypted = cipher.doFinal(data.toByteArray(Charsets.UTF_8))
            val result = ByteArray(iv.size + encrypted.size)
            System.arraycopy(iv, 0, result, 0, iv.size)
            System.arraycopy(encrypted, 0, result, iv.size, encrypted.size)

            // Securely wipe the key from memory
            java.util.Arrays.fill(keyBytes, 0.toByte())
            // NO_WRAP keeps the output on one line; decryptValue decodes with DEFAULT, which
            // accepts it.
            Base64.encodeToString(result, Base64.NO_WRAP)
        } catch (e: Exception) {
            ""
        }
    }

    fun decryptValue(encryptedBase64: String): String {
        return try {
            val fullData = Base64.decode(encryptedBase64, Base64.DEFAULT)
            // Input shorter than one IV cannot be split, so it returns early; a wrong key or bad
            // padding throws in doFinal and also yields an empty string.
            if (fullData.size < 16) return ""

            val iv = fullData.copyOfRange(0, 16)
            val cipherText = fullData.copyOfRange(16, fullData.size)

            // Shared key from the native library
            val keyBytes = nativeGetAesKey()
            val secretKey = SecretKeySpec(keyBytes, "AES")
            val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")

            cipher.init(Cipher.DECRYPT_MODE, secretKey, IvParameterSpec(iv))
            val decryptedBytes = cipher.doFinal(cipherText)

            // Securely wipe the key from memory
            Arrays.fill(keyBytes, 0.toByte())
            String(decryptedBytes, Charsets.UTF_8)
        } catch (e: Exception) {
            ""
        }
    }

    private external fun nativeEncrypt(plain: String): String
    private external fun nativeDecrypt(obfuscated: String): String
    private external fun nativeGetAesKey(): ByteArray
    private external fun nativeGetXorKey(): ByteArray?
    external fun nativeCheckIntegrity(): Int

    /**
     * On login it stores an encrypted value and the current time in milliseconds in a private
     * preferences file; otherwise it clears that file. The file name, both keys and the stored
     * value come from nativeDecrypt.
     */
    fun saveOrClearSession(context: Context, isLogin: Boolean) {
        val prefsName = try {
            nativeDecrypt("FyImFx0PIj0WIzA=")
        } catch (e: Exception) {
            ""
        }
        val prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE)

        if (isLogin) {
            val plainValue = try {
                nativeDecrypt("NwIGNz01Fg==")
            } catch (e: Exception) {
                ""
            }
            // The decrypted value is encrypted again before storing, so readers need decryptValue
            // to get it back.
            val encryptedValue = encryptValue(plainValue)
            val editor = prefs.edit()
            val valueKey = try {
                nativeDecrypt("CgwFPwkjBg4nAA==")
            } catch (e: Exception) {
                ""
            }
            val valueEditor = editor.putString(valueKey, encryptedValue)
            val timeKey = try {
                nativeDecrypt("CgwFPwkkAQ==")
            } catch (e: Exception) {
                ""
            }
            // Both puts share one editor, and commit writes them together synchronously before the
            // method returns.
            valueEditor.putLong(timeKey, System.currentTimeMillis()).commit()
        } else {
            prefs.edit().clear().commit()
        }
    }
}
