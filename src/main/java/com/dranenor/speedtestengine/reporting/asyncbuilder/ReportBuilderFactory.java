/*
 * Creates one report builder per sensor, all sharing the same SensorManager and listener manager.
 * Most of them are ModelSensorReportBuilders that turn the first SensorEvent into a SensorReadings
 * model. Step and significant motion instead use custom updaters that write a single true flag.
 * SDK checks choose either an EmptyReportBuilder or a different sensor type for older platforms.
 */
package com.dranenor.speedtestengine.reporting.asyncbuilder;

import app.core.JsonSerializer;
import app.core.ReportBuilder;
import app.core.ReportConfig;
import app.core.SdkVersion;
import app.core.SensorData;
import app.core.SensorListenerManager;
import app.core.TriggerEvents;

import android.annotation.TargetApi;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.hardware.TriggerEvent;
import android.os.Build;

import androidx.annotation.VisibleForTesting;

import com.dranenor.speedtestengine.reporting.models.SensorReadings;

import org.json.JSONObject;

public class ReportBuilderFactory {

    private final SensorManager sensorManager;
    private final SensorListenerManager sensorHelper;

    public ReportBuilderFactory(SensorManager sensorManager, SensorListenerManager fillManager)
    {
        this.sensorManager = sensorManager;
        this.sensorHelper = fillManager;
    }

    /**
     * The updater writes significantMotion=true only when the event value at index 0 is exactly
     * 1.0. In every other case data is left unchanged, so the builder's result is an empty object.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    @VisibleForTesting
    protected TriggerSensorReadingBuilder.TriggerReadingUpdater createSignificantMotionUpdater()
    {
        return new TriggerSensorReadingBuilder.TriggerReadingUpdater() {
            @Override
            public String getName()
            {
                return "SignificantMo...Builder";
            }

            @Override
            public void update(JSONObject data, JsonSerializer log, TriggerEvent event)
            {
                // Events that fail the TriggerEvents.hasValue check for index 0 leave data
                // untouched.
                if (!TriggerEvents.hasValue(event, 0)) {
                    return;
                }

                // This should always be equal to 1
                float result = event.values[0];
                if (result != 1.0F) {
                    return;
                }

                log.putIfNotNull(data, "significantMotion", Boolean.TRUE);
            }
        };
    }

    public ReportBuilder createHumidityBuilder(ReportConfig config)
    {
        ReportBuilder result;
        // Below Ice Cream Sandwich the builder's result is null. CompositeReportBuilder.merge
        // skips null data, so no humidity entry is merged.
        if (SdkVersion.getSdkInt() < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            result = new EmptyReportBuilder();
        } else {
            result = new ModelSensorReportBuilder<>(
                    sensorManager, sensorHelper, config,
                    Sensor.TYPE_RELATIVE_HUMIDITY, "HumidityReportBuilder",
                    SensorReadings.ScalarSensorSample::fromSensorEvent);
        }
        return result;
    }

    public ReportBuilder createLightBuilder(ReportConfig config)
    {
        // Light, pressure, humidity and temperature all use scalar SensorReadings models, each
        // with its own converter.
        return new ModelSensorReportBuilder<>(
                sensorManager, sensorHelper, config,
                Sensor.TYPE_LIGHT, "LightReportBuilder",
                SensorReadings.ScalarSensorValue::fromSensorEvent);
    }

    public ReportBuilder createLinearAccelerationBuilder(ReportConfig config)
    {
        // Linear acceleration and gravity share the vector converter. The magnetic field builder
        // below uses the labeled vector converter.
        return new ModelSensorReportBuilder<>(
                sensorManager, sensorHelper, config,
                Sensor.TYPE_LINEAR_ACCELERATION, "linearAcceleration",
                SensorReadings.VectorSensorReading::fromSensorEvent);
    }

    public ReportBuilder createMagneticFieldBuilder(ReportConfig config)
    {
        return new ModelSensorReportBuilder<>(
                sensorManager, sensorHelper, config,
                Sensor.TYPE_MAGNETIC_FIELD, "magneticField",
                SensorReadings.LabeledVectorSensorReading::fromSensorEvent);
    }

    public ReportBuilder createPressureBuilder(ReportConfig config)
    {
        return new ModelSensorReportBuilder<>(
                sensorManager, sensorHelper, config,
                Sensor.TYPE_PRESSURE, "PressureReportBuilder",
                SensorReadings.ScalarSensorData::fromSensorEvent);
    }

    public ReportBuilder createSignificantMotionBuilder(ReportConfig reportParams)
    {
        // Uses the trigger builder, which completes on the first trigger event rather than on a
        // sensor reading.
        return new TriggerSensorReadingBuilder(sensorManager, sensorHelper, reportParams,
                TRIGGER_SENSOR_TYPE_SIGNIFICANT_MOTION, createSignificantMotionUpdater());
    }

    public ReportBuilder createStepBuilder(ReportConfig reportParams)
    {
        // The step builder completes on its first reading, like the other single-reading sensors.
        return new SingleSensorReadingBuilder(sensorManager, sensorHelper, reportParams,
                TRIGGER_SENSOR_TYPE_STEP, createStepUpdater());
    }

    /**
     * These raw values are passed as the sensor type to getDefaultSensor.
     */
    private final static int TRIGGER_SENSOR_TYPE_SIGNIFICANT_MOTION = 17;
    private final static int TRIGGER_SENSOR_TYPE_STEP = 18;

    public ReportBuilder createTemperatureBuilder(ReportConfig config)
    {
        // From Ice Cream Sandwich on, TYPE_AMBIENT_TEMPERATURE is used; older levels use
        // TYPE_TEMPERATURE.
        int sensorType = SdkVersion.getSdkInt() >= Build.VERSION_CODES.ICE_CREAM_SANDWICH ?
                Sensor.TYPE_AMBIENT_TEMPERATURE :
                Sensor.TYPE_TEMPERATURE;
        return new ModelSensorReportBuilder<>(
                sensorManager, sensorHelper, config,
                sensorType, "TempReportBuilder",
                SensorReadings.ScalarSensorReading::fromSensorEvent);
    }

    public ReportBuilder createGravityBuilder(ReportConfig config)
    {
        return new ModelSensorReportBuilder<>(
                sensorManager, sensorHelper, config,
                Sensor.TYPE_GRAVITY, "gravity",
                SensorReadings.VectorSensorReading::fromSensorEvent);
    }

    @VisibleForTesting
    protected SingleSensorReadingBuilder.ReadingUpdater createStepUpdater()
    {
        // For example, a first value of 1.0 gives {"step": true}, while a first value of 0.0 or a
        // missing value leaves data as {}.
        return new SingleSensorReadingBuilder.ReadingUpdater() {

            @Override
            public String getName()
            {
                return "StepReportBuilder";
            }

            @Override
            public void update(JSONObject data, JsonSerializer log, SensorData sample)
            {
                // This should always be 1.
                Float result = sample.valueAt(0);
                // The null check runs before unboxing, so a missing value returns early instead of
                // throwing.
                if (result == null || result.floatValue() != 1.0F) {
                    return;
                }

                log.putIfNotNull(data, "step", Boolean.TRUE);
            }
        };
    }
}
