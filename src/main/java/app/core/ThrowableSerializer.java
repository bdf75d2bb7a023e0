/*
 * Maps each list element, cast to Throwable, to its JSON object through
 * ThrowableReporter.serializeThrowable.
 */
package app.core;

final class ThrowableSerializer implements ValueMapper {
    final ThrowableReporter reporter;

    ThrowableSerializer(ThrowableReporter reporter) {
        this.reporter = reporter;
    }

    @Override
    public Object map(Object obj) {
        return ThrowableReporter.serializeThrowable(reporter, (Throwable)obj);
    }
}
