package com.torlelor.asset.quantum.core

import android.app.Application
import com.torlelor.asset.quantum.constants.EventOptions
import com.torlelor.asset.quantum.core.model.ConcurrentTransitions
import com.torlelor.asset.quantum.core.model.ConcurrentTransitions.Transition
import com.torlelor.asset.quantum.core.model.Package
import com.torlelor.asset.quantum.core.statemachine.StateMachine
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

// Transitions add, remove or replace active states; a strict one needs exactly its states; an
// invalid playback event disables the machine.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ConcurrentStateMachineTest {

    private val handled = mutableListOf<String>()
    private val invalid = mutableListOf<String>()

    private val listener = object : StateMachine.StateListener {
        override fun onAfterEvent(event: String, from: String, to: String, eventData: Map<String, Any>, model: Model,
                                  options: Map<EventOptions, Any>?, callback: (Package) -> Unit) {
            handled.add(event)
        }

        override fun onInvalidEvent(event: String, state: String, eventData: Map<String, Any>, model: Model,
                                    options: Map<EventOptions, Any>?, callback: (Package) -> Unit) {
            invalid.add(event)
        }
    }

    private fun machine(active: Array<String>) = ConcurrentStateMachine(ConcurrentTransitions(mapOf(
        "adStart" to arrayOf(Transition(arrayOf("playing"), null, "+ad")),
        "adStop" to arrayOf(Transition(arrayOf("ad"), null, "-ad")),
        "playbackStop" to arrayOf(Transition(arrayOf("playing"), true, "stopped"), Transition(arrayOf("*"), null, null)),
        "playbackPause" to arrayOf(Transition(arrayOf("playing"), null, "paused"))
    )), listener, active)

    private fun ConcurrentStateMachine.fire(event: String, model: Model) = handleState(event, emptyMap(), null, model) {}

    @Test
    fun transitionsChangeTheActiveStates() {
        val model = Model()
        val m = machine(arrayOf("playing"))
        m.fire("adStart", model)
        assertEquals(listOf("playing", "ad"), model.activeStates.toList())
        // strict: "playing" alone is not active, so the wildcard applies and nothing changes
        m.fire("playbackStop", model)
        assertEquals(listOf("playing", "ad"), model.activeStates.toList())
        m.fire("adStop", model)
        m.fire("playbackStop", model)
        assertEquals(listOf("stopped"), model.activeStates.toList())
        assertEquals(listOf("adStart", "playbackStop", "adStop", "playbackStop"), handled)
    }

    @Test
    fun invalidPlaybackEventDisablesUntilForced() {
        val model = Model()
        val m = machine(arrayOf("stopped"))
        m.fire("playbackPause", model)
        m.fire("playbackPause", model)
        assertEquals(listOf("playbackPause"), invalid)
        assertEquals(emptyList<String>(), handled)
        m.handleState("playbackPause", emptyMap(), mapOf(EventOptions.FORCE_TRANSITION_TO to "playing"), model) {}
        assertEquals(listOf("playing"), model.activeStates.toList())
    }
}
