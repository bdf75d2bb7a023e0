/*
 * Wraps the fast-forward trick-mode ranges, read from a JSON field named FASTFORWARD. The getter
 * returns null when that field is absent.
 */
package com.velbelix.data.models.unified;

import com.velbelix.data.gson.GsonMappedWithToString;

import java.io.Serializable;
import java.util.ArrayList;

public class UnifiedTrickModes extends GsonMappedWithToString implements Serializable {
    private static final long serialVersionUID = 1;
    private ArrayList<UnifiedTrickMode> FASTFORWARD = null;

    public ArrayList<UnifiedTrickMode> getFastForwardTrickModes() {
        return this.FASTFORWARD;
    }
}
