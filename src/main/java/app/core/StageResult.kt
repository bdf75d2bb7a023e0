package app.core

/** What a stage measured. */
interface StageResult
