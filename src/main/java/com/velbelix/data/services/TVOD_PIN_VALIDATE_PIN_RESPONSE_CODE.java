/*
 * Maps an HTTP status from the PIN check to a constant: 200 gives PIN_CORRECT, 403 gives
 * PIN_INCORRECT, 404 gives PIN_NOT_SET, and any other code gives UNKNOWN_RESPONSE.
 */
package com.velbelix.data.services;

import java.util.HashMap;
import java.util.Map;

/**
 * Converts an integer to TVOD_PIN_VALIDATE_PIN_RESPONSE_CODE
 */
public enum TVOD_PIN_VALIDATE_PIN_RESPONSE_CODE
{
    UNKNOWN_RESPONSE,
    PIN_CORRECT (200),
    PIN_INCORRECT (403),
    PIN_NOT_SET (404);

    private static Map<Integer, TVOD_PIN_VALIDATE_PIN_RESPONSE_CODE> map = new HashMap<>();
    public int code;

    static
    {
        // Built in the static block because enum constructors cannot use the static map. The
        // no-argument constant is keyed by -1.
        for (TVOD_PIN_VALIDATE_PIN_RESPONSE_CODE val : TVOD_PIN_VALIDATE_PIN_RESPONSE_CODE.values())
        {
            map.put(val.code, val);
        }
    }

    TVOD_PIN_VALIDATE_PIN_RESPONSE_CODE(int code)
    {
        this.code = code;
    }

    TVOD_PIN_VALIDATE_PIN_RESPONSE_CODE()
    {
        this.code = -1;
    }

    /**
     * Unlike the generated valueOf(String), this takes a status code. An unknown code such as 500
     * gives UNKNOWN_RESPONSE instead of null.
     */
    public static TVOD_PIN_VALIDATE_PIN_RESPONSE_CODE valueOf(int code)
    {
        TVOD_PIN_VALIDATE_PIN_RESPONSE_CODE mappedVal = map.get(code);
        if (mappedVal == null)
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
