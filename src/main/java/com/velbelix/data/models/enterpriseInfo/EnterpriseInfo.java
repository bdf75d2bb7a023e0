/*
 * Read-only holder for an id, a status and metadata. All three start null and have no setters, so
 * only reflective mapping can fill them.
 */
package com.velbelix.data.models.enterpriseInfo;

public class EnterpriseInfo {

    private String id = null;
    private String status = null;
    private EnterpriseInfoMetaData metaData = null;

    public EnterpriseInfo() {

    }

    public String getId() {
        return id;
    }

    public EnterpriseInfoMetaData getMetaData() {
        return metaData;
    }

    public String getStatus() {
        return status;
    }
}
