package com.quaradex.android.ui.flowcontroller

/**
 *  Exception Class to track errors that occur during dynamic linking
 */
open class DynamicLinkingException(override val message: String? = null) : Exception(message)
