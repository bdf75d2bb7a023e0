package com.velbelix.data.services.tvod;

import java.util.HashMap;
import java.util.Map;

public enum TVOD_RENT_RESPONSE_CODE
{
    UNKNOWN_RESPONSE,
    SUCCESS (200),
    FORBIDDEN (403);

    private static Map<Integer, TVOD_RENT_RESPONSE_CODE> map = new HashMap<>();

    public int code;

    static
    {
        for (TVOD_RENT_RESPONSE_CODE val : TVOD_RENT_RESPONSE_CODE.values())
        {
            map.put(val.code, val);
        }
    }

    TVOD_RENT_RESPONSE_CODE(int code)
    {
        this.code = code;
    }

    TVOD_RENT_RESPONSE_CODE()
    {
        this.code = -1;
    }

    public static TVOD_RENT_RESPONSE_CODE valueOf(int code)
    {
        TVOD_RENT_RESPONSE_CODE mappedVal = map.get(code);
        if(mappedVal == null)
        {
            return UNKNOWN_RESPONSE;
        }
        return mappedVal;
    }
}
