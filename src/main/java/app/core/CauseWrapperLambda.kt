package app.core

/**
 * Creates a [StageFailedError] from a cause.
 */
internal object CauseWrapperLambda : (String) -> StageFailedError {
    /**
     * Each call wraps the cause string unchanged in a new StageFailedError.
     */
    override fun invoke(cause: String): StageFailedError {
        return StageFailedError(cause)
    }
}
