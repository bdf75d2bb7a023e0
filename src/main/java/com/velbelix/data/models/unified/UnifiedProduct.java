package com.velbelix.data.models.unified;

import com.velbelix.data.gson.GsonMappedWithToString;

public class UnifiedProduct extends GsonMappedWithToString {
    private Media media;

    public Media getMedia() {
        return media;
    }

    /**
     * The events that the product stands for (the movie, or the episodes asked for).
     */
    public static class Media extends GsonMappedWithToString {
        private java.util.List<UnifiedEvent> results;

        public java.util.List<UnifiedEvent> getResults() {
            return results;
        }
    }
}
