/*
 * Drives bitrate timing for playback. A background thread adds one to a seconds counter each
 * second while tracking runs and is not paused. The other methods reset, record and copy the
 * elapsed values on the bitrate object in the Analytics state. startTracking must be called before
 * any counting happens; pause and resume only gate the increment, and stop ends the loop.
 * Exceptions from the state calls are caught and logged, not thrown.
 */
package com.torlelor.asset.pipeline.state;

import com.torlelor.asset.pipeline.Analytics;
import com.torlelor.asset.pipeline.logic.HeartbeatLogic;
import com.torlelor.asset.pipeline.utils.LogUtils;

public class BitRateLogic {
    private static final long DELAY_SECOND = 1000;
    /**
     * Uses BitRate's simple name, so log lines from this class appear under that tag.
     */
    private static final String LOG_TAG = BitRate.class.getSimpleName();

    /**
     * Volatile so the loop thread sees changes made by stop, pause, resume and startTracking from
     * other threads.
     */
    private volatile boolean mIsStopped;
    private volatile boolean mPaused;

    private HeartbeatLogic mHeartbeatLogic;
    private Integer mPassedSeconds = 0;
    /**
     * The loop sleeps one second before each check, so stop() or pause() takes effect up to a
     * second late. An interrupt is logged and the loop keeps running, so only stop() or a later
     * startTracking() ends it.
     */
    private Runnable mBitRateRunnable = new Runnable() {
        @Override
        public void run() {
            while (!mIsStopped && Thread.currentThread() == mBitRateThread) {
                try {
                    Thread.sleep(DELAY_SECOND);
                } catch (InterruptedException e) {
                    LogUtils.LOGE(LOG_TAG, "InterruptedException: " + e.getMessage());
                }
                // Rechecks the pause flag and thread identity under the same lock resetCounter
                // uses, so a reset and an increment cannot interleave on mPassedSeconds.
                synchronized (BitRateLogic.this) {
                    if (!mPaused && Thread.currentThread() == mBitRateThread) {
                        mPassedSeconds++;
                    }
                }
            }
        }
    };
    private volatile Thread mBitRateThread;

    public BitRateLogic(HeartbeatLogic heartbeat) {
        mHeartbeatLogic = heartbeat;
    }

    /**
     * Zeroes the elapsed value on the live bitrate state and, through the persist call, on the
     * persisted copy, then resets the loop counter under the lock.
     */
    public void resetCounter() {
        try {
            Integer bitRateCounter = 0;
            Analytics.getInstance().getState().getPlayback().getBitRate().setContentElapsedAtCurrentBitRateMs(bitRateCounter);
            Analytics.getInstance().getState().getPlayback().getBitRate().persistContentElapsedAtCurrentBitRateMs(bitRateCounter);
            synchronized (this) {
                mPassedSeconds = bitRateCounter;
            }
        } catch (Exception ex) {
            LogUtils.LOGE(LOG_TAG, ex.getMessage(), ex);
        }
    }

    /**
     * Moves the current rate into the previous slot together with the given player position; when
     * no current rate is set, both previous values stay as they were.
     */
    public void saveCurrentBitRate(int currentPlayerPositionMs) {
        try {
            Double currentBitRateBps = Analytics.getInstance().getState().getPlayback().getBitRate().getCurrentBitRateBps();
            if (currentBitRateBps != null) {
                Analytics.getInstance().getState().getPlayback().getBitRate().setPreviousBitRateBps(currentBitRateBps);
                Analytics.getInstance().getState().getPlayback().getBitRate().setContentElapsedAtPreviousBitRateMs(currentPlayerPositionMs);
            }
        } catch (Exception ex) {
            LogUtils.LOGE(LOG_TAG, ex.getMessage(), ex);
        }
    }

    /**
     * Does nothing while analytics is disabled. Each call starts a new thread, and any earlier loop
     * ends at its next check without incrementing the counter again.
     */
    public void startTracking() {
        if (Analytics.getInstance().getSettings().isAnalyticsEnabled()) {
            // Flags are cleared before the new thread starts, so its first check sees a running,
            // unpaused state.
            mIsStopped = false;
            mPaused = false;
            mBitRateThread = new Thread(mBitRateRunnable, "Venona bitrate thread");
            mBitRateThread.start();
        }
    }

    public void updateTime(int currentPlayedTime) {
        try {
            Analytics.getInstance().getState().getPlayback().getBitRate().persistContentElapsedAtCurrentBitRateMs(currentPlayedTime);
            Analytics.getInstance().getState().getPlayback().getBitRate().setContentElapsedAtCurrentBitRateMs(currentPlayedTime);
        } catch (Exception ex) {
            LogUtils.LOGE(LOG_TAG, ex.getMessage(), ex);
        }
    }

    public void pause() {
        mPaused = true;
    }

    public void resume() {
        mPaused = false;
    }

    public void stop() {
        mIsStopped = true;
    }
}
