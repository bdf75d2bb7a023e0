/*
 * Computes azimuth, pitch and roll from one accelerometer sample and one magnetometer sample.
 * build creates a CompositeReportBuilder whose child provider makes two SingleSensorReadingBuilder
 * children. Each child keeps its sample in a ReadingStore instead of writing JSON. When both
 * children finish, the composite calls onBuilt here, and buildOrientation reads the two stores,
 * asks SensorManager for the rotation matrix and the orientation angles, and stores a three-key
 * JSON object. The result stays null if either sample is missing or no rotation matrix can be
 * found.
 */
package com.dranenor.speedtestengine.reporting.asyncbuilder;

import app.core.BuildListener;
import app.core.JsonSerializer;
import app.core.ReportBuilder;
import app.core.ReportBuilderConfigProvider;
import app.core.SensorData;
import app.core.SensorListenerManager;

import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.util.Pair;

import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;

/**
 * The orientation object includes azimuth, pitch, and roll from readings of
 * the accelerometer and magnetometer. The first observation from each sensor
 * is used in the getOrientation call.
 *
 * {@link android.hardware.SensorManager#getRotationMatrix}
 * {@link android.hardware.SensorManager#getOrientation}
 */
public class OrientationBuilder implements ReportBuilder, BuildListener {

    private static final String TAG = "OrientationBuilder";

    /**
     * Every build() call creates a new child provider, so two OrientationBuilders never share
     * reading stores.
     */
    public static class OrientationBuilderFactory {
        private final SensorManager sensorManager;
        private final SensorListenerManager sensorHelper;
        private final ReportBuilderConfigProvider clock;

        public OrientationBuilderFactory(SensorManager manager, SensorListenerManager helper, ReportBuilderConfigProvider clock)
        {
            this.sensorManager = manager;
            this.sensorHelper = helper;
            this.clock = clock;
        }

        private OrientationChildProvider createBuilder()
        {
            return new OrientationChildProvider(sensorManager, sensorHelper, clock);
        }

        public OrientationBuilder build()
        {
            return new OrientationBuilder(createBuilder());
        }
    }

    /**
     * Keeps the sample instead of writing JSON. The container and serializer are ignored, so the
     * child builder's own result stays an empty object.
     */
    protected static class ReadingStore implements SingleSensorReadingBuilder.ReadingUpdater {

        public ReadingStore()
        {
        }

        @Override
        public String getName()
        {
            return "StoreEventReportUpdater";
        }

        @Override
        public void update(JSONObject container, JsonSerializer jsonBuilder, SensorData sample)
        {
            // A null sample is ignored, so an earlier sample is kept.
            if (sample != null) {
                this.sample = sample;
            }
        }

        @Nullable
        private SensorData sample;

        @Nullable
        public SensorData getSample()
        {
            return sample;
        }
    }

    /**
     * The stores are created only inside getChildren. Both getters return null until the composite
     * has started building.
     */
    protected static class OrientationChildProvider implements CompositeReportBuilder.ChildProvider {

        private final SensorManager sensorManager;
        private final SensorListenerManager sensorHelper;
        private final ReportBuilderConfigProvider clock;
        private ReadingStore magneticStore;
        private ReadingStore accelerometerStore;

        public OrientationChildProvider(SensorManager manager, SensorListenerManager helper, ReportBuilderConfigProvider clock)
        {
            sensorManager = manager;
            sensorHelper = helper;
            this.clock = clock;
        }

        public CompositeReportBuilder createBuilder()
        {
            return new CompositeReportBuilder(this);
        }

        public ReadingStore getMagneticStore()
        {
            return magneticStore;
        }

        public ReadingStore getAccelerometerStore()
        {
            return accelerometerStore;
        }

        private Pair<ReportBuilder, CompositeReportBuilder.ChildListener> createMagneticChild(CompositeReportBuilder result)
        {
            // Each call replaces the store, so the getters always return the stores of the latest
            // getChildren call.
            magneticStore = new ReadingStore();
            return pair(result, new SingleSensorReadingBuilder(sensorManager, sensorHelper,
                    clock.getConfig(), Sensor.TYPE_MAGNETIC_FIELD, magneticStore));
        }

        private Pair<ReportBuilder, CompositeReportBuilder.ChildListener> createAccelerometerChild(CompositeReportBuilder result)
        {
            accelerometerStore = new ReadingStore();
            return pair(result, new SingleSensorReadingBuilder(sensorManager, sensorHelper,
                    clock.getConfig(), Sensor.TYPE_ACCELEROMETER, accelerometerStore));
        }

        @Override
        public List<Pair<ReportBuilder, CompositeReportBuilder.ChildListener>> getChildren(CompositeReportBuilder result)
        {
            // The composite builds the magnetic child first and then the accelerometer child, in
            // list order.
            return Arrays.asList(createMagneticChild(result), createAccelerometerChild(result));
        }

        @NonNull
        private Pair<ReportBuilder, CompositeReportBuilder.ChildListener> pair(CompositeReportBuilder result, ReportBuilder c)
        {
            // Each child gets its own listener, and all of them report to the same composite.
            return Pair.create(c, new OrientationChildListener(result));
        }
    }

    /**
     * Only reports completion and merges nothing into the composite, because the orientation is
     * computed from the stores, not from the child results.
     */
    private static class OrientationChildListener implements CompositeReportBuilder.ChildListener {
        private final CompositeReportBuilder builder;

        public OrientationChildListener(CompositeReportBuilder builder)
        {
            this.builder = builder;
        }

        @Override
        public void onBuilt(Object result)
        {
            onChildBuilt((ReportBuilder) result);
        }

        @Override
        public void onChildBuilt(ReportBuilder result)
        {
            builder.onChildCompleted(result);
        }
    }

    // 0 = idle, 1 = building, 2 = completed
    private int state;
    @Nullable
    private CompositeReportBuilder sensorBuilder;
    @Nullable
    private JSONObject data;
    private BuildListener callback;
    private final JsonSerializer log = new JsonSerializer(TAG);
    private final OrientationChildProvider childProvider;

    public OrientationBuilder(OrientationChildProvider childProvider)
    {
        this.childProvider = childProvider;
    }

    /**
     * The composite calls this once all its children have completed; the argument is the composite
     * itself.
     */
    @Override
    public void onBuilt(Object result)
    {
        onChildCompleted((ReportBuilder) result);
    }

    @Override
    public void build(BuildListener callback)
    {
        if (state != 0) {
            throw new IllegalStateException("Can't build in state " + state);
        }

        state = 1;
        this.callback = callback;

        // A new composite is made for each build. It may complete synchronously, for example when
        // neither sensor exists, so onChildCompleted can run before build returns. That is why
        // state and callback are set first.
        sensorBuilder = childProvider.createBuilder();
        sensorBuilder.build(this);
    }

    public void onChildCompleted(ReportBuilder result)
    {
        // Rejects a completion that arrives before build or after the builder has finished.
        if (state != 1) {
            throw new IllegalStateException("Builder not in progress");
        }
        // The orientation is computed before the state changes and before the listener runs, so
        // getResult is already filled when onBuilt is called.
        buildOrientation();
        state = 2;

        // Release the callback reference to allow GC of anything else uses it.
        BuildListener cb = callback;
        callback = null;

        if (cb != null) {
            cb.onBuilt(this);
        }
    }

    private void buildOrientation()
    {
        ReadingStore astore = childProvider.getAccelerometerStore();
        // Without an accelerometer sample, data stays null and the builder still completes.
        if (astore == null || astore.getSample() == null) {
            return;
        }

        ReadingStore mstore = childProvider.getMagneticStore();
        if (mstore == null || mstore.getSample() == null) {
            return;
        }

        float[] gravity = astore.getSample().getValues();
        float[] geomagnetic = mstore.getSample().getValues();
        // Holds the 3x3 rotation matrix in row order. The inclination matrix is not requested, so
        // null is passed.
        float[] R = new float[9];

        // getRotationMatrix returns false when it cannot derive a matrix from these two vectors;
        // the result then stays null.
        if (!SensorManager.getRotationMatrix(R, null, gravity, geomagnetic)) {
            Log.d(TAG, "getRotationMatrix failed");
            return;
        }
        float[] orientation = new float[3];
        // Fills the array with azimuth, pitch and roll, in radians, in that order.
        SensorManager.getOrientation(R, orientation);

        JSONObject data = log.newJsonObject();
        // NaN angles become null before they are passed to putIfAllowed.
        log.putIfAllowed(data, "azimuth", nanToNull(orientation[0]));
        log.putIfAllowed(data, "pitch", nanToNull(orientation[1]));
        log.putIfAllowed(data, "roll", nanToNull(orientation[2]));

        this.data = data;
    }

    /**
     * Returns a Float equal to the passed value if it is not NaN; returns null
     * if the value IS NaN.
     * @param f The potentially NaN value
     * @return A float object with the same value or null
     */
    @Nullable
    private Float nanToNull(float f)
    {
        // For example, Float.NaN gives null, and 0.5f gives a boxed 0.5f.
        return Float.isNaN(f) ? null : f;
    }

    @Override
    public int getState()
    {
        return state;
    }

    @Nullable
    @Override
    public JSONObject getResult()
    {
        // Null until buildOrientation has succeeded.
        return data;
    }
}
