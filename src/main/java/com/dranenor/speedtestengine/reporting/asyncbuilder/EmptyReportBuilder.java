/*
 * Completes on its first build call and notifies the listener before build returns; its result is
 * always null. The factory uses it as the humidity builder on SDK levels below Ice Cream Sandwich.
 */
package com.dranenor.speedtestengine.reporting.asyncbuilder;

import app.core.BuildListener;
import app.core.ReportBuilder;

import androidx.annotation.Nullable;

import org.json.JSONObject;

public class EmptyReportBuilder implements ReportBuilder {
    // 0 = idle, 2 = completed
    private int status = 0;
    final JSONObject data = null;

    @Override
    public void build(BuildListener builderListener)
    {
        // A second build call throws, because status is already 2 after the first call.
        if (status != 0) {
            throw new IllegalStateException("Can't build in state " + status);
        }
        status = 2;
        if (builderListener != null) {
            builderListener.onBuilt(this);
        }
    }

    @Override
    public int getState()
    {
        return status;
    }

    @Nullable
    @Override
    public JSONObject getResult()
    {
        return data;
    }
}
