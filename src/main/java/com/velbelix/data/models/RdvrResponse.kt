package com.velbelix.data.models

/**
 * The answer of a set-top box DVR request: its HTTP status code.
 */
open class RdvrResponse() {
    var responseCode: Int = 0

    val isSuccess: Boolean
        get() = responseCode in 200..299

    constructor(other: RdvrResponse) : this() {
        responseCode = other.responseCode
    }
}
