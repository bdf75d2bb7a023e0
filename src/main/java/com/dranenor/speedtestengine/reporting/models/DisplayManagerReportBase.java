package com.dranenor.speedtestengine.reporting.models;

import androidx.annotation.Nullable;

import java.util.List;
import java.util.Objects;

/**
 * Value base of DisplaysInfo in the form the AutoValue processor generates; DisplayManagerReportValue adds its Gson adapter.
 */
abstract class DisplayManagerReportBase extends DisplaysInfo {
    private final String className;
    private final List<DisplayInfo> displays;

    DisplayManagerReportBase(String className, List<DisplayInfo> displays) {
        if (className == null) {
            throw new NullPointerException("Null className");
        }
        this.className = className;
        if (displays == null) {
            throw new NullPointerException("Null displays");
        }
        this.displays = displays;
    }

    @Override
    public String getClassName() {
        return className;
    }

    @Override
    public List<DisplayInfo> getDisplays() {
        return displays;
    }

    @Override
    public String toString() {
        return "DisplaysInfo{" + "className=" + className + ", displays=" + displays + "}";
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof DisplaysInfo)) {
            return false;
        }
        DisplaysInfo that = (DisplaysInfo) o;
        return Objects.equals(className, that.getClassName()) && Objects.equals(displays, that.getDisplays());
    }

    @Override
    public int hashCode() {
        return Objects.hash(className, displays);
    }

    static final class DisplayManagerReportBaseBuilder extends DisplaysInfo.DisplaysInfoBuilder {
        private String className;
        private List<DisplayInfo> displays;

        DisplayManagerReportBaseBuilder() {
        }

        @Override
        public DisplaysInfo.DisplaysInfoBuilder setClassName(String className) {
            this.className = className;
            return this;
        }

        @Override
        public DisplaysInfo.DisplaysInfoBuilder setDisplays(List<DisplayInfo> displays) {
            this.displays = displays;
            return this;
        }

        @Override
        public DisplaysInfo build() {
            String missing = "";
            if (this.className == null) {
                missing += " className";
            }
            if (this.displays == null) {
                missing += " displays";
            }
            if (!missing.isEmpty()) {
                throw new IllegalStateException("Missing required properties:" + missing);
            }
            return new DisplayManagerReportValue(className, displays);
        }
    }
}
