/*
 * Declares a school lookup by domain and a nullable Ascendon URL getter.
 */
package com.velbelix.api.controllers

interface UniversityDomainSearchController {
    fun fetchSchoolFromDomain(schoolDomain: String)
    fun getAscendonUrl(): String?
}
