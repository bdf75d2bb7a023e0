/*
 * Maps an int mode back to its name using a fixed table in which info is 2, watch is 1 and alarm
 * is 0.
 */
package app.core;

import java.util.Iterator;
import java.util.Map;

import kotlin.TuplesKt;
import kotlin.collections.MapsKt;

public abstract class ModeNames
{
    /**
     * Matches the alarm entry's value, so nameOf(DEFAULT_MODE) returns "alarm".
     */
    public static final int DEFAULT_MODE = 0;
    private static final Map modeByName = MapsKt.mapOf(
        TuplesKt.to("info", 2),
        TuplesKt.to("watch", 1),
        TuplesKt.to("alarm", 0)
    );

    /**
     * Scans the entries for the first whose value equals mode. For example, nameOf(1) gives
     * "watch", and a mode missing from the table, such as 5, gives "undefined".
     */
    public static final String nameOf(int mode) {
        String keyString;
        Map.Entry entry = null;
        Iterator iterator = modeByName.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry candidate = (Map.Entry) iterator.next();
            if (((Number) candidate.getValue()).intValue() == mode) {
                entry = candidate;
                break;
            }
        }
        if (entry != null) {
            keyString = (String) entry.getKey();
            if (keyString == null) keyString = "undefined";
        } else keyString = "undefined";
        return keyString;
    }

}
