package app.core;

/** An enum written to reports as its int code. */
public interface IntCodedEnum {
    int getCode();
}
