package com.velbelix.data.models.enterpriseInfo;

import com.velbelix.data.gson.GsonMappedWithToString;

public class EnterpriseInfoMetaData extends GsonMappedWithToString {
    private String logo;
    private String fullName;
    private String supportEmail;
    private String supportPhone;
    private String supportName;

    public String getLogo() { return logo; }

    public String getFullName() { return fullName; }

    public String getSupportEmail() { return supportEmail; }

    public String getSupportPhone() { return supportPhone; }

    public String getSupportName() { return supportName; }
}
