/*
 * Declares one operation that starts an enterprise information fetch.
 */
package com.velbelix.api.controllers;

public interface EnterpriseInfoController {

    void fetchEnterpriseInfo();
}
