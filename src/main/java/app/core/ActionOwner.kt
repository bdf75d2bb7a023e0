package app.core

/** Something that runs an action when asked. */
interface ActionOwner {
    fun runAction()
}
