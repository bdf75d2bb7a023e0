/*
 * Wraps a ReportSink so that callbacks report this wrapper as the sink, not the inner one. create
 * builds the delegate as a dynamic proxy over the given sink, using ReportInvocationHandler with
 * an executor. It captures the sink's id up front, so getId needs no proxy call.
 */
package app.core;

import androidx.annotation.AnyThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dranenor.speedtestengine.reporting.ReportDenyList;

import java.lang.reflect.Proxy;
import java.util.concurrent.Executor;

@AnyThread
public class ReportSinkWrapper implements ReportSink {
    private final ReportSink delegate;
    private final String id;

    public ReportSinkWrapper(ReportSink reportSink, String id) {
        this.delegate = reportSink;
        this.id = id;
    }

    /**
     * Both notify helpers ignore the sink passed by the delegate and hand this wrapper to the
     * callback.
     */
    private void notifyFinished(SubmitCallback callback, ReportSink reportSink) {
        callback.onSubmitted(this);
    }

    private void notifyRequestCompleted(SubmitCallback callback, ReportSink reportSink) {
        callback.onSubmitted(this);
    }

    @AnyThread
    @Override
    public String getId() {
        return this.id;
    }

    public static ReportSinkWrapper create(Executor executor, ReportSink reportSink) {
        // getId is read from the raw sink here, not through the proxy, so it runs on the calling
        // thread.
        return new ReportSinkWrapper((ReportSink) Proxy.newProxyInstance(ReportInvocationHandler.class.getClassLoader(), new Class[]{ReportSink.class}, new ReportInvocationHandler(executor, reportSink)), reportSink.getId());
    }

    @Override
    public void flush() {
        this.delegate.flush();
    }

    @Override
    public void submit(String reportBody, @Nullable String reportBuilder, @NonNull SubmitCallback callback) {
        this.delegate.submit(reportBody, reportBuilder, sink -> notifyFinished(callback, sink));
    }

    @Override
    public void submitWithParams(String reportBody, @Nullable String reportBuilder, @NonNull ReportDenyList denyList, @NonNull SubmitCallback callback) {
        this.delegate.submitWithParams(reportBody, reportBuilder, denyList, sink -> notifyRequestCompleted(callback, sink));
    }
}
