package app.core;

/**
 * One named value attached to a tracked event.
 */
public final class AddressValue {
    private final String key;
    private final String value;

    private AddressValue(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public static AddressValue of(String key, String value) {
        return new AddressValue(key, value);
    }

    @Override
    public String toString() {
        return key + "=" + value;
    }
}
