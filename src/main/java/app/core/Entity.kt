package app.core

/**
 * A report event that writes itself as JSON.
 */
interface Entity : ReportableLog
