/*
 * Exposes an InputReader's getLength as a static call.
 */
package app.core;

import android.media.MediaParser;

public abstract class MediaParserHelper {

    public static long inputLength(MediaParser.InputReader input) {
        return input.getLength();
    }
}
