package app.core

import java.util.Date

/**
 * Entity that carries a timestamp
 */
interface Timestamped: Entity {
    /**
     * Required of every Timestamped entity, on top of what Entity demands.
     */
    val timestamp: Date
}
