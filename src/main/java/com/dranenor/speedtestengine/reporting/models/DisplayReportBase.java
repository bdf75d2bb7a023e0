package com.dranenor.speedtestengine.reporting.models;

import androidx.annotation.Nullable;

import java.util.Objects;

/**
 * Value base of DisplayInfo in the form the AutoValue processor generates; DisplayReportValue adds its Gson adapter.
 */
abstract class DisplayReportBase extends DisplayInfo {
    private final String className;
    private final int state;

    DisplayReportBase(String className, int state) {
        if (className == null) {
            throw new NullPointerException("Null className");
        }
        this.className = className;
        this.state = state;
    }

    @Override
    public String getClassName() {
        return className;
    }

    @Override
    public int getState() {
        return state;
    }

    @Override
    public String toString() {
        return "DisplayInfo{" + "className=" + className + ", state=" + state + "}";
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof DisplayInfo)) {
            return false;
        }
        DisplayInfo that = (DisplayInfo) o;
        return Objects.equals(className, that.getClassName()) && Objects.equals(state, that.getState());
    }

    @Override
    public int hashCode() {
        return Objects.hash(className, state);
    }

    static final class DisplayReportBaseBuilder extends DisplayInfo.DisplayInfoBuilder {
        private String className;
        private Integer state;

        DisplayReportBaseBuilder() {
        }

        @Override
        public DisplayInfo.DisplayInfoBuilder setClassName(String className) {
            this.className = className;
            return this;
        }

        @Override
        public DisplayInfo.DisplayInfoBuilder setState(int state) {
            this.state = state;
            return this;
        }

        @Override
        public DisplayInfo build() {
            String missing = "";
            if (this.className == null) {
                missing += " className";
            }
            if (this.state == null) {
                missing += " state";
            }
            if (!missing.isEmpty()) {
                throw new IllegalStateException("Missing required properties:" + missing);
            }
            return new DisplayReportValue(className, state);
        }
    }
}
