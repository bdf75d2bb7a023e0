package com.dranenor.speedtestengine.reporting.models;

import com.google.gson.annotations.SerializedName;

public interface ClassNamed {

    /**
     * Fully qualified class name specified when AutoValue instance is built
     * @return non-null class name
     */
    @SerializedName("class")
    String getClassName();

    /**
     * Intermediate builder for AutoValue instances that add a set-only class name field
     * @param <T> concrete AutoValue builder type
     */
    abstract class ClassNamedBuilder<T extends ClassNamedBuilder> {
        public abstract T setClassName(String value);
        /**
         * Canonical names join nested classes with '.', for example
         * "android.app.ActivityManager.MemoryInfo"; anonymous and local classes give null.
         */
        public T setClass(Class<?> clazz) {
            return setClassName(clazz.getCanonicalName());
        }

    }

}
