/*
 * Creates one SharedInstance when the class loads and returns that same object on every call.
 */
package app.core;

public abstract class SharedInstances
{
    private static SharedInstance instance = new SharedInstance();
    public static final SharedInstance getInstance() { return instance; }
}
