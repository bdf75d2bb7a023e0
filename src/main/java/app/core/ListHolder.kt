/*
 * Sealed base for types that each carry an untyped list.
 */
package app.core

sealed class ListHolder(
    val list: List<Any>,
)
