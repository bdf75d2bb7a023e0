package app.core;

/**
 * Told when a builder has finished; receives the builder.
 */
public interface BuildListener {
    void onBuilt(Object builder);
}
