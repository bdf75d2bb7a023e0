package app.core

/**
 * Combines readiness observation with initialization.
 */
interface VpnStatusProvider: ReadinessSource, Initializable
