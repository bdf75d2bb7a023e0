/*
 * Mutable report settings held in volatile fields, so each single read or write is seen across
 * threads, though a change to several fields is not applied as one step. defaults() fills in
 * built-in values and then passes the config through every registered extension in list order.
 * Each extension receives the previous result and may return a different instance. equals and
 * hashCode both cover all eleven fields.
 */
package app.core;

import java.util.Iterator;
import java.util.Objects;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;
import java.util.function.Function;

/**
 * Background Report Config
 *
 * Used to configure background reports. The defaults can be adjusted by the registered extensions.
 */
public final class ReportConfig {
 /**
  * Holds functions from ReportConfig to ReportConfig. The copy-on-write list lets defaults()
  * iterate over a snapshot while other threads add or remove extensions.
  */
 private static final CopyOnWriteArrayList CONFIG_EXTENSIONS = new CopyOnWriteArrayList<>();
 private volatile String url;
 private volatile int timeoutMs;
 private volatile int maxUploadAttempts;
 private volatile int batchSize;
 private volatile boolean enabled;
 private volatile boolean wifiOnly;
 private volatile long intervalMs;
 private volatile int queueSize;
 private volatile long sensorWatchMaxMillis;
 /**
  * Neither send flag is set by defaults(), so both start false unless an extension sets them.
  */
 private volatile boolean sendAllReports;
 private volatile boolean sendExtendedReports;
 public final boolean isEnabled() { return enabled;}
 public final boolean isWifiOnly() { return wifiOnly;}
 public final long getIntervalMs() { return intervalMs;}
 public final int getTimeoutMs() {return timeoutMs;}
 public final void setMaxUploadAttempts(int maxUploadAttempts) { this.maxUploadAttempts = maxUploadAttempts;}
 public final int getMaxUploadAttempts() { return maxUploadAttempts;}
 public final int getQueueSize() { return queueSize;}
 public final void setQueueSize(int queueSize) { this.queueSize = queueSize;}
 public final long getSensorWatchMaxMillis() { return sensorWatchMaxMillis;}
 public final void setSensorWatchMaxMillis(long sensorWatchMaxMillis) { this.sensorWatchMaxMillis = sensorWatchMaxMillis;}
 public final boolean isSendAllReports() { return sendAllReports;}
 public final void setSendAllReports(boolean sendAllReports) { this.sendAllReports = sendAllReports;}
 public final boolean isSendExtendedReports() { return sendExtendedReports;}
 public final void setSendExtendedReports(boolean sendExtendedReports) { this.sendExtendedReports = sendExtendedReports;}
 public final int getBatchSize() { return batchSize;}

 @Override
 public final boolean equals(Object other) {
  if (this == other) return true;
  if (other == null || getClass() != other.getClass()) return false;
  ReportConfig that = (ReportConfig)other;
  if (timeoutMs != that.timeoutMs) return false;
  if (maxUploadAttempts != that.maxUploadAttempts) return false;
  if (queueSize != that.queueSize) return false;
  if (sensorWatchMaxMillis != that.sensorWatchMaxMillis) return false;
  if (sendAllReports != that.sendAllReports || sendExtendedReports != that.sendExtendedReports) return false;
  if (batchSize != that.batchSize) return false;
  if (enabled != that.enabled) return false;
  if (wifiOnly != that.wifiOnly) return false;
  if (intervalMs != that.intervalMs) return false;
  return Objects.equals(url, that.url);
 }

 @Override
 public final int hashCode() {
  // Uses the same fields as equals, so both methods must change together.
  return Objects.hash(url, timeoutMs, maxUploadAttempts, batchSize, enabled, wifiOnly, intervalMs, queueSize,
          sensorWatchMaxMillis, sendAllReports, sendExtendedReports);
 }

 public final void setIntervalMs(long intervalMs) {
  this.intervalMs = intervalMs;
 }

 public final void setBatchSize(int batchSize) {
  this.batchSize = batchSize;
 }

 public final void setTimeoutMs(int timeoutMs) {
  this.timeoutMs = timeoutMs;
 }

 public final void setUrl(String url) {
  this.url = url;
 }

 public final void setWifiOnly(boolean wifiOnly) {
  this.wifiOnly = wifiOnly;
 }

 public final void setEnabled(boolean enabled) {
  this.enabled = enabled;
 }

 /**
  * Defaults are 5 upload attempts, a 1000 ms timeout, enabled, any network, a batch of 3, a 10000
  * ms interval, a queue of 100 reports and sensors watched for at most 10000 ms.
  */
 public static ReportConfig defaults() {
  // Built fresh on each call, so an extension may change this instance in place and return it, or
  // return a new one.
  ReportConfig config = new ReportConfig();
  config.setUrl("https://reports.service.example/reports/");
  config.setMaxUploadAttempts(5);
  config.setQueueSize(100);
  // Ten seconds converted to 10000 ms.
  config.setSensorWatchMaxMillis(TimeUnit.SECONDS.toMillis(10L));
  config.setTimeoutMs(1000);
  config.setEnabled(true);
  config.setWifiOnly(false);
  config.setBatchSize(3);
  config.setIntervalMs(TimeUnit.SECONDS.toMillis(10L));
  // With no registered extensions, the built-in defaults are returned unchanged.
  Iterator iterator = CONFIG_EXTENSIONS.iterator();

  while(iterator.hasNext()) {
   Function<ReportConfig, ReportConfig> extension = (Function<ReportConfig, ReportConfig>) iterator.next();
   config = extension.apply(config);
  }

  // The loop does not catch an extension that returns null. The next extension then receives null,
  // and if that was the last extension, this check throws NullPointerException.
  Objects.requireNonNull(config);
  return config;
 }

 public final String getUrl() {
  return url;
 }
}
