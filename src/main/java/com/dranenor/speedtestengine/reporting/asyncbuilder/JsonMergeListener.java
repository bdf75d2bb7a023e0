package com.dranenor.speedtestengine.reporting.asyncbuilder;

import app.core.ReportBuilder;

/**
 * Merges each child's result under the given path in the parent, then reports the child as done.
 */
public class JsonMergeListener implements CompositeReportBuilder.ChildListener {
    private final CompositeReportBuilder builder;
    private final String[] path;

    public JsonMergeListener(CompositeReportBuilder builder, String... path)
    {
        this.builder = builder;
        this.path = path;
    }

    @Override
    public void onBuilt(Object result)
    {
        // Any result that is not a ReportBuilder fails here with a ClassCastException.
        onChildBuilt((ReportBuilder) result);
    }

    /**
     * Merges before reporting completion, so the parent's result already holds this child's data
     * when the parent finishes.
     */
    @Override
    public void onChildBuilt(ReportBuilder result)
    {
        builder.merge(result.getResult(), path);
        // Inform the builder that this child is done so it can finalize itself
        // once it has no more active children.
        builder.onChildCompleted(result);
    }
}
