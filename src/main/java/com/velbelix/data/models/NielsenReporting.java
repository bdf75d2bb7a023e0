package com.velbelix.data.models;

import com.velbelix.data.gson.GsonMappedWithToString;

public class NielsenReporting extends GsonMappedWithToString {
}
