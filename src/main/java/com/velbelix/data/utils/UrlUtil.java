package com.velbelix.data.utils;

import com.velbelix.api.presentation.PresentationFactory;

/**
 * Helpers for the image and service URLs that the services return.
 */
public final class UrlUtil {

    private UrlUtil() {
    }

    /**
     * A URL without scheme and host (e.g. "/image/1.png") gets the image server of the settings
     * in front; a full URL is returned as it is.
     */
    public static String addServerIfMissing(String url) {
        if (url == null || url.startsWith("http://") || url.startsWith("https://")) {
            return url;
        }
        String server = PresentationFactory.getConfigSettingsPresentationData().getSettings().getImageServerEndpoint();
        if (server == null) {
            return url;
        }
        if (server.endsWith("/") && url.startsWith("/")) {
            return server + url.substring(1);
        }
        return (server.endsWith("/") || url.startsWith("/")) ? server + url : server + "/" + url;
    }

    /**
     * Appends "name=value" as a further query parameter, e.g. ("a?b=1", "c=2") gives "a?b=1&c=2".
     */
    public static String addQueryParamToUrl(String url, String param) {
        if (url == null || param == null || param.isEmpty()) {
            return url;
        }
        return url + (url.contains("?") ? "&" : "?") + param;
    }
}
