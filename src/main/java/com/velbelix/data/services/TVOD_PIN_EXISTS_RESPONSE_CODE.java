/*
 * Maps an HTTP status from the PIN-exists check to a constant: 200 gives PIN_SET, 404 gives
 * PIN_NOT_SET, and any other code gives PIN_UNKNOWN_RESPONSE.
 */
package com.velbelix.data.services;

import java.util.HashMap;
import java.util.Map;

/**
 * Converts an integer to TVOD_PIN_EXISTS_RESPONSE_CODE
 */
public enum TVOD_PIN_EXISTS_RESPONSE_CODE
{
    PIN_UNKNOWN_RESPONSE,
    PIN_SET (200),
    PIN_NOT_SET (404);

    private static Map<Integer, TVOD_PIN_EXISTS_RESPONSE_CODE> map = new HashMap<>();
    public int code;

    static {
        // Filled here because enum constructors cannot read this static map. PIN_UNKNOWN_RESPONSE
        // is stored under -1.
        for (TVOD_PIN_EXISTS_RESPONSE_CODE val : TVOD_PIN_EXISTS_RESPONSE_CODE.values()) {
            map.put(val.code, val);
        }
    }

    TVOD_PIN_EXISTS_RESPONSE_CODE(int code)
    {
        this.code = code;
    }

    TVOD_PIN_EXISTS_RESPONSE_CODE()
    {
        this.code = -1;
    }

    /**
     * Overloads the built-in valueOf(String). An unmapped code such as 500 returns
     * PIN_UNKNOWN_RESPONSE, never null.
     */
    public static TVOD_PIN_EXISTS_RESPONSE_CODE valueOf(int code) {
        TVOD_PIN_EXISTS_RESPONSE_CODE mappedVal = map.get(code);
        if(mappedVal==null) {
            return PIN_UNKNOWN_RESPONSE;
        }
        return mappedVal;
    }

    public int value()
    {
        return this.code;
    }
}
