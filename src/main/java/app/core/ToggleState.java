/*
 * Mutable flag holder, enabled by default; equality and hash depend only on the flag.
 */
package app.core;

/**
 * Holds a single enabled flag; equal when the flags match.
 */
public final class ToggleState implements Cloneable {
    boolean enabled = true;


    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        // The classes must match exactly, so only another ToggleState can be equal.
        if (o == null || ToggleState.class != o.getClass()) return false;

        ToggleState that = (ToggleState) o;
        return enabled == that.enabled;
    }

    public final void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public final int hashCode() {
        // Maps true to 1 and false to 0, so two objects that are equal always have equal hashes.
        return enabled ? 1 : 0;
    }

}
