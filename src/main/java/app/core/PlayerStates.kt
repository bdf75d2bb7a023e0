/*
 * Loading and Playing count as active; Stopped and Idle count as stopped.
 */
package app.core

object PlayerStates {
    fun isActive(state: PlayerState): Boolean = (state == Loading || state == Playing)
    fun isStopped(state: PlayerState): Boolean = (state == Stopped || state == Idle)
}
