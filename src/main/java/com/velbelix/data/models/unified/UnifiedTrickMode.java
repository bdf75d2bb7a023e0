/*
 * Holds one trick-mode range as a start and an end value read from JSON. Both are 0 when absent;
 * the code gives no unit for them.
 */
package com.velbelix.data.models.unified;

import com.velbelix.data.gson.GsonMappedWithToString;

import java.io.Serializable;

public class UnifiedTrickMode extends GsonMappedWithToString implements Serializable {
    private static final long serialVersionUID = 1;
    private long end = 0;
    private long start = 0;

    public long getEnd() {
        return this.end;
    }

    public long getStart() {
        return this.start;
    }
}
