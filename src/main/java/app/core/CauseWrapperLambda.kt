package app.core

/**
 * Creates a [StageError2] from a cause.
 */
internal object CauseWrapperLambda : (String) -> StageError2 {
    /**
     * Each call wraps the cause string unchanged in a new StageError2.
     */
    override fun invoke(cause: String): StageError2 {
        return StageError2(cause)
    }
}
