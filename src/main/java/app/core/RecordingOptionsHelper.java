/*
 * Takes a UnifiedRecordingOptionsListener and ignores it; the empty body registers nothing.
 */
package app.core;

import com.quaradex.android.ui.unified.UnifiedRecordingOptionsListener;

public abstract class RecordingOptionsHelper {
    public static void registerRecordingOptions(UnifiedRecordingOptionsListener listener) {
    }
}
