/*
 * Declares the callback through which an implementer receives a state event and its data map.
 */
package com.torlelor.asset.pipeline.state;

import com.torlelor.asset.pipeline.constants.Events;

import java.util.HashMap;

public interface VenonaStateHandler {

    @SuppressWarnings("unused")
    void processState(Events state, HashMap<String, Object> data);
}
