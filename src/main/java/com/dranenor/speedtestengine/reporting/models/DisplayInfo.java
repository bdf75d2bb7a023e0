/*
 * Records one display's runtime class and state as a Gson-serializable AutoValue value, built
 * through a ClassNamed builder so the class is kept alongside the state.
 */
package com.dranenor.speedtestengine.reporting.models;

import app.core.AutoValueBase;

import android.view.Display;

import com.google.auto.value.AutoValue;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;

@AutoValue
public abstract class DisplayInfo extends AutoValueBase implements ClassNamed {

    public static DisplayInfo fromDisplay(Display display) {
        // Captures the display's concrete class and the state getState() reports at the moment of
        // the call.
        return new DisplayReportBase.DisplayReportBaseBuilder()
                .setClass(display.getClass())
                .setState(display.getState())
                .build();
    }

    public static TypeAdapter<DisplayInfo> typeAdapter(Gson gson) {
        return new DisplayReportValue.DisplayReportAdapter(gson);
    }

    public abstract int getState();

    @AutoValue.Builder
    static public abstract class DisplayInfoBuilder  extends
            ClassNamed.ClassNamedBuilder<DisplayInfoBuilder> {
        public abstract DisplayInfoBuilder setState(int state);

        public abstract DisplayInfo build();
    }
}
