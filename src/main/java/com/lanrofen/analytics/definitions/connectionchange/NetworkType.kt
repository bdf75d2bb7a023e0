/*
 * Maps network types to strings; CELLULAR gives the shortened cell, and the others give their
 * lowercase names.
 */
package com.lanrofen.analytics.definitions.connectionchange

enum class NetworkType(val value: String) {
    OFFLINE("offline"),
    WIFI("wifi"),
    CELLULAR("cell"),
    WIRED("wired")
}
