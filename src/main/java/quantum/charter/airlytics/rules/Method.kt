/*
 * Maps case-insensitive text to one of three methods, matched by either its short or its
 * spelled-out name.
 */
package quantum.charter.airlytics.rules

internal enum class Method(val shortName: String, val expicitName: String) {
    FIFO("FIFO", "First-In-First-Out"),
    LIFO("LIFO", "Last-In-First-Out"),
    PRIORITY("PRIORITY", "First-In-By-Priority-Out");

    companion object {
        fun findValueOfByName(name: String): Method {
            // An unmatched name, such as "queue", falls back to FIFO.
            return Method.values().firstOrNull { it.shortName.equals(name, true) || it.expicitName.equals(name, true) }
                    ?: FIFO
        }
    }
}
