package app.core

/** A stage failed for [cause]. */
class StageFailedError(cause: String) : BaseException(cause)
