package com.torlelor.asset.pipeline.constants;

/**
 * Message categories.
 */
public enum Categories {
    APPLICATION("application"),
    NAVIGATION("navigation"),
    USER("user");

    private final String mName;

    Categories(String name) {
        mName = name;
    }

    public String getName() {
        return mName;
    }
}
