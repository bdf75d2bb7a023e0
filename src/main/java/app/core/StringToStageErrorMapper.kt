package app.core

internal class StringToStageErrorMapper : (String) -> StageError {
    override fun invoke(cause: String): StageError {
        return StageError(cause)
    }

    companion object {
        /**
         * One shared instance; each call wraps the cause in a new StageError.
         */
        val instance = StringToStageErrorMapper()
    }
}
