/*
 * Holds the log tag shared by verbose logging in this package, such as ReportQueue's messages.
 */
package com.dranenor.speedtestengine.reporting;

class LogTag {

    public static final String TAG = "Reporting";
}
