package app.core;

import android.net.Uri;

import com.google.android.exoplayer2.extractor.Extractor;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.extractor.wav.WavExtractor;

import java.util.Map;

/**
 * ExtractorsFactory that supplies WavExtractor.
 */
public final class WavExtractorsFactory implements ExtractorsFactory {
    /**
     * The no-argument form supplies the extractors; the Uri/Map overload below goes through
     * defaults.
     */
    @Override
    public final Extractor[] createExtractors() {
        return new Extractor[] {new WavExtractor()};
    }

    /**
     * Ignores the Uri and the map and returns the no-argument form's extractors.
     */
    @Override
    public Extractor[] createExtractors(Uri uri, Map map) {
        return createExtractors();
    }

}
