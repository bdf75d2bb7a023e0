package com.torlelor.asset.quantum.core.statemachine

import com.torlelor.asset.quantum.constants.EventOptions
import com.torlelor.asset.quantum.core.Model
import com.torlelor.asset.quantum.core.model.Package

abstract class StateMachine(protected val transitions: Any, protected val stateListener: StateListener) {

    abstract fun handleSet(event: String, eventData: Map<String, Any>, model: Model, options: Map<EventOptions, Any>?)

    abstract fun handleState(
        event: String,
        eventData: Map<String, Any>,
        options: Map<EventOptions, Any>?,
        model: Model,
        callback: (Package) -> Unit
    )

    companion object {
        const val TAG = "StateMachine"
    }

    interface StateListener {
        fun onBeforeLeaveState(event: String, state: String, to: String, eventData: Map<String, Any>, model: Model,
                               options: Map<EventOptions, Any>?, callback: (Package) -> Unit) {}

        fun onBeforeEvent(event: String, from: String, to: String, eventData: Map<String, Any>, model: Model,
                          options: Map<EventOptions, Any>?, callback: (Package) -> Unit) {}

        fun onChangeState(event: String, from: String, to: String, eventData: Map<String, Any>, model: Model,
                          options: Map<EventOptions, Any>?) {}

        fun onAfterEvent(event: String, from: String, to: String, eventData: Map<String, Any>, model: Model,
                         options: Map<EventOptions, Any>?) {}

        fun onAfterEvent(event: String, from: String, to: String, eventData: Map<String, Any>, model: Model,
                         options: Map<EventOptions, Any>?, callback: (Package) -> Unit)

        fun onAfterEnterState(event: String, from: String, state: String, eventData: Map<String, Any>, model: Model,
                              options: Map<EventOptions, Any>?) {}

        fun onInvalidEvent(event: String, state: String, eventData: Map<String, Any>, model: Model,
                           options: Map<EventOptions, Any>?, callback: (Package) -> Unit) {}
    }
}
