/*
 * A pull-to-refresh list that mirrors the state of a RecordingListCache in its header: whether
 * pulling is allowed, the pull prompt, and a last-updated line. setRecordingCache stores the
 * cache, syncs at once, and starts a poll that re-syncs every second by posting itself again on
 * the view. The poll stops when the view has been detached or the login has expired. The header
 * line is kept in lastUpdatedText and handed to the base class through the getLastUpdateText
 * override.
 */
package com.quaradex.android.ui.rdvr2;

import android.content.Context;
import android.util.AttributeSet;

import com.velbelix.api.controllers.ControllerFactory;
import com.velbelix.api.presentation.models.RecordingListCache;

import eu.erikw.PullToRefreshListView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class RecordingListView extends PullToRefreshListView
 {
    /**
     * Header line text; it starts empty, so the header shows no time until the first sync.
     */
    private String lastUpdatedText = "";
    private RecordingListCache recordingCache;
    /**
     * Set on detach and never cleared here, so after a detach the pending poll, and any poll
     * started later, stops at its next run.
     */
    private boolean detached = false;

    public RecordingListView(final Context context) {
        super(context);
        init();
    }

    public RecordingListView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RecordingListView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        // Turns on the last-updated line, whose text comes from getLastUpdateText.
        setShowLastUpdatedText(true);
    }
    
    @Override
    protected void onDetachedFromWindow() {
    	// Set detached flag so the scheduled sync can tell whether this view is still in use.
    	super.onDetachedFromWindow();
    	detached = true; 
    }
 
    private void setLastUpdateTextToTimeStampUtcMsec(final long timeStampUtcMsec) {
        // Uses a 12-hour clock with AM/PM in the device's default locale and time zone, e.g.
        // "Updated 03:07:45 PM".
        lastUpdatedText = "Updated " + new SimpleDateFormat("hh:mm:ss a", Locale.getDefault()).format(new Date(timeStampUtcMsec));
    }

    public boolean isValidClickPosition(final int clickPosition) {
        // Accepts 0 through count-1; with 5 items, 0–4 pass and -1 or 5 fail.
        return (clickPosition >= 0) && (clickPosition < getAdapter().getCount());
    }

    public void scheduleSyncWithRecordingCacheState() {
        // Runs once after 1000 ms, and re-posts itself only after a successful sync; each call
        // starts its own chain.
        postDelayed(new Runnable() {
            @Override
            public void run() {
            	// Do nothing if detached, and stop syncing once the login has expired.
                if (!isDetached(RecordingListView.this)
                		&& !ControllerFactory.INSTANCE.getLoginController().isLoginExpired()) { 
                    syncWithRecordingCacheState();
                    scheduleSyncWithRecordingCacheState();
                }
            }
        }, 1000);
    }

	/**
	 * Static accessor that the anonymous poll runnable uses to read the detached flag.
	 */
	static boolean isDetached(RecordingListView recordingListView) {
		return recordingListView.detached;
	}

    /**
     * The cache must be set here before any sync, since syncWithRecordingCacheState dereferences
     * it.
     */
    public void setRecordingCache(final RecordingListCache recordingCache) {
        this.recordingCache = recordingCache;
        syncWithRecordingCacheState();
        scheduleSyncWithRecordingCacheState();
    }

    public void syncWithRecordingCacheState() {
        // Most states set the refresh-disabled flag, the pull text and the header line; REFRESHING
        // only clears the header line and leaves the flag and the prompt as they were.
        switch (this.recordingCache.getState()) {
            case AGED:
                setRefreshDisabled(false);
                setTextPullToRefresh("Pull down to refresh.");
                setLastUpdateTextToTimeStampUtcMsec(recordingCache.getLastRefreshTimeUtcSec());
                break;
            case DIRTY:
                setRefreshDisabled(true);
                setTextPullToRefresh("DVR is busy");
                // Recomputed on each one-second poll; e.g. an interval of 30 gives "Recordings may
                // be refreshed in 30 seconds".
                lastUpdatedText = "Recordings may be refreshed in " + recordingCache.getIntervalUntilRefreshAllowedSec() + " seconds";
                break;
            case EXPIRED:
                setRefreshDisabled(false);
                setTextPullToRefresh("Pull down to refresh.");
                setLastUpdateTextToTimeStampUtcMsec(recordingCache.getLastRefreshTimeUtcSec());
                break;
            case FAILED:
                setRefreshDisabled(false);
                setTextPullToRefresh("Pull down to refresh.");
                lastUpdatedText = "";
                break;
            case FRESH:
                setRefreshDisabled(true);
                setTextPullToRefresh("Recordings are up to date.");
                setLastUpdateTextToTimeStampUtcMsec(recordingCache.getLastRefreshTimeUtcSec());
                break;
            case NONE:
                setRefreshDisabled(false);
                setTextPullToRefresh("Pull down to refresh.");
                lastUpdatedText = "";
                break;
            case REFRESHING:
                lastUpdatedText = "";
                break;
        }
        // Runs after the switch, so both base-class calls act on the flag and text this state just
        // set.
        refreshIfIdle();
        updateLastUpdatedText();
    }

    @Override
    protected String getLastUpdateText() {
        return lastUpdatedText;
    }

}
