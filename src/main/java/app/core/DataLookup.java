/*
 * Looks up a rendition name by key in the first video of a test config, and returns null when the
 * key is null or no rendition is found.
 */
package app.core;

import kotlin.collections.CollectionsKt;

public abstract class DataLookup {
    public static final String lookupName(VideoTestConfig config, Integer key) {
        // CollectionsKt.first throws when the video list is empty, so the config must hold at
        // least one video.
        Rendition rendition = key == null ? null : CollectionsKt.first(config.getVideos()).getRenditions().get(key);
        if (rendition == null) {
            return null;
        }
        return rendition.getName();
    }
}
