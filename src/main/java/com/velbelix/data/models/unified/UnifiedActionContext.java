package com.velbelix.data.models.unified;

import java.io.Serializable;

/**
 * Stores the context of where an action took place
 */
public enum UnifiedActionContext implements Serializable {
    livetv,
    guide,
    rdvr,
    search,
    ondemand;

    /**
     * True if this context equals any argument; calling it with no arguments returns false.
     */
    public boolean isOneOf(UnifiedActionContext... contexts){
        for (UnifiedActionContext context: contexts){
            if (context == this){
                return true;
            }
        }
        return false;
    }
}
