package quantum.charter.airlytics.network

/**
 * Result of a GET or POST request to the configuration service or the collector.
 */
abstract class RequestListener {
    abstract fun onSuccess(successMessage: String, lastModified: String?)

    abstract fun onFailure(failureReason: String?)

    /** The server answered 304: the data held is still current. */
    open fun notModified() {}
}
