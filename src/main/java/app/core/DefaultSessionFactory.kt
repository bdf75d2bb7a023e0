/*
 * Supplies a fresh ConnectionState with both values null on every call.
 */
package app.core

internal object DefaultSessionFactory : () -> ConnectionState {
    override fun invoke(): ConnectionState {
        return ConnectionState(null, null)
    }
}
