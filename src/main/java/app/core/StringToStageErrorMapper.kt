package app.core

internal class StringToStageErrorMapper : (String) -> StageFailedError {
    override fun invoke(cause: String): StageFailedError {
        return StageFailedError(cause)
    }

    companion object {
        /**
         * One shared instance; each call wraps the cause in a new StageFailedError.
         */
        val instance = StringToStageErrorMapper()
    }
}
