/*
 * Adapts an ActionOwner into a no-argument function that calls runAction.
 */
package app.core

internal class ActionLambda(private val owner: ActionOwner): () -> Unit {
    override fun invoke() {
        owner.runAction()
    }
}
