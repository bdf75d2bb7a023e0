/*
 * Keeps an array of concurrently active states, whose last element is used as the current state in
 * logs and listener calls, and moves between them on events found in ConcurrentTransitions.
 * handleState looks up the event's transitions and drops events ignored by any active state.
 * getNewState then picks the next array, which either replaces the states, adds one with a '+'
 * action or removes one with '-'. The listener is called in a fixed order: leave for removed
 * states, before event, change state, after event, and enter for added states. An unmatched
 * playback event switches the machine to DISABLED, after which unmatched events are only logged.
 */
package com.torlelor.asset.quantum.core

import com.torlelor.asset.quantum.constants.EventOptions
import com.torlelor.asset.quantum.constants.Events
import com.torlelor.asset.quantum.core.model.ConcurrentTransitions
import com.torlelor.asset.quantum.core.model.Package
import com.torlelor.asset.quantum.core.statemachine.StateMachine
import com.torlelor.asset.quantum.os.Logger

/**
 * active starts as blank, which marks the machine as not yet initialized; ignored maps a state to
 * the events dropped while that state is active.
 */
class ConcurrentStateMachine(
    transitions: ConcurrentTransitions,
    stateListener: StateMachine.StateListener,
    private var active: Array<String> = arrayOf("blank"),
    private val ignored: Map<String, List<String>> = emptyMap()
    ) : StateMachine(transitions, stateListener){

    private fun getNewState(transitions: Array<ConcurrentTransitions.Transition>,
                                    forceTransitionTo: String?): Map<String, Array<String>>?{
        // A forced target replaces all active states with just that one state and skips the
        // transition lookup.
        if (forceTransitionTo != null) return mapOf("into" to arrayOf(forceTransitionTo))

        // First tries a transition whose from equals active (strict) or shares any state with it,
        // then the first "*" wildcard. first() throws when nothing matches, and that is mapped to null.
        val transition = try {
            transitions.first { t ->
                if (t.strict == true) t.from.contentEquals(active)
                else t.from.any { it in active }
            }
        } catch (e: Exception) {
            null
        } ?: try {
            transitions.first { "*" in it.from }
        } catch (e: Exception) {
            null
        }

        if (transition === null) {
            Logger.e(TAG, "No valid transition")
            return null
        }

        // With no action the states stay the same, so the listener still sees the event but no
        // change of state.
        if (transition.action === null) return mapOf("into" to active)

        when (val firstChar = transition.action.first()) {
            '+' -> {
                val s = transition.action.substring(1)
                // '+x' appends x, and a state that is already active rejects the transition. For
                // example, [a] with +b gives [a, b], while [a] with +a gives null.
                return if (s in active) null else mapOf("into" to active.plus(s))
            }
            '-' -> {
                val s = transition.action.substring(1)
                // '-x' removes x; for example, [a, b] with -b gives [a]. Removing a state that is
                // not active rejects the transition.
                return if (s in active) return mapOf("into" to active.filter { it != s }.toTypedArray()) else null
            }
            else -> return mapOf("into" to arrayOf(transition.action))
        }
    }

    /**
     * True if any active state lists the event as ignored; this is checked only after the event is
     * known in the configuration.
     */
    private fun isIgnored(event: String): Boolean{
        for (s in active){
            if (ignored[s]?.contains(event) == true) return true
        }
        return false
    }

    /**
     * Only tells the listener about the event, with empty from and to states. The active states
     * are left unchanged, and listener errors are logged.
     */
    override fun handleSet(
        event: String,
        eventData: Map<String, Any>,
        model: Model,
        options: Map<EventOptions, Any>?
    ) {
        try {
            stateListener.onAfterEvent(event, "", "", eventData, model, options)
        }catch (e: Exception){
            Logger.e(TAG, "error handle $event", e)
        }
    }

    override fun handleState(
        event: String,
        eventData: Map<String, Any>,
        options: Map<EventOptions, Any>?,
        model: Model,
        callback: (Package) -> Unit
    ) {
        try{
            require(transitions is ConcurrentTransitions)

            Logger.v(TAG, "Triggering event $event in state ${active.last()}")

            // Gives null when the option is absent; a value that is not a String throws, and the
            // outer catch logs it.
            val forceTransitionTo = options?.get(EventOptions.FORCE_TRANSITION_TO) as String?

            if (forceTransitionTo != null) Logger.w(TAG, "Performing forced transition to $forceTransitionTo")

            // This local holds the event's candidate transitions and shadows the field of the same
            // name.
            val transitions = (this.transitions as ConcurrentTransitions).get(event)
            if (transitions === null) {
                Logger.e(TAG, "No $event in configuration.")
                Logger.d(TAG, "valid events are: ${(this.transitions as ConcurrentTransitions).keys}")
                return
            }

            if (isIgnored(event)) {
                Logger.w(TAG, "event $event is ignored in the current state ${active.last()}")
                return
            }

            val nextState = getNewState(transitions, forceTransitionTo)?.get("into")

            if (nextState === null) {
                // While the machine is still blank, the event is dropped without calling the
                // listener.
                if ("blank" in active) Logger.w(TAG, "Unexpected event $event received before initialization")
                else{
                    Logger.w(TAG, "Unexpected event $event received in state ${active.last()}")
                    if ("DISABLED" in active) return
                    stateListener.onInvalidEvent(event, active.last(), eventData, model, options, callback)
                    val category = Events.getCategory(event)
                    // Only a playback event disables the machine; events of other categories keep
                    // the current states.
                    if (category == "playback"){
                        Logger.e(TAG, "Analytics partially disabled until the next tune")
                        active = arrayOf("DISABLED")
                    }
                }
                return
            }

            // Keep the states before the transition for the listener callbacks below
            val previousActive = active
            // Both differences are taken before active is replaced. For example, going from [a, b]
            // to [a, c] leaves b and enters c.
            val leavingStates = (active.toList() - nextState.toList())
            val enteringStates = (nextState.toList() - active.toList())

            if (!active.contentEquals(nextState)) Logger.v(TAG, "Transitioning from ${active.last()} state into ${nextState.last()} state")

            if (leavingStates.isNotEmpty()) {
                if (leavingStates.size > 1) {
                    Logger.w(
                        TAG,
                        "Unexpectedly leaving multiple states at once - [$leavingStates]." +
                                " Likely some states were not closed properly"
                    )
                }
                // Leaving states are reported last-first, and each one gets nextState.last() as
                // its target.
                leavingStates.reversed().forEach { s ->
                    stateListener.onBeforeLeaveState(
                        event,
                        s,
                        nextState.last(),
                        eventData,
                        model,
                        options,
                        callback
                    )
                }
            }

            stateListener.onBeforeEvent(
                event,
                active.last(),
                nextState.last(),
                eventData,
                model,
                options,
                callback
            )

            // The active states and the model's activeStates are updated, and onChangeState fires,
            // only when the array really changes.
            if (!active.contentEquals(nextState)) {
                active = nextState
                model.activeStates = nextState
                stateListener.onChangeState(
                    event,
                    previousActive.last(),
                    nextState.last(),
                    eventData,
                    model,
                    options
                )
            }

            // previousActive is used here because active may already hold the new states.
            stateListener.onAfterEvent(
                event,
                previousActive.last(),
                nextState.last(),
                eventData,
                model,
                options,
                callback
            )


            if (enteringStates.isNotEmpty()) {
                if (enteringStates.size > 1) Logger.w(
                    TAG,
                    "Unexpectedly entering multiple states at once - [$enteringStates]"
                )

                // Each newly added state is reported with the previous last state as its source.
                enteringStates.forEach { s ->
                    stateListener.onAfterEnterState(
                        event,
                        previousActive.last(),
                        s,
                        eventData,
                        model,
                        options
                    )
                }
            }
        }catch (e: Exception){
            // Any failure, including one thrown by a listener, ends handling of this event. Some
            // callbacks may already have run and active may already have changed by then.
            Logger.e(TAG, "Error handling state", e)
        }
    }
}
