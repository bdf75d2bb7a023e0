/*
 * Empty abstract class: no declared members, never instantiated directly.
 */
package app.core;

public abstract class EmptyCliff {
}
