package com.velbelix.data.models.watchnext;

import com.velbelix.data.gson.GsonMappedWithToString;

public class WatchNextDetails extends GsonMappedWithToString {
}
