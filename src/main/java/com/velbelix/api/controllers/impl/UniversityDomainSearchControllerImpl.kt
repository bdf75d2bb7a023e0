/*
 * Looks up a school by email domain and builds the sign-in URL for trusted authentication.
 * fetchSchoolFromDomain stores the first trusted-auth university's id in the university domain
 * presentation data. It then sets that object's state to COMPLETE or ERROR and pushes the state to
 * its observable. getAscendonUrl reads the stored id, so it returns null until a search has stored
 * a non-empty id.
 */
package com.velbelix.api.controllers.impl

import android.net.Uri
import com.velbelix.api.controllers.UniversityDomainSearchController
import com.velbelix.api.domain.DomainFactory
import com.velbelix.api.presentation.PresentationFactory
import com.velbelix.api.presentation.models.PresentationDataState
import com.velbelix.data.base.ServiceController
import com.velbelix.data.base.onSuccess
import com.velbelix.data.models.AuthenticationFlow
import com.velbelix.data.services.apiconfig.Service

class UniversityDomainSearchControllerImpl : UniversityDomainSearchController {

	override fun fetchSchoolFromDomain(schoolDomain: String) {
		val universityDomainPD = PresentationFactory.getUniversityDomainPresentationData()

		// The endpoint path comes from service config only when piNxtEnabled is set; otherwise, or
		// if config has no path, the built-in template is used.
		val universityDomainRequestConfig =
			if (PresentationFactory.getConfigSettingsPresentationData().settings.piNxtEnabled) {
				ServiceController.getServiceRequestConfig(
					endpointType = Service.Pi.PiEndpointsType.GetSpecuDomainV1
				)
			} else {
				null
			}
		val universityDomainRequestEndpoint: String = universityDomainRequestConfig?.path
			?: "/pi/specu/domain/{{domain}}"
		val universityDomainRequestPath: String = universityDomainRequestEndpoint
			.replace("{{domain}}", schoolDomain)

		// The service is always built with the config lookup, whatever the flag; only the path
		// above depends on it.
		ServiceController.newUniversityDomainSearchService(
			requestConfig = ServiceController.getServiceRequestConfig(
				endpointType = Service.Pi.PiEndpointsType.GetSpecuDomainV1
			)
		).fetchSchoolFromDomain(
			domainPath = universityDomainRequestPath
		).onSuccess { searchResponse ->
			val trustedAuthSchool = searchResponse.trustedAuthUniversities.firstOrNull()

			// The id is stored before the flow is checked, so failing flows also overwrite it,
			// with null when the list is empty.
			PresentationFactory.getUniversityDomainPresentationData().universityId = trustedAuthSchool?.universityId
			// Only the trustedAuth flow saves the response and completes. autoAccess and disabled
			// are recorded as the error flow; any other value, or no university, records null.
			when (trustedAuthSchool?.authenticationFlow) {
				AuthenticationFlow.autoAccess -> handleDomainSearchFailure(AuthenticationFlow.autoAccess)
				AuthenticationFlow.disabled -> handleDomainSearchFailure(AuthenticationFlow.disabled)
				AuthenticationFlow.trustedAuth -> {
					universityDomainPD.universityDomainSearchResponse = searchResponse
					handleDomainSearchSuccess()
				}
				else -> handleDomainSearchFailure() // No flow maps to successful domain auth search
			}
		}.onFailure {
			handleDomainSearchFailure(null)
		}()
	}

	override fun getAscendonUrl(): String? {
		val consumer = DomainFactory.getAccountDomainData()?.consumer
		// Falls back to the consumer token when there is no rendezvous code.
		val rendezvousCode = DomainFactory.getAccountDomainData()?.rendezvousCode
			?: consumer?.token

		val ascendonBaseUrl: String =
			PresentationFactory.getConfigSettingsPresentationData().settings.ascendonBaseUrl

		return when {
			rendezvousCode.isNullOrEmpty() -> {
				null
			}
			PresentationFactory.getUniversityDomainPresentationData().universityId.isNullOrEmpty() -> {
				null
			}
			else -> {
				// The URL carries the university id, the rendezvous code or token, and the
				// redirect URL as query parameters.
				Uri.parse(ascendonBaseUrl)
					.buildUpon()
					.appendQueryParameter(
						KEYNAME_UNIVERSITY_ID,
						PresentationFactory.getUniversityDomainPresentationData().universityId
					)
					.appendQueryParameter(KEYNAME_CHARTER_TOKEN, rendezvousCode)
					.appendQueryParameter(KEYNAME_CLIENT_URL, TRUSTED_AUTH_REDIRECT)
					.toString()
			}
		}
	}

	private fun handleDomainSearchFailure(authenticationFlow: AuthenticationFlow? = null) {
		PresentationFactory.getUniversityDomainPresentationData().apply {
			presentationDataState = PresentationDataState.ERROR
			universityAuthenticationErrorFlow = authenticationFlow
			observable.onNext(presentationDataState)
		}
	}

	private fun handleDomainSearchSuccess() {
		PresentationFactory.getUniversityDomainPresentationData().apply {
			presentationDataState = PresentationDataState.COMPLETE
			// On success, the error-flow field still records trustedAuth, so observers can read
			// which flow applied.
			universityAuthenticationErrorFlow = AuthenticationFlow.trustedAuth
			observable.onNext(presentationDataState)
		}
	}

	companion object {
		private const val TRUSTED_AUTH_REDIRECT = "https://watch.tvprovider.example"
		private const val KEYNAME_CHARTER_TOKEN = "charterToken"
		private const val KEYNAME_CLIENT_URL = "clienturl"
		private const val KEYNAME_UNIVERSITY_ID = "universityId"
	}
}
