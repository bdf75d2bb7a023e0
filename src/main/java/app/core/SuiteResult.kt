package app.core

/** The outcome of a video suite run; SuiteError is the failed one. */
abstract class SuiteResult
