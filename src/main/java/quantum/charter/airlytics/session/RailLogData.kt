package quantum.charter.airlytics.session

import java.io.Serializable

/**
 * Kept with the persisted session data; it holds nothing yet.
 */
class RailLogData : Serializable
