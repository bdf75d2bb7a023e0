package app.core;

import java.util.Iterator;
import java.util.Objects;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

/**
 * Background Report Config
 *
 * Used to configure background reports. The defaults can be adjusted by the registered extensions.
 */
public final class ReportConfig {
 /**
  * Extensions run in list order on every defaults() result. Iteration works on a snapshot, so
  * concurrent additions don't disturb a running loop.
  */
 private static final CopyOnWriteArrayList CONFIG_EXTENSIONS = new CopyOnWriteArrayList<>();
 /**
  * Volatile fields make each single write visible to other threads, but a series of setters is not
  * applied atomically.
  */
 private volatile String baseUrl;
 private volatile int timeoutMs;
 private volatile int retryCount;
 private volatile int batchSize;
 private volatile boolean enabled;
 private volatile boolean wifiOnly;
 private volatile long intervalMs;
 public final boolean isEnabled() { return enabled;}
 public final boolean isWifiOnly() { return wifiOnly;}
 public final long getIntervalMs() { return intervalMs;}
 public final int getTimeoutMs() {return timeoutMs;}
 public final void setRetryCount(int retryCount) { this.retryCount = retryCount;}
 public final int getRetryCount() { return retryCount;}
 public final int getBatchSize() { return batchSize;}

 @Override
 public final boolean equals(Object other) {
  if (this == other) return true;
  if (other == null || getClass() != other.getClass()) return false;
  ReportConfig that = (ReportConfig)other;
  if (timeoutMs != that.timeoutMs) return false;
  if (retryCount != that.retryCount) return false;
  if (batchSize != that.batchSize) return false;
  if (enabled != that.enabled) return false;
  if (wifiOnly != that.wifiOnly) return false;
  if (intervalMs != that.intervalMs) return false;
  return !(baseUrl != null ? !baseUrl.equals(that.baseUrl) : that.baseUrl != null);
 }

 @Override
 public final int hashCode() {
  // Uses the same fields as equals, each step times 31. The long is folded by XOR of its high and
  // low halves, so both methods must change together.
  return ((((((baseUrl != null ? baseUrl.hashCode() : 0) * 31 + timeoutMs) * 31 + retryCount) * 31 + batchSize) * 31 + (enabled ? 1 : 0)) * 31 + (wifiOnly ? 1 : 0)) * 31 + (int) (intervalMs ^ (intervalMs >>> 32));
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

 public final void setBaseUrl(String baseUrl) {
  this.baseUrl = baseUrl;
 }

 public final void setWifiOnly(boolean wifiOnly) {
  this.wifiOnly = wifiOnly;
 }

 public final void setEnabled(boolean enabled) {
  this.enabled = enabled;
 }

 /**
  * Defaults are 5 retries, a 1000 ms timeout, enabled, any network, a batch of 3, and a 10000 ms
  * interval.
  */
 public static ReportConfig defaults() {
  ReportConfig config = new ReportConfig();
  config.setBaseUrl("https://reports.service.example/reports/");
  config.setRetryCount(5);
  config.setTimeoutMs(1000);
  config.setEnabled(true);
  config.setWifiOnly(false);
  config.setBatchSize(3);
  config.setIntervalMs(TimeUnit.SECONDS.toMillis(10L));
  Iterator iterator = CONFIG_EXTENSIONS.iterator();

  while(iterator.hasNext()) {
   Function extension = (Function)iterator.next();
   // Each extension receives the previous result. It may return that object changed or a new one,
   // which replaces it.
   config = (ReportConfig)extension.apply(config);
  }

  // Throws NullPointerException when the last extension returns null.
  Objects.requireNonNull(config);
  return config;
 }

 public final String getBaseUrl() {
  return baseUrl;
 }
}
