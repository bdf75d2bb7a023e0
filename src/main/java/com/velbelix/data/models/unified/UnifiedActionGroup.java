/*
 * Holds a titled list of actions and passes each add...AndStream call on to every action in it, in
 * list order. It can also switch watch-list actions in place. Setters return the group so that
 * calls can be chained.
 */
package com.velbelix.data.models.unified;

import com.velbelix.data.gson.GsonMappedWithToString;

import java.io.Serializable;
import java.util.ArrayList;

public class UnifiedActionGroup extends GsonMappedWithToString implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * setActionObjects stores the caller's list itself, so later changes made through that
     * reference show up here.
     */
    private ArrayList<UnifiedAction> actionObjects = new ArrayList<>();
    private String title = "";

    public void addEventAndStream(UnifiedEvent event) {
        for (UnifiedAction action : this.actionObjects) {
            action.addEventAndStream(event);
        }
    }

    public void addSeriesEventAndStream(UnifiedSeries series) {
        for (UnifiedAction action : this.actionObjects) {
            action.addSeriesEventAndStream(series);
        }
    }

    public void addSeriesEventAndStream(UnifiedSeries series, UnifiedEvent event) {
        for (UnifiedAction action : this.actionObjects) {
            action.addSeriesEventAndStream(series, event);
        }
    }

    /**
     * Turns the first removeFromWatchList action into addToWatchList and stops there because of
     * the break. If no such action exists, the group is unchanged.
     */
    public void addSaveToWatchList() {
        for (UnifiedAction action : this.actionObjects) {
            if (action.getActionType() == UnifiedActionType.removeFromWatchList) {
                action.setActionType(UnifiedActionType.addToWatchList);
                break;
            }
        }
    }

    /**
     * The reverse switch: the first addToWatchList action becomes removeFromWatchList, and any
     * later ones are left as they are.
     */
    public void addRemoveFromWatchList() {
        for (UnifiedAction action : this.actionObjects) {
            if (action.getActionType() == UnifiedActionType.addToWatchList) {
                action.setActionType(UnifiedActionType.removeFromWatchList);
                break;
            }
        }
    }

    /**
     * Checks for null as well as empty, since setActionObjects stores whatever list it is given.
     */
    public boolean hasActions() {
        return this.actionObjects != null && this.actionObjects.size() > 0;
    }

    public ArrayList<UnifiedAction> getActionObjects() {
        return this.actionObjects;
    }

    public String getTitle() {
        return this.title;
    }

    public UnifiedActionGroup setActionObjects(ArrayList<UnifiedAction> actionObjects) {
        this.actionObjects = actionObjects;
        return this;
    }

    public UnifiedActionGroup setTitle(String title) {
        this.title = title;
        return this;
    }

}
