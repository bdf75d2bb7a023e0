package app.core

import androidx.compose.animation.core.Transition

/**
 * Checks whether a transition segment goes from the given initial state to the given target state.
 */
object TransitionSegmentMatcher {
    fun matches(segment: Transition.Segment<*>, initialState: Any?, targetState: Any?) = matchesStates(segment, initialState, targetState)

    /**
     * Both states must be equal, so a segment running the opposite direction does not match.
     */
    fun matchesStates(segment: Transition.Segment<*>, initialState: Any?, targetState: Any?) =
            initialState == segment.initialState && targetState == segment.targetState
}
