/*
 * Copies an Android ClosedSubscriberGroupInfo into an immutable AutoValue model that Gson
 * serializes through the adapter from createTypeAdapter. fromInfo is the public entry: it runs
 * builderFrom, which records the source class and the three CSG fields, then builds.
 */
package com.dranenor.speedtestengine.reporting.models;

import app.core.AutoValueBase;

import android.annotation.TargetApi;
import android.telephony.ClosedSubscriberGroupInfo;

import com.google.auto.value.AutoValue;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;

@AutoValue
public abstract class ClosedSubscriberGroupModel extends AutoValueBase implements ClassNamed {
    /**
     * Targets API 30, the release that added ClosedSubscriberGroupInfo; it is reached only through
     * fromInfo.
     */
    @TargetApi(30)
    private static ClosedSubscriberGroupModel.ClosedSubscriberGroupBuilder
    builderFrom(ClosedSubscriberGroupInfo info) {
        return new AutoValue_ClosedSubscriberGroupModel.Builder()
                .setClass(info.getClass())
                .setCsgIdentity(info.getCsgIdentity())
                .setCsgIndicator(info.getCsgIndicator())
                .setHomeNodebName(info.getHomeNodebName());
    }

    public static TypeAdapter<ClosedSubscriberGroupModel> createTypeAdapter(Gson gson) {
        return new AutoValue_ClosedSubscriberGroupModel.GsonTypeAdapter(gson);
    }

    public static ClosedSubscriberGroupModel fromInfo(ClosedSubscriberGroupInfo info) {
        return builderFrom(info).build();
    }

    public abstract int getCsgIdentity();
    public abstract boolean isCsgIndicator();
    /**
     * Not nullable, so a null name from the platform makes the generated setter throw
     * NullPointerException inside builderFrom.
     */
    public abstract String getHomeNodebName();

    @AutoValue.Builder
    public static abstract class ClosedSubscriberGroupBuilder
            extends ClassNamedBuilder<ClosedSubscriberGroupBuilder> {
        public abstract ClosedSubscriberGroupBuilder setCsgIdentity(int value);
        public abstract ClosedSubscriberGroupBuilder setCsgIndicator(boolean value);
        public abstract ClosedSubscriberGroupBuilder setHomeNodebName(String value);
        public abstract ClosedSubscriberGroupModel build();
    }
}
