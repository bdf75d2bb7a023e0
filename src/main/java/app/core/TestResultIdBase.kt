package app.core

import io.reactivex.Maybe

/**
 * Supplies data the host app adds to a report section; empty when it has none.
 */
interface TestResultIdBase {
    fun provideData(): Maybe<Any>
}
