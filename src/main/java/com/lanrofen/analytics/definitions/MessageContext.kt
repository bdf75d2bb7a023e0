/*
 * Maps message contexts to strings that are the constant names in camel case, e.g. TVOD_FLOW gives
 * tvodFlow.
 */
package com.lanrofen.analytics.definitions

enum class MessageContext(val value: String) {
    TVOD_FLOW("tvodFlow"),
    STREAM2("stream2"),
    PROMOS("promos"),
    RDVR("rdvr"),
    CDVR("cdvr")
}
