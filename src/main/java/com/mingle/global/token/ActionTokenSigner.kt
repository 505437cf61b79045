/*
 * Builds the Action-Token value as the lowercase hex SHA-256 of device id, salt, method and parsed
 * data, concatenated in that order.
 */
package com.mingle.global.token

import java.security.MessageDigest

class ActionTokenSigner {
    companion object Hasher {

        fun generate(salt: String, method: String, deviceId: String?, parsedData: String?): String {
            return sha256(concat(salt,method,deviceId,parsedData))
        }

        /**
         * A null deviceId is appended as the text "null", while a null parsedData adds nothing.
         */
        private fun concat(salt:String, method: String, deviceId: String?, parsedData: String?): String {
            return StringBuilder()
                .append(deviceId)
                .append(salt)
                .append(method)
                .append(parsedData ?: "").toString()
        }

        private fun sha256(s: String): String {
            return try {
                val digest = MessageDigest.getInstance("SHA-256")
                val hash = digest.digest(s.toByteArray())
                toHex(hash)
            } catch (e: java.lang.Exception) {
                // On failure, the error is reported through ErrorLogger and an empty string is
                // returned as the token.
                ErrorLogger.report(e)
                ""
            }
        }

        private fun toHex(bytes: ByteArray): String {
            // Each byte becomes two hex digits, so a 32-byte digest gives 64 characters.
            return bytes.joinToString("") { String.format("%02x", it) }
        }
    }
}
