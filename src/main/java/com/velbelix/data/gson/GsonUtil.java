/*
 * Builds one shared Gson instance at class load with the post-processing adapter factory
 * registered, so objects implementing GsonMappedWithPostProcessing get finishedReading after being
 * read; both methods use that instance.
 */
package com.velbelix.data.gson;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

@SuppressWarnings("unused")
public class GsonUtil {

    private final static Gson gson;

    static {
        final GsonBuilder builder = new GsonBuilder();
        builder.registerTypeAdapterFactory(new GsonTypeAdapterFactoryWithPostProcessing());
        gson = builder.create();
    }

    private GsonUtil() {

    }

    public static String objectToJsonString(final Object object) {
        return gson.toJson(object);
    }

    public static Gson getGson() {
        return gson;
    }

}
