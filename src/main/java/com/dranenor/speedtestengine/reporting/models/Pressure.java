/*
 * Holds a single pressure value in hPa with an accuracy value, exposed as a ScalarSensorData.
 * equals accepts any ScalarSensorData whose value has the same float bits and whose accuracy
 * matches. hashCode mixes the same two fields, accuracy first and then the value bits.
 */
package com.dranenor.speedtestengine.reporting.models;

abstract class Pressure extends SensorReadings.ScalarSensorData {
    private final float    hPa;
    private final int      accuracy;

    Pressure(float hPa, int accuracy) {
        this.hPa = hPa;
        this.accuracy = accuracy;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (o instanceof SensorReadings.ScalarSensorData) {
            SensorReadings.ScalarSensorData that = (SensorReadings.ScalarSensorData) o;
            // Comparing by floatToIntBits makes NaN equal to itself and keeps 0.0f apart from
            // -0.0f.
            return (Float.floatToIntBits(hPa) == Float.floatToIntBits(that.getValue()))
                    && (accuracy == that.getAccuracy());
        }
        return false;
    }

    @Override
    public int hashCode() {
        int h$ = 1;
        h$ *= 1000003;
        h$ ^= accuracy;
        h$ *= 1000003;
        h$ ^= Float.floatToIntBits(hPa);
        return h$;
    }

    @Override
    public String toString() {
        return "Pressure{"
                + "hPa=" + hPa + ", "
                + "accuracy=" + accuracy
                + "}";
    }

    @Override
    public int getAccuracy() {
        return accuracy;
    }
    
    @Override
    public float getValue() {
        return hPa;
    }

}
