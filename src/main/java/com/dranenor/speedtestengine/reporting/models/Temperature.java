/*
 * Holds a single temperature in degrees Celsius with an accuracy value, exposed through the
 * ScalarSensorReading getters. Both fields are final and set only by the constructor, and toString
 * labels the value "c".
 */
package com.dranenor.speedtestengine.reporting.models;

abstract class Temperature extends SensorReadings.ScalarSensorReading {
    private final float    celsius;
    private final int      accuracy;

    Temperature(float celsius, int accuracy) {
            this.celsius = celsius;
            this.accuracy = accuracy;
        }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        // Equal to any ScalarSensorReading with the same value bits and accuracy. hashCode hashes
        // the same two fields.
        if (o instanceof SensorReadings.ScalarSensorReading) {
            SensorReadings.ScalarSensorReading that = (SensorReadings.ScalarSensorReading) o;
            return (Float.floatToIntBits(celsius) == Float.floatToIntBits(that.getValue()))
                && (accuracy == that.getAccuracy());
        }
        return false;
    }

    @Override
    public int hashCode() {
        // The 1000003 multiply-and-XOR steps fold in accuracy and then the raw float bits.
        // Changing the order changes every hash but not equality.
        int h$ = 1;
        h$ *= 1000003;
        h$ ^= accuracy;
        h$ *= 1000003;
        // Hashing floatToIntBits instead of the float value keeps the hash consistent with the
        // bitwise comparison in equals.
        h$ ^= Float.floatToIntBits(celsius);
        return h$;
    }

    @Override
    public String toString() {
            return "Temperature{"
                + "c=" + celsius + ", "
                + "accuracy=" + accuracy
                + "}";
        }

    @Override
    public int getAccuracy() {
        return accuracy;
    }
    
    @Override
    public float getValue() {
        return celsius;
    }

}
