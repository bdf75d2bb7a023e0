package app.core

/**
 * A record the SDK keeps, such as a timestamped log entry.
 */
interface Entity
