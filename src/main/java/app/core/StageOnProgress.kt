/*
 * Stage event that reports progress as a Float value.
 */
package app.core

data class StageOnProgress(
    val progress: Float
): Stage<StageResult>()
