package app.core;

import android.net.Uri;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.MediaSourceFactory;

import java.util.List;

/**
 * Helpers around ExoPlayer media source factories.
 */
public abstract class MediaSourceHelper {

    /**
     * Returns the factory unchanged; the list is ignored.
     */
    public static MediaSourceFactory withMediaItems(MediaSourceFactory factory, List mediaItems) {

        return factory;
    }

    /**
     * MediaItem.fromUri wraps the Uri so the factory's MediaItem overload can build the source.
     */
    public static MediaSource createMediaSourceFromUri(MediaSourceFactory sourceFactory, Uri uri) {
        return sourceFactory.createMediaSource(MediaItem.fromUri(uri));
    }
}
