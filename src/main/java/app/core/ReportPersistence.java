package app.core;

import com.dranenor.speedtestengine.reporting.bgreports.BGReportConfig;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

/**
 * Keeps the background report config and the signal-testing switch in the SDK settings. A missing
 * or unreadable stored config loads as the default one.
 */
public class ReportPersistence {
    private static final String REPORT_KEY = "bgReportConfig:String";
    private static final String SIGNAL_TESTING_KEY = "bgReportSignalTesting:Integer";
    private final SettingsDb settings;
    private final Gson gson = new Gson();

    public ReportPersistence(SettingsDb settings) {
        this.settings = settings;
    }

    public BGReportConfig loadReport() {
        String json = settings.getString(REPORT_KEY, null);
        if (json != null) {
            try {
                BGReportConfig config = gson.fromJson(json, BGReportConfig.class);
                if (config != null) return config;
            } catch (JsonParseException e) {
                ErrorReporter.report(e);
            }
        }
        return BGReportConfig.create();
    }

    public void saveReport(BGReportConfig report) {
        settings.putString(REPORT_KEY, gson.toJson(report));
    }

    public boolean hasSignalTestingSetting() {
        return settings.getInt(SIGNAL_TESTING_KEY, -1) != -1;
    }

    public boolean isSignalTestingEnabled() {
        return settings.getInt(SIGNAL_TESTING_KEY, 0) == 1;
    }

    public void setSignalTestingEnabled(boolean enabled) {
        settings.putInt(SIGNAL_TESTING_KEY, enabled ? 1 : 0);
    }
}
