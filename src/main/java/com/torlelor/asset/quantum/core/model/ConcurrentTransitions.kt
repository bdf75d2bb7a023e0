package com.torlelor.asset.quantum.core.model

import com.google.gson.annotations.SerializedName

/**
 * Transitions by event name. With no transitions configured, every event is handled in place by a
 * wildcard transition that changes no state.
 */
class ConcurrentTransitions(private val transitions: Map<String, Array<Transition>>) {

    operator fun get(event: String): Array<Transition>? =
        transitions[event] ?: if (transitions.isEmpty()) arrayOf(Transition(arrayOf("*"), null, null)) else null

    val keys: Set<String>
        get() = transitions.keys

    data class Transition(
        @SerializedName("from") val from: Array<String>,
        @SerializedName("strict") val strict: Boolean?,
        @SerializedName("action") val action: String?
    )
}
