package com.torlelor.asset.pipeline.view;

import com.torlelor.asset.pipeline.base.BaseModel;

import java.util.HashMap;
import java.util.Map;

/**
 * <p>The Navigation is a HashMap containing information on Navigation events and any other navigation
 * data such as Mobile Navigation elements</p>
 */
public class Navigation extends BaseModel {

    /**
     * The Constant NAME_KEY.
     */
    public static final String NAME_KEY = "name";
    /**
     * The Constant NAV_GLOBAL_KEY.
     */
    public static final String NAV_GLOBAL_KEY = "navGlobal";
    /**
     * The Constant NAV_PAGE_PRIMARY_KEY.
     */
    public static final String NAV_PAGE_PRIMARY_KEY = "navPagePrimary";
    /**
     * The Constant NAV_PAGE_SECONDARY_KEY.
     */
    public static final String NAV_PAGE_SECONDARY_KEY = "navPageSecondary";
    /**
     * Every field is optional; a null field adds no entry to the map built by getData.
     */
    private String mNavGlobal;
    private String mNavPagePrimary;
    private String mNavPageSecondary;

    /**
     * Instantiates a new navigation.
     */
    public Navigation() {
        super();
    }

    /**
     * Deep copy of the provided Navigation
     *
     * @param navigation the Navigation to copy
     * @return the deep copied navigation
     */
    public static Navigation deepCopy(Navigation navigation) {
        // A null argument yields null, not an empty Navigation.
        if (navigation == null) {
            return null;
        }

        Navigation deepCopy = new Navigation();

        // Copying references is enough here because all three fields are immutable Strings.
        deepCopy.setNavGlobal(navigation.getNavGlobal());
        deepCopy.setNavPagePrimary(navigation.getNavPagePrimary());
        deepCopy.setNavPageSecondary(navigation.getNavPageSecondary());

        return deepCopy;
    }

    /**
     * Get the data as a framework agnostic <code>HashMap</code>
     *
     * @return <code>HashMap</code> with Navigation data
     */
    @Override
    public HashMap<String, Object> getData() {
        // Each non-null value is wrapped in its own map under NAME_KEY, so the output is nested
        // one level: navGlobal "home" becomes navGlobal -> {name: home}. Null fields are skipped,
        // and this method only adds keys, so a key written by an earlier call stays in mData.
        if (mNavGlobal != null) {
            Map<String, Object> data = new HashMap<>();
            data.put(NAME_KEY, mNavGlobal);
            mData.put(NAV_GLOBAL_KEY, data);
        }

        if (mNavPagePrimary != null) {
            Map<String, Object> data = new HashMap<>();
            data.put(NAME_KEY, mNavPagePrimary);
            mData.put(NAV_PAGE_PRIMARY_KEY, data);
        }

        if (mNavPageSecondary != null) {
            Map<String, Object> data = new HashMap<>();
            data.put(NAME_KEY, mNavPageSecondary);
            mData.put(NAV_PAGE_SECONDARY_KEY, data);
        }

        return mData;
    }

    /**
     * Instantiates a new navigation.
     *
     * @param navPagePrimary   the nav page primary
     * @param navPageSecondary the nav page secondary
     */
    public Navigation(final String navPagePrimary, final String navPageSecondary) {
        super();
        // navGlobal stays null here, so getData leaves NAV_GLOBAL_KEY out.
        mNavPagePrimary = navPagePrimary;
        mNavPageSecondary = navPageSecondary;
    }

    /**
     * Instantiates a new navigation.
     *
     * @param navGlobal        the global navigation
     * @param navPagePrimary   the nav page primary
     * @param navPageSecondary the nav page secondary
     */
    public Navigation(final String navGlobal, final String navPagePrimary, final String navPageSecondary) {
        super();
        mNavGlobal = navGlobal;
        mNavPagePrimary = navPagePrimary;
        mNavPageSecondary = navPageSecondary;
    }

    /**
     * Gets the navigation global
     *
     * @return the navigation global
     */
    public String getNavGlobal() {
        return mNavGlobal;
    }

    /**
     * Gets the navigation page primary
     *
     * @return the navigation page primary
     */
    public String getNavPagePrimary() {
        return mNavPagePrimary;
    }

    /**
     * Gets the navigation page secondary
     *
     * @return the navigation page secondary
     */
    public String getNavPageSecondary() {
        return mNavPageSecondary;
    }

    /**
     * Sets the navigation global.
     *
     * @param navGlobal the new navigation global
     */
    public void setNavGlobal(String navGlobal) {
        mNavGlobal = navGlobal;
    }

    /**
     * Sets the navigation page primary.
     *
     * @param navPagePrimary the new navigation page primary
     */
    public void setNavPagePrimary(String navPagePrimary) {
        mNavPagePrimary = navPagePrimary;
    }

    /**
     * Sets the navigation page secondary.
     *
     * @param navPageSecondary the new navigation page secondary
     */
    public void setNavPageSecondary(String navPageSecondary) {
        mNavPageSecondary = navPageSecondary;
    }
}
