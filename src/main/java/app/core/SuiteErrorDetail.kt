package app.core

import kotlinx.serialization.Serializable

/** One detail line of the suite error of the video report. */
@Serializable
data class SuiteErrorDetail(val message: String)

/** The error's detail lines mapped by [transform]; null when the error has no details. */
internal fun <T> BaseException.mapDetails(transform: (String) -> T): List<T>? =
    (this as? DetailedError)?.details?.map { transform(it.toString()) }
