/*
 * Abstract class with an empty body: it adds no state or behavior.
 */
package app.core;

public abstract class PlaceholderBaseDI2 {}
