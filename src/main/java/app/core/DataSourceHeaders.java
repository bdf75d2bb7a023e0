/*
 * Returns an empty map of headers for any data source and ignores the source passed in.
 */
package app.core;

import com.google.android.exoplayer2.upstream.DataSource;

import java.util.Collections;
import java.util.Map;

public abstract class DataSourceHeaders
{
    public static Map headersOf(DataSource ds)
    {
        return Collections.emptyMap();
    }
}
