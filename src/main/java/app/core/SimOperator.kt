/*
 * Describes a SIM operator by long name, short name and code, with a copy helper.
 */
package app.core

data class SimOperator(
        val longName: String?,
        val shortName: String?,
        val code: String?) {

    /**
     * Compares codes only, so names are ignored and two null codes match.
     */
    fun isSameOperator(other: SimOperator?): Boolean {
        return other != null && code == other.code
    }

    override fun toString(): String {
        return "SpeedTestSimOperator(longName=$longName, shortName=$shortName, code=$code)"
    }

    fun copyOf(): SimOperator {
        return SimOperator(longName, shortName, code)
    }
}
