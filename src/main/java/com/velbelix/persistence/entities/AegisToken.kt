/*
 * Common view over Aegis and AegisV5, whose JSON field names differ.
 */
package com.velbelix.persistence.entities

interface AegisToken {
    val aegisToken: String?
    val tokenRefreshSeconds: Int
    val aegisCount: Int?
}
