package app.core;

/** An enum written to reports as its int value. */
public interface IntValuedEnum {
    int getValue();
}
