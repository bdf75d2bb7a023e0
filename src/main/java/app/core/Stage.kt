package app.core

/** A step of a running stage: its start, progress, or error with the result it had. */
abstract class Stage<out Result : StageResult>
