package com.torlelor.asset.pipeline;

import com.torlelor.asset.pipeline.bulk.Connection;
import com.torlelor.asset.pipeline.constants.Events;
import com.torlelor.asset.pipeline.message.Operation;

import java.util.HashMap;

/**
 * An event to track and its data, under the keys the message package reads.
 */
public class PipelineEvent {

    private final Events mEvent;
    private final HashMap<String, Object> mData;

    public PipelineEvent(Events event, HashMap<String, Object> data) {
        mEvent = event;
        mData = data != null ? data : new HashMap<>();
    }

    public Events getEvent() {
        return mEvent;
    }

    public HashMap<String, Object> getData() {
        return mData;
    }

    public static class EventBuilder {
        private final Events mEvent;
        private final HashMap<String, Object> mData = new HashMap<>();

        public EventBuilder(Events event) {
            mEvent = event;
        }

        public EventBuilder withTriggerBy(String triggeredBy) {
            mData.put("triggeredBy", triggeredBy);
            return this;
        }

        public EventBuilder withCategory(String category) {
            mData.put("category", category);
            return this;
        }

        public EventBuilder withOperation(Operation operation) {
            mData.put("operation", operation);
            return this;
        }

        /**
         * The connection type goes onto the visit the message is sent with.
         */
        public EventBuilder withConnection(Connection connection) {
            mData.put("connection", connection);
            return this;
        }

        public PipelineEvent createEvent() {
            return new PipelineEvent(mEvent, mData);
        }
    }
}
