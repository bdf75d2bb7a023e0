package app.core

/**
 * No members; TransportMaps keeps one as its companion.
 */
class UtilityHolder internal constructor(@Suppress("UNUSED_PARAMETER") marker: Any?)
