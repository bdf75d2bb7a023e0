package com.velbelix.data.models.enterpriseInfo;

import com.velbelix.data.gson.GsonMappedWithToString;

public class EnterpriseInfoMetaData extends GsonMappedWithToString {
}
