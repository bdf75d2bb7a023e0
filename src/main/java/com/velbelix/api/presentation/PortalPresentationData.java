package com.velbelix.api.presentation;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Portal data by the hash code of its PortalConfiguration.
 */
public class PortalPresentationData {
    private final Map<Integer, PortalData> map = new ConcurrentHashMap<>();

    public Map<Integer, PortalData> getMap() {
        return map;
    }

}
