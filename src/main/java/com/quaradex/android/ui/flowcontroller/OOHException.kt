package com.quaradex.android.ui.flowcontroller

/**
 * The content can't be played on the network the device is on (out of home).
 */
class OOHException : Exception("Not available out of home")
