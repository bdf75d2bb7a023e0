package app.core;

/**
 * A sensor listener that can be told its watch ended.
 */
public interface SensorCallback {
    void release();
}
