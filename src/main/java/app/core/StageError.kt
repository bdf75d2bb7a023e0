/*
 * Stage event carrying an error and an optional, typed stage result.
 */
package app.core

data class StageError<Result: StageResult>(
    val error: BaseException,
    val result: Result?
): Stage<Result>()
