package com.velbelix.data.models.unified;

import com.velbelix.data.gson.GsonMappedWithToString;

import java.io.Serializable;

/**
 * A program's metadata as an event's details carry it (by TMS program id).
 */
public class UnifiedMetadata extends GsonMappedWithToString implements Serializable {
    private String title;

    public String getTitle() { return title; }
}
