/*
 * An empty abstract class with no declared fields or methods.
 */
package app.core;

public abstract class FernStub {
}
