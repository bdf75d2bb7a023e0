package com.dranenor.speedtestengine.reporting.models;

/**
 * Value base of ReportId in the form the AutoValue processor generates; ConfigReportInitiation adds
 * its Gson adapter.
 */
abstract class ReportIdBase extends ReportId {
    private final String value;

    ReportIdBase(String value) {
        if (value == null) {
            throw new NullPointerException("Null value");
        }
        this.value = value;
    }

    @Override
    public String getValue() {
        return value;
    }

    @Override
    public String toString() {
        return "ReportId{value=" + value + "}";
    }

    @Override
    public boolean equals(Object o) {
        return o == this || (o instanceof ReportId && value.equals(((ReportId) o).getValue()));
    }

    @Override
    public int hashCode() {
        return 1000003 ^ value.hashCode();
    }
}
