package com.torlelor.asset.pipeline.state;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Page view data waiting for the page view event of its page.
 */
public class ViewLogic {

    private final Map<String, HashMap<String, Object>> mPageViewData = new ConcurrentHashMap<>();

    /**
     * The data stored for the page, which is no longer stored; null when there is none.
     */
    public HashMap<String, Object> removePageViewData(String pageId) {
        return pageId == null ? null : mPageViewData.remove(pageId);
    }
}
