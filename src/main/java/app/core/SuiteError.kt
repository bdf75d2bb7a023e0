/*
 * Suite outcome that pairs an exception with a video suite result.
 */
package app.core

data class SuiteError(val error : BaseException, val result : VideoSuiteResult) : SuiteResult()
