/*
 * Turns a DisplayManager into a serializable value that holds the manager's runtime class and one
 * DisplayInfo per display it reports, in the manager's order.
 */
package com.dranenor.speedtestengine.reporting.models;

import app.core.AutoValueBase;

import android.hardware.display.DisplayManager;
import android.view.Display;

import com.google.auto.value.AutoValue;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;

import java.util.ArrayList;
import java.util.List;

@AutoValue
public abstract class DisplaysInfo extends AutoValueBase implements ClassNamed {

    public static DisplaysInfo fromManager(DisplayManager dm) {
        List<DisplayInfo> displays = new ArrayList<>();
        // Adds one entry per display, in the order getDisplays() returns them; when there are no
        // displays the list is empty, not null.
        for (Display d : dm.getDisplays()) {
            displays.add(DisplayInfo.fromDisplay(d));
        }

        // Records the manager's runtime class through the ClassNamed builder, next to the display
        // list.
        return new DisplayManagerReportBase.DisplayManagerReportBaseBuilder()
                .setClass(dm.getClass())
                .setDisplays(displays)
                .build();
    }

    public static TypeAdapter<DisplaysInfo> typeAdapter(Gson gson) {
        return new DisplayManagerReportValue.DisplayManagerReportAdapter(gson);
    }

    public abstract List<DisplayInfo> getDisplays();

    @AutoValue.Builder
    static public abstract class DisplaysInfoBuilder  extends
            ClassNamed.ClassNamedBuilder<DisplaysInfoBuilder> {
        public abstract DisplaysInfoBuilder setDisplays(List<DisplayInfo> displays);

        public abstract DisplaysInfo build();
    }
}
