/*
 * Describes an operator message with an id, title, text, enabled flag and a list of filters; each
 * Filter pairs a name from FilterName with a value, and toString on both renders JSON.
 */
package com.velbelix.data.models;

import com.velbelix.data.gson.GsonMappedWithToString;

import java.util.ArrayList;

@SuppressWarnings("unused")
public class OperatorMsg extends GsonMappedWithToString {

    @SuppressWarnings("unused")
    public enum FilterName {
        OS, VERSION_SDK_INT, VERSION_RELEASE, BOARD, BOOTLOADER, BRAND, CPU_ABI, CPU_ABI2,
        DEVICE, DISPLAY, FINGERPRINT, HARDWARE, HOST, ID, IS_DEBUGGABLE, MANUFACTURER, MODEL,
        PRODUCT, SERIAL, TAGS, TYPE, HAS_RDVR2, MAS_DIVISION, HEADEND, LIVETV_TMS_ID, TIMEZONE_OFFSET,
        TWCTV_VERSION
    }

    @SuppressWarnings("unused")
    public static class Filter extends GsonMappedWithToString {

        private String name;
        private String value;

        @SuppressWarnings("unused")
        public Filter(final FilterName name) {
            // Stores the constant's name as a string so it serializes as plain text.
            this.name = name.toString();
        }

        public FilterName getName() {
            // Converts the stored text back to a constant; an unknown name, or a null one, makes
            // valueOf throw and yields null instead.
            try {
                return FilterName.valueOf(name);
            } catch (Throwable t) {
                return null;
            }
        }

        public String getValue() {
            return value;
        }

    }

    private boolean enabled;
    private ArrayList<Filter> filters;
    private String id;
    private String message;

    private String title;

    public ArrayList<Filter> getFilters() {
        return filters;
    }

    public String getId() {
        return id;
    }

    public String getMessage() {
        return message;
    }

    public String getTitle() {
        return title;
    }

    public boolean isEnabled() {
        return enabled;
    }

}
