package com.torlelor.asset.quantum.core

/**
 * The state machine's model: the states active after the last transition.
 */
class Model {
    var activeStates: Array<String> = arrayOf("blank")
}
