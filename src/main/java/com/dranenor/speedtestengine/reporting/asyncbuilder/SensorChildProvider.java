/*
 * Supplies the eight children of the sensor CompositeReportBuilder. Each child pairs a builder
 * with a JsonMergeListener. The builder comes from ReportBuilderFactory, or from
 * OrientationBuilderFactory for orientation. When the builder finishes, the listener merges its
 * result under "sensors" and the child's key, then reports completion to the composite. The
 * composite calls getChildren during its build, so every build gets new builders made from the
 * current config.
 */
package com.dranenor.speedtestengine.reporting.asyncbuilder;

import app.core.ReportBuilder;
import app.core.ReportBuilderConfigProvider;

import androidx.core.util.Pair;

import java.util.Arrays;
import java.util.List;

/**
 * Supplies the sensor report builders. The result of each builder is merged into the
 * "sensors" section of the result JSON under its own key.
 */
public class SensorChildProvider implements CompositeReportBuilder.ChildProvider {

    private final ReportBuilderConfigProvider sensorSource;
    private final ReportBuilderFactory reportFactory;
    private final OrientationBuilder.OrientationBuilderFactory listenerFactory;

    public SensorChildProvider(ReportBuilderConfigProvider sensorSource,
                               ReportBuilderFactory reportFactory,
                               OrientationBuilder.OrientationBuilderFactory listenerFactory)
    {
        this.sensorSource = sensorSource;
        this.reportFactory = reportFactory;
        this.listenerFactory = listenerFactory;
    }

    /**
     * Every pair method fetches the config again from sensorSource, so each builder gets the
     * config current when getChildren runs.
     */
    private Pair<ReportBuilder, CompositeReportBuilder.ChildListener> createGravityPair(CompositeReportBuilder result)
    {
        return Pair.create(reportFactory.createGravityBuilder(sensorSource.getConfig()), createListener(result, "gravity"));
    }

    private Pair<ReportBuilder, CompositeReportBuilder.ChildListener> createHumidityPair(CompositeReportBuilder result)
    {
        return Pair.create(reportFactory.createHumidityBuilder(sensorSource.getConfig()), createListener(result, "humidity"));
    }

    private Pair<ReportBuilder, CompositeReportBuilder.ChildListener> createLightPair(CompositeReportBuilder result)
    {
        return Pair.create(reportFactory.createLightBuilder(sensorSource.getConfig()), createListener(result, "light"));
    }

    private Pair<ReportBuilder, CompositeReportBuilder.ChildListener> createLinearAccelerationPair(CompositeReportBuilder result)
    {
        return Pair.create(reportFactory.createLinearAccelerationBuilder(sensorSource.getConfig()), createListener(result, "linearAcceleration"));
    }

    private Pair<ReportBuilder, CompositeReportBuilder.ChildListener> createMagneticFieldPair(CompositeReportBuilder result)
    {
        return Pair.create(reportFactory.createMagneticFieldBuilder(sensorSource.getConfig()), createListener(result, "magneticField"));
    }

    private Pair<ReportBuilder, CompositeReportBuilder.ChildListener> createOrientationPair(CompositeReportBuilder result)
    {
        // The orientation child is itself a composite with its own two sensor children, and it
        // gets no config here.
        return Pair.create(listenerFactory.build(), createListener(result, "orientation"));
    }

    private Pair<ReportBuilder, CompositeReportBuilder.ChildListener> createPressurePair(CompositeReportBuilder result)
    {
        return Pair.create(reportFactory.createPressureBuilder(sensorSource.getConfig()), createListener(result, "pressure"));
    }

    private Pair<ReportBuilder, CompositeReportBuilder.ChildListener> createTemperaturePair(CompositeReportBuilder result)
    {
        return Pair.create(reportFactory.createTemperatureBuilder(sensorSource.getConfig()), createListener(result, "temperature"));
    }

    /**
     * The returned composite calls back into getChildren when it is built.
     */
    public ReportBuilder createBuilder()
    {
        return new CompositeReportBuilder(this);
    }

    @Override
    public List<Pair<ReportBuilder, CompositeReportBuilder.ChildListener>> getChildren(CompositeReportBuilder result)
    {
        // The composite starts the children in this list order, but they complete in whatever
        // order their sensors deliver readings. A child with no sensor completes during its own
        // build call.
        List<Pair<ReportBuilder, CompositeReportBuilder.ChildListener>> builders = Arrays.asList(
                createPressurePair(result),
                // Environment sensors
                createLightPair(result),
                createHumidityPair(result),
                createTemperaturePair(result),
                // Orientation Builder Composite:
                createOrientationPair(result),
                createMagneticFieldPair(result),
                // Motion Sensors
                createLinearAccelerationPair(result),
                createGravityPair(result)
        );

        return builders;
    }

    /**
     * Simply creates the listener required for piping the report builder results into
     * the sensor data section of the JSON report.
     *
     * @param result The result builder
     * @param sensorId The name to use as the JSON name for the result data object
     * @return The child listener
     */
    private CompositeReportBuilder.ChildListener createListener(CompositeReportBuilder result, String sensorId)
    {
        // For example, the listener for "light" merges the light builder's JSON at sensors → light
        // in the composite's result. Null or empty results are skipped by merge.
        return new JsonMergeListener(result, "sensors", sensorId);
    }
}
