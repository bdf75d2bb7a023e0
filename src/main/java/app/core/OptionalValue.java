/*
 * An immutable holder for a value that may be null, with Optional-like factories and accessors.
 * Equality and hash code follow the held value, so all empty holders equal each other.
 */
package app.core;

public final class OptionalValue<T>
{
    protected final T value;

    OptionalValue(T value)
    {
        this.value = value;
    }

    public static <T> OptionalValue<T> empty()
    {
        // Allocates a new empty holder on each call, so compare empty holders with equals or
        // isPresent, not with ==.
        return ofNullable(null);
    }

    public static <T> OptionalValue<T> of(T value)
    {
        // Calling getClass() on null throws NullPointerException, so of rejects a null value
        // immediately.
        value.getClass();
        return new OptionalValue<>(value);
    }

    @Override
    public final boolean equals(Object object)
    {
        if (this == object) return true;
        // Requires exactly the same class and then compares values null-safely. Two empty holders
        // are equal, but an empty holder and a full one are not.
        if (object != null && OptionalValue.class == object.getClass()) {
            byte wasFound = 0;
            Object obj = value;
            if (obj != null
                    ? !obj.equals(((OptionalValue)object).value)
                    : ((OptionalValue)object).value != null) {
                wasFound = 0;
            } else {
                wasFound = 1;
            }
            return wasFound != 0;
        }
        return false;
    }

    @Override
    public final int hashCode()
    {
        Object obj = value;
        // An empty holder hashes to 0.
        int hashCode = 0;
        if (obj != null) {
            hashCode = obj.hashCode();
        }
        return hashCode;
    }

    @Override
    public final String toString()
    {
        return StringBuilderFactory.create("Optional{mValue=")
                .append(value)
                .append('}')
                .toString();
    }

    public static <T> OptionalValue<T> ofNullable(T value)
    {
        return new OptionalValue<>(value);
    }

    public final T getOrThrow()
    {
        T obj = this.value;
        // Throws NullPointerException when the holder is empty; getOrNull or isPresent avoid that.
        obj.getClass();
        return obj;
    }

    public final T getOrNull()
    {
        return value;
    }

    public final boolean isPresent()
    {
        Object safeValue = value;
        boolean hasValue = true;

        if (safeValue == null) {
            hasValue = false;
        }
        return hasValue;
    }
}
