package com.velbelix.api.presentation;

import com.velbelix.data.base.ObservableValue;
import com.velbelix.data.models.uiNode.uiNodes.UiNode;
import java.util.Map;

/**
 * UI nodes configured in the settings, by name.
 */
public class UiNodePresentationData {
    private final ObservableValue<Map<String, UiNode>> uiNodeConfigs = new ObservableValue<>();

    public ObservableValue<Map<String, UiNode>> getUiNodeConfigs() {
        return uiNodeConfigs;
    }

}
