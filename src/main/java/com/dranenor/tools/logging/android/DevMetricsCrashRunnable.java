/*
 * Throwing the stored DevMetricsCrasher from run fails whichever thread executes this runnable.
 */
package com.dranenor.tools.logging.android;

final class DevMetricsCrashRunnable implements Runnable {
    final DevMetricsCrasher crasher;
    DevMetricsCrashRunnable(DevMetricsCrasher crasher) {
        this.crasher = crasher;
    }

    @Override final public void run() {
        throw this.crasher;
    }
}
