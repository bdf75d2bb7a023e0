package com.velbelix.data.models

/**
 * The universities whose e-mail domain matches, with how each signs in.
 */
data class UniversityDomainSearchResponse(val trustedAuthUniversities: List<University> = emptyList()) {
    data class University(val universityId: String?, val authenticationFlow: AuthenticationFlow?)
}
