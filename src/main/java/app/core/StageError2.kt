package app.core

/** A stage failed for [cause]. */
class StageError2(cause: String) : BaseException(cause)
