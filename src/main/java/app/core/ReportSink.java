/*
 * Destination for reports. submit sends a report under an id, submitWithParams also takes a deny
 * list, and both report completion through a SubmitCallback.
 */
package app.core;

import androidx.annotation.AnyThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dranenor.speedtestengine.reporting.ReportDenyList;

public interface ReportSink {
    void flush();

    @AnyThread String getId();

    void submit(String id, @Nullable String report, @NonNull SubmitCallback callback);

    void submitWithParams(String id, @Nullable String report, @NonNull ReportDenyList denyList, @NonNull SubmitCallback callback);
}
