/*
 * An Initializable that does nothing: its id and version are null and it is never ready.
 */
package app.core

class NullConfig : Initializable {

    override val id: String? = null

    override val version: String? = null

    override fun initialize() = Unit

    override fun isReady(): Boolean = false
}
