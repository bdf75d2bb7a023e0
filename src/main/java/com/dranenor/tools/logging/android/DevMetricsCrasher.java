package com.dranenor.tools.logging.android;

/**
 * The exception a dev-metrics crash runnable throws on the thread it is posted to.
 */
final class DevMetricsCrasher extends RuntimeException {
}
