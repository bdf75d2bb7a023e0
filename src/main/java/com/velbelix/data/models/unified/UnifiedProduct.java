package com.velbelix.data.models.unified;

import com.velbelix.data.gson.GsonMappedWithToString;

public class UnifiedProduct extends GsonMappedWithToString {
}
