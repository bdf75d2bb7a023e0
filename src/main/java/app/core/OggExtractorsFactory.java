package app.core;

import android.net.Uri;

import com.google.android.exoplayer2.extractor.Extractor;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.extractor.ogg.OggExtractor;

import java.util.Map;

/**
 * ExtractorsFactory that supplies OggExtractor.
 */
public final class OggExtractorsFactory implements ExtractorsFactory {
    @Override
    public final Extractor[] createExtractors() {
        // The no-argument form supplies the extractors; the Uri/Map overload below goes through
        // defaults.
        return new Extractor[] {new OggExtractor()};
    }

    /**
     * Ignores the Uri and the map and returns the no-argument form's extractors.
     */
    @Override
    public Extractor[] createExtractors(Uri uri, Map map) {
        return createExtractors();
    }

}
