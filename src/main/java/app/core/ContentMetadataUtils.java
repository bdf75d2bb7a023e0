/*
 * Reads two cache metadata entries, the stored content length and a redirect target, with a
 * fallback when either key is missing.
 */
package app.core;

import android.net.Uri;

import com.google.android.exoplayer2.upstream.cache.ContentMetadata;

public abstract class ContentMetadataUtils {
    public static long getContentLength(ContentMetadata metadata) {
        // A missing length key yields -1.
        return metadata.get("exo_len", -1L);
    }

    public static Uri getRedirectUri(ContentMetadata metadata) {
        // Without the key this is null and the method returns null; otherwise the stored string
        // goes through Uri.parse.
        String uriString = metadata.get("exo_redir", (String) null);
        if (uriString != null) return Uri.parse(uriString);
        return null;
    }
}
