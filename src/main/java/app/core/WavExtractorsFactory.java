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
        return WavExtractor.a();
    }

    /**
     * Defers to ExtractorsFactoryDefaults, passing this factory as the source of extractors.
     */
    @Override
    public Extractor[] createExtractors(Uri uri, Map map) {
        return ExtractorsFactoryDefaults.createExtractors(this, uri, map);
    }

}
