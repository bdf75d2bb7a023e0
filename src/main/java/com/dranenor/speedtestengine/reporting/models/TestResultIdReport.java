/*
 * Wraps a required guid string, exposed as the class name, and gives it value equality with any
 * ComponentClassReport that has the same class name.
 */
package com.dranenor.speedtestengine.reporting.models;

import app.core.StringBuilderFactory;
import app.core.ToStringHelper;

abstract class TestResultIdReport extends ComponentClassReport {

    private final String guid;

    TestResultIdReport(String guid) {
        // A null guid is rejected here, so equals and hashCode can dereference it without checks.
        if (guid == null) {
            throw new NullPointerException("Null guid");
        }
        this.guid = guid;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof ComponentClassReport) {
            ComponentClassReport that = (ComponentClassReport) o;
            return guid.equals(that.getClassName());
        }
        return false;
    }

    @Override
    public int hashCode() {
        // For guid "a", 97 ^ 1000003 gives 999970.
        return guid.hashCode() ^ 1000003;
    }

    @Override
    public String toString() {
        return ToStringHelper.finish(StringBuilderFactory.create("TestResultIdReport{guid="), guid, "}");
    }

    @Override
    public String getClassName() {
        return guid;
    }
}
