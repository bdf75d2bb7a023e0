package com.dranenor.speedtestengine.reporting.models;

import app.core.AutoValueBase;

import android.os.Build;
import android.telephony.ServiceState;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * JSON for the cell models of a report and for a service state seen during a test.
 */
public final class CellInfoJsonSerializer {
    private CellInfoJsonSerializer() {
    }

    /**
     * A cell model (CellInfoModel) through its type adapter.
     */
    public static JSONObject serialize(AutoValueBase model) {
        return JsonFactory.toJsonObject(model);
    }

    /**
     * The registration state, roaming, operator and manual selection; from API 28 also the
     * channel, the duplex mode and the cell bandwidths.
     */
    public static JSONObject toJsonObject(ServiceState serviceState) {
        JSONObject json = new JSONObject();
        try {
            json.put("state", serviceState.getState());
            json.put("roaming", serviceState.getRoaming());
            json.put("operatorAlphaLong", serviceState.getOperatorAlphaLong());
            json.put("operatorAlphaShort", serviceState.getOperatorAlphaShort());
            json.put("operatorNumeric", serviceState.getOperatorNumeric());
            json.put("isManualSelection", serviceState.getIsManualSelection());
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                json.put("channelNumber", serviceState.getChannelNumber());
                json.put("duplexMode", serviceState.getDuplexMode());
                JSONArray bandwidths = new JSONArray();
                for (int bandwidth : serviceState.getCellBandwidths()) {
                    bandwidths.put(bandwidth);
                }
                json.put("cellBandwidths", bandwidths);
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return json;
    }
}
