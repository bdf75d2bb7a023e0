package com.velbelix.data.models.altCustExp

/**
 * The message that the alternate customer experience header carries.
 */
data class Message(val title: String? = null, val body: String? = null)
