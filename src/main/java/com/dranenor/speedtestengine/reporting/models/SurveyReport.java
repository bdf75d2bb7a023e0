/*
 * Pairs one result identifier with its list of survey responses as an immutable value. Nulls are
 * rejected at construction, and equality holds against any ResultEnvelope with the same identifier
 * and items.
 */
package com.dranenor.speedtestengine.reporting.models;

import app.core.StringBuilderFactory;

import java.util.List;

abstract class SurveyReport extends ResultEnvelope {

    private final ComponentClassReport result;
    private final List<SurveyResponseBase> responses;

    SurveyReport(ComponentClassReport result, List<SurveyResponseBase> responses) {
        // Both fields are required; a null fails fast here with a NullPointerException naming the
        // field.
        if (result == null) {
            throw new NullPointerException("Null result");
        }
        this.result = result;
        if (responses == null) {
            throw new NullPointerException("Null responses");
        }
        this.responses = responses;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof ResultEnvelope) {
            ResultEnvelope that = (ResultEnvelope) o;
            // List equality is order-sensitive, so the same responses in a different order are not
            // equal.
            return result.equals(that.getIdentifier()) && responses.equals(that.getItems());
        }
        return false;
    }

    @Override
    public int hashCode() {
        // The result's hash is XORed with 1000003 and multiplied by it, then the list's hash is
        // XORed in.
        return (result.hashCode() ^ 1000003) * 1000003 ^ responses.hashCode();
    }

    @Override
    public String toString() {
        return StringBuilderFactory.create("SurveyReport{result=").append(result).append(", responses=")
                .append(responses).append("}").toString();
    }

    @Override
    public ComponentClassReport getIdentifier() {
        return result;
    }
    
    @Override
    public List<SurveyResponseBase> getItems() {
        return responses;
    }
}
