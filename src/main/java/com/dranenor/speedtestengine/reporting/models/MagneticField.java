/*
 * Holds one three-axis sensor reading with an optional sensor name and vendor and an accuracy
 * value, all fixed at construction. It exposes them through the LabeledVectorSensorReading
 * getters, where name is the first label and vendor the second. equals works against any
 * LabeledVectorSensorReading through those getters, not only MagneticField, and hashCode mixes the
 * same six values.
 */
package com.dranenor.speedtestengine.reporting.models;

import androidx.annotation.Nullable;

abstract class MagneticField extends SensorReadings.LabeledVectorSensorReading {
    private final float        x;
    private final float        y;
    private final float        z;
    private final @Nullable String       name;
    private final @Nullable String       vendor;
    private final int          accuracy;

    MagneticField(float x,
                  float y,
                  float z,
                  @Nullable String name,
                  @Nullable String vendor,
                  int accuracy) {
        super();
        this.x = x;
        this.y = y;
        this.z = z;
        this.name = name;
        this.vendor = vendor;
        this.accuracy = accuracy;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (o instanceof SensorReadings.LabeledVectorSensorReading) {
            SensorReadings.LabeledVectorSensorReading that = (SensorReadings.LabeledVectorSensorReading) o;
            // Floats are compared by their bit patterns, so two NaN readings with identical bits
            // are equal, while 0.0f and -0.0f are not.
            return (Float.floatToIntBits(x) == Float.floatToIntBits(that.getValueX()))
                    && (Float.floatToIntBits(y) == Float.floatToIntBits(that.getValueY()))
                    && (Float.floatToIntBits(z) == Float.floatToIntBits(that.getValueZ()))
                    && ((name == null) ? (that.getFirstLabel() == null) : name.equals(that.getFirstLabel()))
                    && ((vendor == null) ? (that.getSecondLabel() == null) : vendor.equals(that.getSecondLabel()))
                    && (accuracy == that.getAccuracy());
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Each step multiplies by 1000003 and XORs in one field. The order is accuracy, x, y, z,
        // name, vendor, and these are the same fields equals checks, so equal readings hash alike.
        int h$ = 1;
        h$ *= 1000003;
        h$ ^= accuracy;
        h$ *= 1000003;
        h$ ^= Float.floatToIntBits(x);
        h$ *= 1000003;
        h$ ^= Float.floatToIntBits(y);
        h$ *= 1000003;
        h$ ^= Float.floatToIntBits(z);
        h$ *= 1000003;
        // A null name or vendor contributes 0, which matches equals treating two null labels as
        // equal.
        h$ ^= (name == null) ? 0 : name.hashCode();
        h$ *= 1000003;
        h$ ^= (vendor == null) ? 0 : vendor.hashCode();
        return h$;
    }

    @Override
    public String toString() {
        return "MagneticField{"
                + "x=" + x + ", "
                + "y=" + y + ", "
                + "z=" + z + ", "
                + "name=" + name + ", "
                + "vendor=" + vendor + ", "
                + "accuracy=" + accuracy
                + "}";
    }

    @Override
    public int getAccuracy() {
        return accuracy;
    }
    
    @Override
    public @Nullable String getFirstLabel() {
        return name;
    }

    @Override
    public @Nullable String getSecondLabel() {
        return vendor;
    }

    @Override
    public float getValueX() {
        return x;
    }

    @Override
    public float getValueY() {
        return y;
    }

    @Override
    public float getValueZ() {
        return z;
    }
}
