/*
 * Turns Android sensor events into immutable AutoValue value objects that Gson can serialize.
 * Every nested class follows the same path: fromSensorEvent wraps the event with
 * SensorEventData.fromEvent, fromSensorData checks that the needed values exist and returns null
 * if they don't, and create builds the AutoValue instance. The scalar classes keep only the first
 * value and the accuracy; the vector classes keep the first three values, and the labeled one also
 * keeps two labels. No state is shared between calls.
 */
package com.dranenor.speedtestengine.reporting.models;

import app.core.SensorEventData;

import android.hardware.SensorEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.core.AutoValueBase;
import com.google.auto.value.AutoValue;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;

/**
 * Holds no members of its own; it only groups the nested value types, which is why their AutoValue
 * classes carry the AutoValue_SensorReadings_ prefix.
 */
public abstract class SensorReadings {

    @AutoValue
    public static abstract class ScalarSensorData extends AutoValueBase {
        public abstract int getAccuracy();
        public abstract float getValue();

        @Nullable
        public static ScalarSensorData fromSensorEvent(@NonNull SensorEvent event) {
            return fromSensorData(SensorEventData.fromEvent(event));
        }

        @NonNull
        static ScalarSensorData create(float value, int accuracy) {
            // The AutoValue constructor takes properties in the order the abstract getters are
            // declared (accuracy, then value), so the arguments here are swapped relative to this
            // method's parameters; reordering the getters changes that constructor and these calls
            // must follow.
            return new AutoValue_SensorReadings_ScalarSensorData(accuracy, value);
        }

        @Nullable
        static ScalarSensorData fromSensorData(@NonNull SensorEventData sensorData) {
            // getValue(0) gives a boxed Float, and null means there is no first value, so no
            // reading is built; for values {9.8} with accuracy 3 the result holds 9.8f and 3.
            Float value = sensorData.getValue(0);
            if (value == null) {
                return null;
            }
            return create(value, sensorData.getAccuracy());
        }

        public static TypeAdapter<ScalarSensorData> createTypeAdapter(Gson gson) {
            // The Gson passed in lets the AutoValue adapter look up adapters for the property
            // types; register it so Gson can read and write this class.
            return new AutoValue_SensorReadings_ScalarSensorData.GsonTypeAdapter(gson);
        }
    }

    @AutoValue
    public static abstract class VectorSensorReading extends AutoValueBase {
        public abstract int getAccuracy();
        public abstract float getValueX();
        public abstract float getValueY();
        public abstract float getValueZ();

        @Nullable
        public static VectorSensorReading fromSensorEvent(@NonNull SensorEvent event) {
            return fromSensorData(SensorEventData.fromEvent(event));
        }

        @NonNull
        static VectorSensorReading create(float valueX, float valueY, float valueZ, int accuracy) {
            // Constructor order follows the getters: accuracy, X, Y, Z.
            return new AutoValue_SensorReadings_VectorSensorReading(accuracy, valueX, valueY, valueZ);
        }

        @Nullable
        static VectorSensorReading fromSensorData(@NonNull SensorEventData sensorData) {
            // Indexes 0 to 2 are read only after hasVectorValues() has returned true, so an event
            // that fails the check yields null instead of being read.
            if (!sensorData.hasVectorValues()) {
                return null;
            }
            float[] values = sensorData.getValues();
            // For values {0.1, 9.7, 0.3} the reading holds X=0.1f, Y=9.7f, Z=0.3f.
            return create(values[0], values[1], values[2], sensorData.getAccuracy());
        }

        public static TypeAdapter<VectorSensorReading> createTypeAdapter(Gson gson) {
            return new AutoValue_SensorReadings_VectorSensorReading.GsonTypeAdapter(gson);
        }
    }

    @AutoValue
    public static abstract class LabeledVectorSensorReading extends AutoValueBase {
        public abstract int getAccuracy();
        public abstract float getValueX();
        public abstract float getValueY();
        public abstract float getValueZ();
        @Nullable
        public abstract String getFirstLabel();
        @Nullable
        public abstract String getSecondLabel();

        @Nullable
        public static LabeledVectorSensorReading fromSensorEvent(@NonNull SensorEvent event) {
            return fromSensorData(SensorEventData.fromEvent(event));
        }

        @NonNull
        static LabeledVectorSensorReading create(float valueX, float valueY, float valueZ,
                String firstLabel, String secondLabel, int accuracy) {
            return new AutoValue_SensorReadings_LabeledVectorSensorReading(accuracy, valueX, valueY, valueZ, firstLabel, secondLabel);
        }

        @Nullable
        static LabeledVectorSensorReading fromSensorData(@NonNull SensorEventData sensorData) {
            if (!sensorData.hasVectorValues()) {
                return null;
            }
            float[] values = sensorData.getValues();
            // The labels come straight from SensorEventData and may be null; the vector values
            // follow the same X, Y, Z order as VectorSensorReading.
            return create(values[0], values[1], values[2], sensorData.getFirstLabel(), sensorData.getSecondLabel(), sensorData.getAccuracy());
        }

        public static TypeAdapter<LabeledVectorSensorReading> createTypeAdapter(Gson gson) {
            return new AutoValue_SensorReadings_LabeledVectorSensorReading.GsonTypeAdapter(gson);
        }
    }

    @AutoValue
    public static abstract class ScalarSensorReading extends AutoValueBase {
        public abstract int getAccuracy();
        public abstract float getValue();

        @Nullable
        public static ScalarSensorReading fromSensorEvent(@NonNull SensorEvent event) {
            return fromSensorData(SensorEventData.fromEvent(event));
        }

        @NonNull
        static ScalarSensorReading create(float value, int accuracy) {
            // Accuracy comes first here for the same reason as in ScalarSensorData: the
            // constructor follows getter order.
            return new AutoValue_SensorReadings_ScalarSensorReading(accuracy, value);
        }

        @Nullable
        static ScalarSensorReading fromSensorData(@NonNull SensorEventData sensorData) {
            // A missing first value returns null instead of unboxing a null Float in create.
            Float value = sensorData.getValue(0);
            if (value == null) {
                return null;
            }
            return create(value, sensorData.getAccuracy());
        }

        public static TypeAdapter<ScalarSensorReading> createTypeAdapter(Gson gson) {
            return new AutoValue_SensorReadings_ScalarSensorReading.GsonTypeAdapter(gson);
        }
    }

    @AutoValue
    public static abstract class ScalarSensorSample extends AutoValueBase {
        public abstract int getAccuracy();
        public abstract float getValue();

        @Nullable
        public static ScalarSensorSample fromSensorEvent(@NonNull SensorEvent event) {
            return fromSensorData(SensorEventData.fromEvent(event));
        }

        @NonNull
        static ScalarSensorSample create(float value, int accuracy) {
            // Arguments are in getter order, accuracy then value.
            return new AutoValue_SensorReadings_ScalarSensorSample(accuracy, value);
        }

        @Nullable
        static ScalarSensorSample fromSensorData(@NonNull SensorEventData sensorData) {
            // Null here means no first value, so no sample is built.
            Float value = sensorData.getValue(0);
            if (value == null) {
                return null;
            }
            return create(value, sensorData.getAccuracy());
        }

        public static TypeAdapter<ScalarSensorSample> createTypeAdapter(Gson gson) {
            return new AutoValue_SensorReadings_ScalarSensorSample.GsonTypeAdapter(gson);
        }
    }

    @AutoValue
    public static abstract class ScalarSensorValue extends AutoValueBase {
        public abstract int getAccuracy();
        public abstract float getValue();

        @Nullable
        public static ScalarSensorValue fromSensorEvent(@NonNull SensorEvent event) {
            return fromSensorData(SensorEventData.fromEvent(event));
        }

        @NonNull
        static ScalarSensorValue create(float value, int accuracy) {
            // Arguments are in getter order, accuracy then value.
            return new AutoValue_SensorReadings_ScalarSensorValue(accuracy, value);
        }

        @Nullable
        static ScalarSensorValue fromSensorData(@NonNull SensorEventData sensorData) {
            // A null first value gives a null result; otherwise the value and the event's accuracy
            // are stored.
            Float value = sensorData.getValue(0);
            if (value == null) {
                return null;
            }
            return create(value, sensorData.getAccuracy());
        }

        public static TypeAdapter<ScalarSensorValue> createTypeAdapter(Gson gson) {
            // Works the same way as the other adapters; it needs the Gson instance to resolve the
            // property types.
            return new AutoValue_SensorReadings_ScalarSensorValue.GsonTypeAdapter(gson);
        }
    }
}
