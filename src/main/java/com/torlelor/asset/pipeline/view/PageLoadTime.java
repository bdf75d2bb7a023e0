package com.torlelor.asset.pipeline.view;

import android.os.SystemClock;

import com.torlelor.asset.pipeline.Analytics;
import com.torlelor.asset.pipeline.PipelineEvent;
import com.torlelor.asset.pipeline.constants.Events;
import com.torlelor.asset.pipeline.constants.ViewRenderStatus;
import com.torlelor.asset.pipeline.state.ViewLogic;
import com.torlelor.asset.pipeline.utils.LogUtils;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

/**
 * <p>Determines when a View can be safely determined to be loaded based on observing the rendering state of the
 * View, and sends a Page View event when the View load is complete.</p>
 * <p/>
 * <p>Expected order of calls:</p>
 * <p/>
 * <p>trackPageLoadTime - called while page is building. Begins timer for page load time</p> <br>
 * <p>updateViewStatus Partial - For lazy loading, data fully loaded</p> <br>
 * <p>updateViewStatus Complete - Initial states, and subsequently lazy loaded data, fully loaded</p> <br>
 * <p>sendPageLoadTimeCall - sends tracking call after updateViewStatus Complete is called</p> <br>
 * <p>cleanPageLoadData - cleans timestamps throughout the process, only needs to be called if clearing due to timeout,
 * refresh of UI, etc</p>
 */
public class PageLoadTime {

    private static final String LOG_TAG = PageLoadTime.class.getSimpleName();

    /**
     * Zero means no load is tracked: trackPageLoadTime starts only while this is not positive, and
     * updateViewStatus refuses to run until it is. Durations use the monotonic
     * SystemClock.elapsedRealtime, so wall-clock changes do not affect them;
     * System.currentTimeMillis feeds only the timestamps stored in RenderDetails.
     */
    private long mInitialTimestamp = 0;
    /**
     * Stays 0 until a partial status arrives; a complete status reads it to tell whether lazy
     * loading happened.
     */
    private long mPartialRenderTimestamp;
    private long mFullyRenderTimestamp = 0;
    private ViewLogic mViewLogic;
    private boolean mIsLoadEventCanceled = false;
    private int mTimeoutInMs = 0;

    /**
     * Timeout Handler to indicate if the page took too long to load
     */
    private TimerTask mLoadPageTimeoutRunnable = new TimerTask() {
        @Override
        public void run() {
            // Runs on the Timer's own thread. Once the load is cancelled or cleaned, no timeout is
            // reported; otherwise timeout is not partial, so it ends in sendPageLoadTimeCall.
            if (!mIsLoadEventCanceled) {
                updateViewStatus(ViewRenderStatus.timeout);
            }
        }
    };
    private CurrentPage mCurrentPage;
    private Timer mTimer;

    /**
     * Instantiates a new page load time.
     *
     * @param currentPage       the current page
     * @param renderTimeoutInMs the max time to wait for a fully loaded event
     * @param viewLogic         the ViewLogic reference which stores past few hits relevant to loading views
     */
    public PageLoadTime(CurrentPage currentPage, int renderTimeoutInMs, ViewLogic viewLogic) {
        if (currentPage == null) {
            throw new IllegalStateException("current page must not be null");
        }

        mViewLogic = viewLogic;
        mCurrentPage = currentPage;
        // A java.util.Timer cannot schedule again once cancelled, and a TimerTask can be scheduled
        // only once, so each instance times a single page load.
        mTimer = new Timer();
        mTimeoutInMs = renderTimeoutInMs;
    }

    /**
     * Cancels the Page Load Event, if it is still active. This should only be called when the View
     * state is fully rendered
     */
    public void cancelPageLoad() {
        // With analytics disabled nothing is cancelled or sent.
        if (Analytics.getInstance().getSettings().isAnalyticsEnabled()) {
            mIsLoadEventCanceled = true;
            mTimer.cancel();

            if (mCurrentPage != null) {
                RenderDetails renderDetails = mCurrentPage.getRenderDetails();
                if (renderDetails == null) {
                    renderDetails = new RenderDetails();
                    updateViewStatus(ViewRenderStatus.noRender);
                } else {
                    // No status means the view never reported rendering, so it is closed as
                    // noRender, which sends through updateViewStatus; any recorded status is sent
                    // as it stands.
                    if (renderDetails.getViewRenderStatus() == null) {
                        updateViewStatus(ViewRenderStatus.noRender);
                    } else {
                        sendPageLoadTimeCall();
                    }
                }
            }
        }
    }

    /**
     * Clean timestamps data.
     */
    public void cleanPageLoadData() {
        mIsLoadEventCanceled = true;
        mInitialTimestamp = 0;
        mPartialRenderTimestamp = 0;
        mFullyRenderTimestamp = 0;
        mTimer.cancel();
        // With the page cleared, updateViewStatus returns at its guard and sendPageLoadTimeCall
        // fails inside its catch, so this instance sends nothing more.
        mCurrentPage = null;
    }

    /**
     * Send page load time call.
     */
    public void sendPageLoadTimeCall() {
        try {
            String pageId = mCurrentPage.getPageName();
            LogUtils.LOGD(LOG_TAG, "sendPageLoadTimeCall " + pageId);
            // Removing the stored data means one page view event consumes it; with none stored,
            // the event carries only the current page.
            HashMap<String, Object> eventData = mViewLogic.removePageViewData(pageId);
            if (eventData == null) {
                eventData = new HashMap<>();
            }

            // Stored data wins; the tracked page is added only when none was stored.
            if (!eventData.containsKey("currentPage")) {
                eventData.put("currentPage", mCurrentPage);
            }
            Analytics.getInstance().track(new PipelineEvent(Events.PAGE_VIEW, eventData));
            // Cleaning after the track call keeps the timeout task from reporting a second event
            // for the same page.
            cleanPageLoadData();
        } catch (Exception e) {
            // Any failure is logged and never rethrown.
            LogUtils.LOGE(LOG_TAG, e.getMessage(), e);
        }
    }

    /**
     * If this is a new View, this will start the entire View Load process.
     * <p/>
     * This process comes to an end if timeout occurs first, or if a status of complete is passed
     * Once completed, it will fire a trackPageView event with various detail of how long the view took
     * to load.
     */
    public void trackPageLoadTime() {
        if (Analytics.getInstance().getSettings().isAnalyticsEnabled()) {
            // Only the first call starts tracking; a repeat call logs a warning and keeps the
            // original start time.
            if (mInitialTimestamp <= 0) {
                LogUtils.LOGD(LOG_TAG, "trackPageLoadTime " + (mCurrentPage != null ? mCurrentPage.getPageName() : null));

                mInitialTimestamp = SystemClock.elapsedRealtime();
                if (mCurrentPage != null) {
                    RenderDetails renderDetails = new RenderDetails();
                    renderDetails.setRenderInitTimestamp(System.currentTimeMillis());
                    mCurrentPage.setRenderDetails(renderDetails);
                }

                // Reset so the timeout task may report; cancelPageLoad and cleanPageLoadData set
                // it back.
                mIsLoadEventCanceled = false;
                // A negative timeout gives IllegalArgumentException; a cancelled timer or reused
                // task gives IllegalStateException. Both are logged, and tracking then goes on
                // without a timeout.
                try {
                    mTimer.schedule(mLoadPageTimeoutRunnable, mTimeoutInMs);
                } catch (IllegalArgumentException e) {
                    LogUtils.LOGE(LOG_TAG, "delay for timer is invalid", e);
                } catch (IllegalStateException e) {
                    LogUtils.LOGE(LOG_TAG, "task was already scheduled or cancelled, timer was cancelled, or timer thread terminated", e);
                }
            } else {
                LogUtils.LOGW(LOG_TAG, "trackPageLoadTime already started, call cancelPageLoad");
            }
        }
    }

    /**
     * This will update the rendering status of the View to further track how long the View took to load.
     *
     * @param status State of the view
     */
    public void updateViewStatus(ViewRenderStatus status) {
        updateViewStatus(status, null);
    }

    /**
     * This will update the rendering status of the View to further track how long the View took to load.
     *
     * @param status      State of the view
     * @param updatedPage Additional data for the page, if any
     */
    public void updateViewStatus(ViewRenderStatus status, CurrentPage updatedPage) {
        try {
            // Statuses are ignored until trackPageLoadTime has set both the start time and
            // RenderDetails.
            if ((mCurrentPage == null) || (mCurrentPage.getRenderDetails() == null) || (mInitialTimestamp <= 0)) {
                LogUtils.LOGW(LOG_TAG, "updateViewStatus invalid state, call trackPageLoadTime before updating state");
                return;
            }

            if (status != null) {
                int elapsedTime;
                LogUtils.LOGD(LOG_TAG, "updateViewStatus " + mCurrentPage.getPageName() + ":" + status.name());

                // Only non-null parts of updatedPage replace those of the tracked page; null parts
                // keep current values.
                if (updatedPage != null) {
                    if (updatedPage.getElements() != null) {
                        mCurrentPage.setElements(updatedPage.getElements());
                    }

                    if (updatedPage.getSettings() != null) {
                        mCurrentPage.setSettings(updatedPage.getSettings());
                    }

                    if (updatedPage.getSortAndFilter() != null) {
                        mCurrentPage.setSortAndFilter(updatedPage.getSortAndFilter());
                    }

                    if (updatedPage.getComponents() != null) {
                        mCurrentPage.setComponents(updatedPage.getComponents());
                    }

                    if (updatedPage.getPageSection() != null) {
                        mCurrentPage.setPageSection(updatedPage.getPageSection());
                    }

                    if (updatedPage.getPageSubSection() != null) {
                        mCurrentPage.setPageSubSection(updatedPage.getPageSubSection());
                    }
                }

                RenderDetails renderDetails = mCurrentPage.getRenderDetails();
                renderDetails.setViewRenderStatus(status.name());

                if (ViewRenderStatus.partial.equals(status)) {
                    mPartialRenderTimestamp = SystemClock.elapsedRealtime();
                    renderDetails.setPartialRenderTimestamp(System.currentTimeMillis());

                    // Elapsed times are raised to at least 1 ms, so a reading in the start
                    // millisecond, e.g. 1000 - 1000 = 0, is stored as 1, never zero.
                    elapsedTime = (int) (mPartialRenderTimestamp - mInitialTimestamp);
                    if (elapsedTime <= 0) {
                        elapsedTime = 1;
                    }

                    renderDetails.setPartialRenderMs(elapsedTime);
                    renderDetails.setLazyLoad(true);
                }

                if (ViewRenderStatus.complete.equals(status)) {
                    mFullyRenderTimestamp = SystemClock.elapsedRealtime();
                    renderDetails.setFullyRenderTimestamp(System.currentTimeMillis());

                    elapsedTime = (int) (mFullyRenderTimestamp - mInitialTimestamp);
                    if (elapsedTime <= 0) {
                        elapsedTime = 1;
                    }

                    renderDetails.setFullyRenderMs(elapsedTime);

                    //when no lazyloading
                    if (mPartialRenderTimestamp <= 0) {
                        // Without an earlier partial status, partial values copy the complete
                        // ones: start 5000, complete 5350 gives 350 ms for both.
                        mPartialRenderTimestamp = mFullyRenderTimestamp;
                        renderDetails.setPartialRenderTimestamp(renderDetails.getFullyRenderTimestamp());
                        renderDetails.setPartialRenderMs(elapsedTime);
                    }
                }

                // Every status except partial ends the load and sends the event; lazyLoad is false
                // only when no partial status came first.
                if (!ViewRenderStatus.partial.equals(status)) {
                    if (renderDetails.getLazyLoad() == null) {
                        renderDetails.setLazyLoad(false);
                    }
                    sendPageLoadTimeCall();
                }
            } else {
                LogUtils.LOGW(LOG_TAG, "updateViewStatus invalid status " + status + " " + mCurrentPage);
            }
        } catch (Exception e) {
            LogUtils.LOGE(LOG_TAG, "updateViewStatus ", e);
        }
    }

    /**
     * Gets the current page.
     *
     * @return the current page
     */
    public CurrentPage getCurrentPage() {
        return mCurrentPage;
    }
}
