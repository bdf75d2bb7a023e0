/*
 * Maps an HTTP status from the set-PIN call to a constant: 200 gives SUCCESS, 400 gives
 * FAILURE_BAD_REQUEST, 403 gives FAILURE_INCORRECT_PASSWORD, and anything else gives
 * UNKNOWN_RESPONSE.
 */
package com.velbelix.data.services;

import java.util.HashMap;
import java.util.Map;

/**
 * Converts an int to TVOD_PIN_SET_PIN_RESPONSE_CODE
 */

public enum TVOD_PIN_SET_PIN_RESPONSE_CODE
{
    UNKNOWN_RESPONSE,
    SUCCESS (200),
    FAILURE_BAD_REQUEST (400),
    FAILURE_INCORRECT_PASSWORD (403);

    private static Map<Integer, TVOD_PIN_SET_PIN_RESPONSE_CODE> map = new HashMap<>();

    public int code;

    static
    {
        // Runs after every constant exists, since enum constructors cannot reach this static map.
        // UNKNOWN_RESPONSE lands under key -1.
        for (TVOD_PIN_SET_PIN_RESPONSE_CODE val : TVOD_PIN_SET_PIN_RESPONSE_CODE.values())
        {
            map.put(val.code, val);
        }
    }

    TVOD_PIN_SET_PIN_RESPONSE_CODE(int code)
    {
        this.code = code;
    }

    TVOD_PIN_SET_PIN_RESPONSE_CODE()
    {
        this.code = -1;
    }

    /**
     * A miss such as 401 falls back to UNKNOWN_RESPONSE, so callers never get null.
     */
    public static TVOD_PIN_SET_PIN_RESPONSE_CODE valueOf(int code)
    {
        TVOD_PIN_SET_PIN_RESPONSE_CODE mappedVal = map.get(code);
        if(mappedVal == null)
        {
            return UNKNOWN_RESPONSE;
        }
        return mappedVal;
    }

    public int value()
    {
        return this.code;
    }
}
