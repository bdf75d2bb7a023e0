package app.core;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.concurrent.Executor;

/**
 * Runs the calls of a report sink proxy on the given executor: calls that return nothing are
 * queued there, calls that return a value (such as getId) are answered at once.
 */
final class ReportInvocationHandler implements InvocationHandler {
    private final Executor executor;
    private final ReportSink reportSink;

    ReportInvocationHandler(Executor executor, ReportSink reportSink) {
        this.executor = executor;
        this.reportSink = reportSink;
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        if (method.getDeclaringClass() == Object.class || method.getReturnType() != void.class) {
            return call(method, args);
        }
        executor.execute(() -> {
            try {
                call(method, args);
            } catch (Throwable throwable) {
                ErrorReporter.report(throwable);
            }
        });
        return null;
    }

    private Object call(Method method, Object[] args) throws Throwable {
        try {
            return method.invoke(reportSink, args);
        } catch (InvocationTargetException e) {
            throw e.getCause();
        }
    }
}
