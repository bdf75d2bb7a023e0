package com.dranenor.speedtestengine.reporting.asyncbuilder;

import app.core.BuildListener;
import app.core.ReportBuilder;

import androidx.annotation.Nullable;
import androidx.core.util.Pair;

import com.dranenor.speedtestengine.reporting.JsonReportBuilder;

import java.util.LinkedList;
import java.util.List;

import org.json.JSONObject;

/**
 * Builds its children and merges their JSON into one result, then reports itself as built once
 * every child has completed.
 */
public class CompositeReportBuilder implements ReportBuilder {

    public interface ChildListener extends BuildListener {
        void onChildBuilt(ReportBuilder builder);

        @Override
        void onBuilt(Object builder);
    }

    public interface ChildProvider {
        List<Pair<ReportBuilder, ChildListener>> getChildren(CompositeReportBuilder builder);
    }

    private final JsonReportBuilder result = new JsonReportBuilder(new JSONObject());
    private final List<ReportBuilder> activeSubBuilders = new LinkedList<>();
    private final ChildProvider childProvider;
    /**
     * Held only while building, and cleared before it is called so completion reaches it at most
     * once.
     */
    private BuildListener completionCallback;
    // 0 = idle, 1 = building, 2 = completed
    private int state = 0;

    public CompositeReportBuilder(ChildProvider childProvider)
    {
        this.childProvider = childProvider;
    }

    private boolean isCompleted(int state)
    {
        return state == 2;
    }

    /**
     * getChildren is called once per build, with this builder as the merge target.
     */
    private void startChildren()
    {
        // Each child is added to the active list before it is built, because a child
        // may complete synchronously while it is being built.
        for (Pair<ReportBuilder, ChildListener> child: childProvider.getChildren(this)) {
            ReportBuilder builder = child.first;
            ChildListener listener = child.second;
            activeSubBuilders.add(builder);
            builder.build(listener);
        }
    }

    @Override
    public JSONObject getResult()
    {
        return result.getRoot();
    }

    @Override
    public void build(BuildListener builderListener)
    {
        // A builder runs once; a second call throws even after it has completed.
        if (state != 0) {
            throw new IllegalStateException("Can't build in state " + state);
        }
        // Set before any child starts, so children that complete synchronously see a builder in
        // progress.
        state = 1;

        // Set all the variables before calling startChildren() in order to catch any cases
        // where the children build synchronously.
        this.completionCallback = builderListener;

        // Add this builder to the list of sub-builders to prevent building to complete
        // prematurely if the children complete too quickly.
        activeSubBuilders.add(this);

        startChildren();

        // Remove this now that the children are started so that the next call can check for
        // completion.
        activeSubBuilders.remove(this);
        // With no children or only synchronous ones, this is where the build completes.
        completeIfReady();
    }

    /**
     * Each child must be reported exactly once; a second report, or an unknown builder, throws.
     */
    public void onChildCompleted(ReportBuilder builder)
    {
        // If this ever fails to remove a builder it means there is a bug.
        if (!activeSubBuilders.remove(builder)) {
            throw new IllegalArgumentException("Not an active sub-builder: " + builder);
        }
        completeIfReady();
    }

    /**
     * This method checks if the builder has completed its work AND that all the sub-builders have
     * completed their work as well. If so the builder's state is updated and the listener
     * is notified.
     */
    private void completeIfReady()
    {
        // The state check keeps completion from firing twice if a late or re-entrant call arrives
        // after the list drains.
        if (!isCompleted(state) && activeSubBuilders.isEmpty()) {
            state = 2;
            BuildListener callback = completionCallback;

            // Release the callback reference.
            completionCallback = null;

            if (callback != null) {
                callback.onBuilt(this);
            }
        }
    }

    /**
     * Provides a simple interface for merging JSON objects together. Note that this assumes
     * the callers are using properly formatted JSON to get the desired result of merging
     * the second JSON object into the first.
     *
     * @param data The JSON object to be merged into this object's result
     * @param path Optional path array indicating where to place the data object in this object's
     *             final JSON representation. The path is not used when it is null or
     *             of zero length.
     */
    public void merge(JSONObject data, @Nullable String... path)
    {
        // Null or empty data is dropped without touching the result.
        if (data == null || data.length() == 0) {
            // No data to merge in, skip it.
            return;
        }

        // A null or empty path merges the data at the root of the result.
        if (path == null || path.length == 0) {
            JSONObject mergeRoot = new JsonReportBuilder(data).getRoot();
            // Assuming that the proper json structure is being passed in we can merge it
            // directly into our result.
            result.merge(mergeRoot);
        } else {
            // With path ("sensors", "light"), the data is wrapped so it lands under "sensors" →
            // "light" in the result.
            JSONObject mergeRoot = JsonReportBuilder.buildJson(data, path);
            result.merge(mergeRoot);
        }
    }

    @Override
    public int getState()
    {
        return state;
    }
}
