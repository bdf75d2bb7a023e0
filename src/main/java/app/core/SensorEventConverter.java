package app.core;

/**
 * Turns a sensor event into a report model; null when the event lacks what the model needs.
 */
public interface SensorEventConverter<E, M> {
    M convert(E event);
}
