/*
 * Seven static DownloadManager.Listener callbacks, each taking the listener as its first argument.
 * All bodies are empty, so a call ignores its arguments, returns nothing and changes no download
 * or listener state.
 */
package app.core;

import com.google.android.exoplayer2.offline.Download;
import com.google.android.exoplayer2.offline.DownloadManager;
import com.google.android.exoplayer2.scheduler.Requirements;

public abstract class DownloadManagerListeners {
    /**
     * Even a non-null error is dropped here; nothing is logged or rethrown.
     */
    public static void onDownloadChanged(DownloadManager.Listener listener, DownloadManager manager, Download download, Exception error) {
    }

    public static void onDownloadAdded(DownloadManager.Listener listener, DownloadManager manager, Download download) {
    }

    public static void onDownloadsPausedChanged(DownloadManager.Listener listener, DownloadManager manager, boolean downloadsPaused) {
    }

    public static void onInitialized(DownloadManager.Listener listener, DownloadManager manager) {
    }

    public static void onIdle(DownloadManager.Listener listener, DownloadManager manager) {
    }

    public static void onRequirementsChanged(DownloadManager.Listener listener, DownloadManager manager, Requirements requirements, int notMetRequirements) {
    }

    public static void onWaitingStateChanged(DownloadManager.Listener listener, DownloadManager manager, boolean waitingForRequirements) {
    }
}
