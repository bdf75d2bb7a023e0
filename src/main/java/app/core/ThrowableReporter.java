/*
 * Turns a throwable and its cause chain into a JSON report with an exceptions array. Each entry is
 * an object holding one throwable's class name and message.
 */
package app.core;

import java.util.ArrayList;
import java.util.Collections;

import com.dranenor.speedtestengine.reporting.JsonReportBuilder;

import org.json.JSONObject;

public final class ThrowableReporter {
    private final JsonSerializer serializer;

    public ThrowableReporter() {
        this.serializer = new JsonSerializer("ThrowableReport");
    }

    public static JSONObject createThrowableReport(Throwable throwable) {
        Throwable localThrowable2 = throwable;
        // A null argument is logged and replaced by a placeholder Exception, so a report is always
        // produced.
        if (throwable == null) {
            ErrorReporter.log("Reporting", "createThrowableSubReport: No exception given", null);
            localThrowable2 = new Exception("No exception given");
        }

        ThrowableReporter reporter = new ThrowableReporter();

        ArrayList causes = new ArrayList<>(ThrowableChainUtils.causeChain(localThrowable2));
        // The chain is reversed before mapping, so the array lists it in the opposite order to
        // causeChain.
        Collections.reverse(causes);

        JsonReportBuilder jsonReportBuilder = new JsonReportBuilder();
        jsonReportBuilder.merge(JsonReportBuilder.buildJson(
                reporter.serializer.toJsonArrayMapped(causes, new ThrowableSerializer(reporter)),
                "exceptions"));

        return jsonReportBuilder.getRoot();
    }

    static JSONObject serializeThrowable(ThrowableReporter reporter, Throwable throwable) {
        // Returns null for a null element instead of throwing.
        if (throwable == null) {
            return null;
        }

        JSONObject object = reporter.serializer.objectWithClassName(throwable);
        reporter.serializer.putIfNotNull(object, "message", throwable.getMessage());
        return object;
    }
}
