package app.core;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Reads platform values that are hidden or absent on some API levels, by method (or field) name.
 * A value of the wrong type, a missing member or a throwing call gives a failed or empty result.
 */
public final class ReflectionInvoker {
    private ReflectionInvoker() {}

    /** Calls the named method; its result, or the failure, as a SignalResult. */
    public static SignalResult invoke(Object target, Class<?> type, String name, Object... args) {
        try {
            return SignalResult.success(type.cast(call(target, name, args)));
        } catch (Exception e) {
            return SignalResult.failure(e);
        }
    }

    /** Reads the named field (declared by the class or a superclass); its value, or the failure. */
    public static SignalResult getField(Object target, Class<?> type, String name) {
        try {
            Field field = findField(target.getClass(), name);
            field.setAccessible(true);
            return SignalResult.success(type.cast(field.get(target)));
        } catch (Exception e) {
            return SignalResult.failure(e);
        }
    }

    /** Calls the named method, or reads the named field when there is no such method. */
    public static Holder get(Object target, Class<?> type, String name, Object... args) {
        try {
            return Holder.of(type.cast(call(target, name, args)));
        } catch (NoSuchMethodException e) {
            try {
                Field field = findField(target.getClass(), name);
                field.setAccessible(true);
                return Holder.of(type.cast(field.get(target)));
            } catch (Exception ignored) {
                return Holder.empty();
            }
        } catch (Exception e) {
            return Holder.empty();
        }
    }

    /** Calls the named method without arguments; empty when that fails or gives null. */
    public static <T> OptionalValue<T> callMethod(Object target, Class<T> type, String name) {
        try {
            return OptionalValue.ofNullable(type.cast(call(target, name)));
        } catch (Exception e) {
            return OptionalValue.empty();
        }
    }

    private static Object call(Object target, String name, Object... args) throws Exception {
        for (Class<?> c = target.getClass(); c != null; c = c.getSuperclass()) {
            for (Method method : c.getDeclaredMethods()) {
                if (method.getName().equals(name) && method.getParameterTypes().length == args.length) {
                    method.setAccessible(true);
                    return method.invoke(target, args);
                }
            }
        }
        throw new NoSuchMethodException(name);
    }

    private static Field findField(Class<?> type, String name) throws NoSuchFieldException {
        for (Class<?> c = type; c != null; c = c.getSuperclass()) {
            try {
                return c.getDeclaredField(name);
            } catch (NoSuchFieldException ignored) {
            }
        }
        throw new NoSuchFieldException(name);
    }
}
