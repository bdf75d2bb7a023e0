/*
 * Holds one default action group and a list of other groups, and sends each add...AndStream call
 * on to all of them so that every action resolves its references. The default group is handled
 * first and is skipped when null. The others are then visited in list order.
 */
package com.velbelix.data.models.unified;

import com.velbelix.data.gson.GsonMappedWithToString;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Holds information about two types of buttons. One button is most used and its considered
 * the top priority while the other buttons are tossed into the 'other' pile
 */
public class UnifiedActionGroups extends GsonMappedWithToString implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Both start non-null. The add methods null-check defaultGroup but iterate othersGroup
     * directly.
     */
    private ArrayList<UnifiedActionGroup> othersGroup = new ArrayList<>();
    private UnifiedActionGroup defaultGroup = new UnifiedActionGroup();

    /**
     * Gives every action the same event; each action then picks its stream by its own streamIndex.
     */
    public void addEventAndStream(UnifiedEvent event) {
        if (this.defaultGroup != null) {
            this.defaultGroup.addEventAndStream(event);
        }
        for (UnifiedActionGroup group : this.othersGroup) {
            group.addEventAndStream(event);
        }
    }

    /**
     * Index path: each action finds its season, episode and stream inside the given series on its
     * own.
     */
    public void addSeriesEventAndStream(UnifiedSeries series) {
        if (this.defaultGroup != null) {
            this.defaultGroup.addSeriesEventAndStream(series);
        }
        for (UnifiedActionGroup group : this.othersGroup) {
            group.addSeriesEventAndStream(series);
        }
    }

    /**
     * The event is passed directly; the series is only recorded, and only stream is resolved by
     * index.
     */
    public void addSeriesEventAndStream(UnifiedSeries series, UnifiedEvent event) {
        if (this.defaultGroup != null) {
            this.defaultGroup.addSeriesEventAndStream(series, event);
        }
        for (UnifiedActionGroup group : this.othersGroup) {
            group.addSeriesEventAndStream(series, event);
        }
    }

    public UnifiedActionGroup getDefaultGroup() {
        return this.defaultGroup;
    }

    public ArrayList<UnifiedActionGroup> getOthersGroup() {
        return this.othersGroup;
    }

}
