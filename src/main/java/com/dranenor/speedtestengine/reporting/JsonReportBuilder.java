/*
 * Builds and updates JSON report trees. merge deep-merges one object into the wrapped root: nested
 * objects are merged recursively, arrays are replaced by default or appended under MERGE_ARRAYS,
 * and anything else is overwritten. putAtPath places a value under a chain of keys and creates
 * missing intermediate objects along the way. Both paths store values through putValue, which
 * converts enums, drops empty strings and formats dates. Most bad input is sent to ErrorReporter
 * and leaves the tree unchanged. A null root and a ReportableLog value throw instead.
 */
package com.dranenor.speedtestengine.reporting;

import app.core.ErrorReporter;
import app.core.Holder;
import app.core.IntCodedEnum;
import app.core.IntValuedEnum;
import app.core.JsonSerializer;
import app.core.JsonExtractor;
import app.core.ReportableLog;

import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonReportBuilder {

    public enum MergeStrategy {
        /**
         * Appends merged array members to the existing array instead of replacing it
         */
        MERGE_ARRAYS
    }

    private static final String TAG = "JsonReportBuilder";

    private final JsonSerializer jsonHelper = new JsonSerializer(TAG);
    /**
     * getRoot returns this live object, and every merge and put changes it in place.
     */
    private final JSONObject root;

    /**
     * Once MERGE_ARRAYS is set, nothing resets this flag, and it applies to nested merges as well.
     */
    private boolean mergeArrays = false;

    /**
     * Create with a new report object
     */
    public JsonReportBuilder() {
        root = new JSONObject();
    }

    /**
     * Create with a report root
     * @param root The root object to wrap and use in a JsonReportBuilder
     */
    public JsonReportBuilder(JSONObject root) {
        if (root == null) {
            // A null root fails here, at construction, rather than later on the first merge.
            throw new NullPointerException("null json object given");
        }
        this.root = root;
    }

    /**
     * Static constructor
     */
    public static JsonReportBuilder create() {
        return new JsonReportBuilder();
    }

    /**
     * Wraps an existing JSONObject root
     * @param root The root object
     * @return A JsonReportBuilder wrapping the JSONObject
     */
    public static JsonReportBuilder wrap(JSONObject root) {
        return new JsonReportBuilder(root);
    }

    public JSONObject getRoot() {
        return root;
    }

    public JsonReportBuilder setMergeMode(MergeStrategy strategy) {
        // MERGE_ARRAYS is the only strategy. Passing a null strategy throws NullPointerException
        // from the switch.
        switch (strategy) {
            case MERGE_ARRAYS: {
                mergeArrays = true;
                break;
            }
        }
        return this;
    }

    private boolean isContainer(Object obj) {
        // A null value is not a container, so merging with it is handled as a scalar replacement.
        return (obj instanceof JSONObject) || (obj instanceof JSONArray);
    }

    private String typeName(Object obj) {
        return obj == null ? "null" : obj.getClass().getName();
    }

    private JsonReportBuilder mergeObjects(JSONObject destRoot, JSONObject toMerge) {

        // Precondition objects are not null!
        for (Iterator<String> keys = toMerge.keys(); keys.hasNext();) {
            String key = keys.next();

            // A key missing from the destination is added through putValue, so it gets the same
            // conversions and empty-string skipping as any other value.
            if (!destRoot.has(key)) {
                Holder<Object> obj = JsonExtractor.getTypedValue(toMerge, Object.class, key);
                if (obj.isPresent()) {
                    putValue(destRoot, obj.get(), key);
                }
            } else {
                // Try to merge data types
                Holder<Object> destTypeObj = JsonExtractor.getTypedValue(destRoot, Object.class, key);
                boolean destIsContainer = isContainer(destTypeObj.get());
                Holder<Object> toMergeTypeObj = JsonExtractor.getTypedValue(toMerge, Object.class, key);
                boolean toMergeIsContainer = isContainer(toMergeTypeObj.get());

                // Only two containers are merged, everything else is replaced like a scalar
                if (destIsContainer && toMergeIsContainer) {
                    if (!(destTypeObj.get() instanceof JSONArray)
                            || !(toMergeTypeObj.get() instanceof JSONArray)) {
                        if ((destTypeObj.get() instanceof JSONObject)
                                && (toMergeTypeObj.get() instanceof JSONObject)) {
                            mergeObjects((JSONObject) destTypeObj.get(),
                                    (JSONObject) toMergeTypeObj.get());
                        } else {
                            // When one side is an object and the other an array, the mismatch is
                            // reported and the destination value is left unchanged.
                            ErrorReporter.reportException(new RuntimeException("Unhandled merge destType=" + typeName(destTypeObj.get())
                                    + " toMergeType=" + typeName(toMergeTypeObj.get())));
                        }
                    } else {
                        JSONArray destArray;
                        // Example: merging {"l":[3]} into {"l":[1,2]} gives {"l":[3]} by default.
                        // A fresh array is stored first and then filled. Under MERGE_ARRAYS the
                        // same merge gives {"l":[1,2,3]}.
                        if (!mergeArrays) {
                            destArray = new JSONArray();
                            putValue(destRoot, destArray, key);
                        } else {
                            // Merge into the existing array
                            destArray = (JSONArray) destTypeObj.get();
                        }

                        JSONArray toMergeArray = (JSONArray) toMergeTypeObj.get();
                        for (int i = 0; i < toMergeArray.length(); ++i) {
                            Holder<Object> hobj;
                            try {
                                hobj = Holder.of(Object.class.cast(toMergeArray.get(i)));
                            } catch (JSONException | ClassCastException e) {
                                // Skip the unexpected array member
                                hobj = Holder.empty();
                            }

                            if (hobj.isPresent()) {
                                // Each element is appended at the current length, so it goes after
                                // whatever is already in the array.
                                jsonHelper.putAt(destArray, destArray.length(), hobj.get());
                            }
                        }
                    }
                } else {
                    // When either side is not a container, toMerge's value overwrites the
                    // destination value through putValue.
                    Holder<Object> toMergeObj = JsonExtractor.getTypedValue(toMerge, Object.class, key);
                    if (toMergeObj.isPresent()) {
                        putValue(destRoot, toMergeObj.get(), key);
                    }
                }
            }
        }

        return this;
    }

    private JsonReportBuilder putValue(JSONObject root, Object obj, String key) {
        // Enums are stored by their int value or code when they provide one, and through putEnum
        // otherwise.
        if (obj instanceof Enum) {
            if (obj instanceof IntValuedEnum) {
                jsonHelper.putIfNotNull(root, key, ((IntValuedEnum) obj).getValue());
            } else if (obj instanceof IntCodedEnum) {
                jsonHelper.putIfNotNull(root, key, ((IntCodedEnum) obj).getCode());
            } else {
                jsonHelper.putEnum(root, key, (Enum<?>) obj);
            }
        } else if (obj instanceof CharSequence) {
            // An empty string is not written at all. During a merge this means the destination
            // keeps its previous value for that key.
            if (!TextUtils.isEmpty((CharSequence) obj)) {
                jsonHelper.putIfNotNull(root, key, obj);
            }
        } else if (obj instanceof Date) {
            // Wrap json date
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ",
                    Locale.US);
            df.setTimeZone(TimeZone.getDefault());
            String formattedDate = df.format((Date) obj);
            jsonHelper.putIfNotNull(root, key, formattedDate);
        } else {
            if (obj instanceof ReportableLog) {
                throw new IllegalArgumentException("Cannot add AutoValueToJSONObject to report path. Caller must call asJSONObject()");
            } else {
                jsonHelper.putIfNotNull(root, key, obj);
            }
        }
        return this;
    }

    JsonReportBuilder putAtPath(Object obj, String... path) {
        JSONObject toComplete = root;

        // An empty path can only merge an object into the root. Any other value is reported and
        // dropped.
        if (path.length == 0) {
            if (obj instanceof JSONObject) {
                return merge((JSONObject) obj);
            }

            ErrorReporter.reportException(
                    new IllegalArgumentException("Cannot merge to non-object into root"));
            return this;
        } else {
            for (int step = 0; step < path.length;) {
                String pathNode = path[step];
                // step is incremented here, not in the for header. Example: for ["a","b","c"], "a"
                // and "b" are walked or created as objects, and the value is put under "c" in
                // root.a.b.
                if ((++step) == path.length) {
                    return putValue(toComplete, obj, pathNode);
                } else {
                    // Walk down the path
                    if (!toComplete.has(pathNode)) {
                        jsonHelper.putIfAllowed(toComplete, pathNode, new JSONObject());
                    }

                    try {
                        Object nextStep = toComplete.get(pathNode);
                        // An existing intermediate key that is not an object stops the walk: the
                        // error is reported and nothing is written.
                        if (nextStep instanceof JSONObject) {
                            toComplete = (JSONObject) nextStep;
                        } else {
                            String portion = "nonObjectType=" + (nextStep == null ? "null" : nextStep.getClass().getSimpleName());
                            ErrorReporter.reportException(
                                    new IllegalArgumentException("Cannot add value to non-object key=" + pathNode + " containerType=" + portion));
                            return this;
                        }
                    } catch (JSONException e) {
                        ErrorReporter.reportException(new Exception("JsonReportBuilder: Expected key missing key=" + pathNode, e));
                        break;
                    }
                }
            }
        }
        return this;
    }

    public static JSONObject buildJson(Object obj, String... path) {
        // Each call starts from a fresh builder, so an empty path with a non-object value returns
        // an empty object.
        return JsonReportBuilder.create().putAtPath(obj, path).getRoot();
    }

    public JsonReportBuilder merge(JSONObject toMerge) {
        // Merges in place into the wrapped root, using whatever array strategy is currently set.
        return mergeObjects(root, toMerge);
    }
}
