/*
 * Ignores the given provider and always returns an empty immutable list, so callers never get ad
 * overlay views from it.
 */
package app.core;

import com.google.android.exoplayer2.ui.AdViewProvider;
import com.google.common.collect.ImmutableList;

import java.util.List;

public abstract class AdViewsHelper {
    public static List getAdViews(AdViewProvider provider) {
        return ImmutableList.of();
    }
}
