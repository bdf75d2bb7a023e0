package com.velbelix.data.models;

import com.velbelix.data.gson.GsonMappedWithToString;

public class TvodEntitlement extends GsonMappedWithToString {
    private long rentalEndTimeUtcSeconds;

    public long getRentalEndTimeUtcSeconds() { return rentalEndTimeUtcSeconds; }
}
