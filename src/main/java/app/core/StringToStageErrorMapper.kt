package app.core

internal class StringToStageErrorMapper : (String) -> StageError2 {
    override fun invoke(cause: String): StageError2 {
        return StageError2(cause)
    }

    companion object {
        /**
         * One shared instance; each call wraps the cause in a new StageError2.
         */
        val instance = StringToStageErrorMapper()
    }
}
