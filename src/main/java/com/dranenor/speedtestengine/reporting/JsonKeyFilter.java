/*
 * Returns an RxJava mapping function that keeps the key array it was given and, for each report,
 * returns whatever JsonReportBuilder.buildJson builds from that report and those keys.
 */
package com.dranenor.speedtestengine.reporting;

import io.reactivex.functions.Function;

import org.json.JSONObject;

public class JsonKeyFilter {
    public static Function<JSONObject, JSONObject> keepKeys(String... keys) {
        return new KeyFilterFunction(keys);
    }

    private static class KeyFilterFunction implements Function<JSONObject, JSONObject> {
        private final String[] keys;

        public KeyFilterFunction(String... keys) {
            this.keys = keys;
        }

        @Override
        public JSONObject apply(JSONObject report) {
            return JsonReportBuilder.buildJson(report, keys);
        }
    }
}
