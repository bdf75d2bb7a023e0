/*
 * Runs the app's OAuth 1.0a login: a shared signpost provider gets a request token, the login
 * service returns an authorization for a username and password, a stored device verifier or auto
 * access, and the provider then swaps the returned verifier for an access token. Results are
 * written into the account held by DomainFactory, persisted, and announced through
 * PresentationFactory subjects. After that, a timer refreshes the token before it expires. The
 * companion's provider and deviceVerifierLoginActive flag are shared by every instance, and
 * initializeAccountData must run before any login because later steps dereference the consumer
 * with !!. Failures read auth headers from the service and either clear the session and retry with
 * auto access, or publish an error state.
 */
package com.velbelix.api.controllers.impl

import android.net.Uri
import android.os.SystemClock

import com.google.gson.JsonSyntaxException
import com.velbelix.api.controllers.ControllerFactory
import com.velbelix.api.controllers.LoginController
import com.velbelix.api.domain.AccountDomainData
import com.velbelix.api.domain.DomainFactory
import com.velbelix.api.extensions.isNullOrEmpty
import com.velbelix.api.extensions.setErrorCode
import com.velbelix.api.presentation.PresentationFactory
import com.velbelix.api.presentation.models.PresentationDataState
import com.velbelix.data.base.ServiceController
import com.velbelix.data.base.SpectrumCompletableObserver
import com.velbelix.data.base.SpectrumException
import com.velbelix.data.base.onSuccess
import com.velbelix.data.gson.GsonUtil
import com.velbelix.data.models.AuthResponseModel
import com.velbelix.data.models.AutoAccessAuthorizeBody
import com.velbelix.data.models.LoginType
import com.velbelix.data.models.ServiceMgr
import com.velbelix.data.models.SpectrumOAuthConsumer
import com.velbelix.data.models.errors.ErrorCodeKey
import com.velbelix.data.models.network.Location
import com.velbelix.data.services.apiconfig.Service
import com.velbelix.data.utils.AutoAccessUtil
import com.velbelix.logging.SystemLog
import com.velbelix.persistence.Persistence
import com.velbelix.persistence.controller.AccountPersistenceController
import com.velbelix.persistence.controller.CapabilitiesPersistenceController
import com.velbelix.persistence.controller.SpectrumNotificationDataPersistenceController
import com.velbelix.persistence.entities.SpectrumAccount

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer

import java.net.CookieHandler
import java.net.CookieManager
import java.net.HttpURLConnection
import java.util.HashMap
import java.util.concurrent.TimeUnit

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import oauth.signpost.OAuthProviderListener
import oauth.signpost.basic.DefaultOAuthProvider
import oauth.signpost.http.HttpRequest
import oauth.signpost.http.HttpResponse

import okhttp3.ResponseBody

import retrofit2.HttpException

/**
 * Several steps call back through ControllerFactory.loginController instead of this, so the
 * registered controller, which may be another instance or a subclass, receives calls such as
 * persistAccount, authenticate and scheduleTokenRefresh.
 */
open class LoginControllerImpl : LoginController {

	companion object {
		val LOG_TAG: String = LoginControllerImpl::class.java.simpleName
		/**
		 * 60 * 1000 gives 60000 ms, one minute.
		 */
		private val MAX_RESPONSE_TIME_REPORTED_MS = 60 * 1000.toLong()
		/**
		 * Used as the Rx timeout on the request-token, access-token and refresh wrappers. A call
		 * that takes longer than 20 seconds makes the stream fail with a timeout error.
		 */
		private val WAIT_TIMEOUT_SEC = 20.toLong()

		/**
		 * Both keys are looked up in the provider's responseParameters after a token call. The
		 * refresh key is also sent as the extra parameter name when refreshing.
		 */
		private val KEYNAME_REFRESH_TOKEN = "xoauth_refresh_token"
		private val KEYNAME_TOKEN_EXPIRATION = "xoauth_token_expiration"
		/**
		 * Read from auth responses both by the provider listener and by handleLoginFailure;
		 * getAppVisibleLoginError maps its value to an error key.
		 */
		private val KEYNAME_SERVICE_ERROR = "X-PI-Auth-Failure"
		private val TRACE_ID_HEADER = "x-trace-id"
		/**
		 * Copied into the university domain presentation data on every login failure, so a failure
		 * without this header stores null.
		 */
		private val KEYNAME_UNIVERSITY_DOMAIN_NAME = "x-specu-trusted-domain"

		/**
		 * Built once when the companion initializes, so the config settings must already be loaded
		 * by then, and later changes to rootPI are not picked up.
		 */
		private val BASE_URL =
			PresentationFactory.getConfigSettingsPresentationData().settings.rootPI + "/auth/oauth/"
		/**
		 * With a rootPI of R, the three URLs become R/auth/oauth/request,
		 * R/auth/oauth/device/fetchAuthorization and R/auth/oauth/token.
		 */
		internal val REQUEST_TOKEN_URL =
			String.format("%srequest", BASE_URL)
		internal val AUTHORIZE_URL =
			String.format("%sdevice/fetchAuthorization", BASE_URL)
		internal val ACCESS_TOKEN_URL =
			String.format("%stoken", BASE_URL)

		/**
		 * Sent in place of a missing device id, version number or token.
		 */
		private const val ATTRIBUTE_UNAVAILABLE = "attribute_unavailable"

		/**
		 * Set true in authenticate(deviceVerifier) and cleared when that login succeeds or fails.
		 * It is volatile because the provider listener reads it on whatever thread runs the token
		 * call.
		 */
		@Volatile
		private var deviceVerifierLoginActive = false


		/**
		 * One provider is shared by every login path and instance. saveRefreshToken reads its
		 * responseParameters straight after retrieveAccessToken, so each token call holds the
		 * provider's lock until those parameters are read.
		 */
		private val provider: DefaultOAuthProvider by lazy {
			// OAuth 1.0a mode makes the provider send the verifier when it requests the access
			// token. The listener is attached once, when the lazy value is first created.
			DefaultOAuthProvider(REQUEST_TOKEN_URL, ACCESS_TOKEN_URL, AUTHORIZE_URL).also {
				it.setListener(OAUTH_PROVIDER_LISTENER)
				it.setOAuth10a(true)
			}
		}


		/**
		 * Runs around every request the shared provider makes: it adds a version header before
		 * sending and inspects each response afterwards.
		 */
		internal val OAUTH_PROVIDER_LISTENER: OAuthProviderListener =
			object : OAuthProviderListener {

				override fun prepareRequest(request: HttpRequest) {
					val appConfigContext = PresentationFactory.getApplicationPresentationData()

					request.setHeader("x-client-version", appConfigContext.versionNumber)
				}

				override fun prepareSubmission(request: HttpRequest) {
					// this method gets called just before request is executed.
				}

				override fun onResponseReceived(
					request: HttpRequest,
					response: HttpResponse
				): Boolean {
					// The cast relies on DefaultOAuthProvider wrapping an HttpURLConnection.
					val connection = response.unwrap() as HttpURLConnection
					checkForTokenRefreshFail(connection)

					// The verifier is read from the current domain account, so clearing it in
					// memory stops the re-login below.
					val consumerOAuthVerifier = DomainFactory.getAccountDomainData().account.deviceVerifier

					// A non-200 response while a device verifier is stored starts a new
					// device-verifier login. A failure during that login reaches this listener
					// again but starts no further login while it runs.
					if (consumerOAuthVerifier != null && !deviceVerifierLoginActive && connection.responseCode != HttpURLConnection.HTTP_OK) {
						ControllerFactory.loginController.authenticate(consumerOAuthVerifier)
					}

					val analyticsController = ControllerFactory.analyticsController
					val statusCode = response.statusCode
					val statusMessage = response.reasonPhrase
					val responseTimeMs =
						ControllerFactory.loginController.getLoginResponseTimeMs()
					val responseSize =
						connection.contentLength
					val requestUrl = request.requestUrl
					val httpMethod = request.method

					analyticsController.requestTrack(
						statusCode,
						statusMessage,
						responseTimeMs,
						responseSize,
						requestUrl,
						httpMethod,
						false,
						connection.getHeaderField(TRACE_ID_HEADER),
						false,
						0,
						0
					)
					// Returning false leaves the response for the provider to process as usual.
					return false
				}
			}


		/**
		 * Check an http response for refresh token auth failure header and tag an analytic event if present
		 * @param connection http connection from oauth lib logged by onResponseReceived OauthProviderListener
		 */
		private fun checkForTokenRefreshFail(connection: HttpURLConnection) {
			// Analytics gets an event only when the failure header is present.
			val responseAuthFailureHeader =
				connection.getHeaderField(KEYNAME_SERVICE_ERROR)

			if (responseAuthFailureHeader != null) {

				ControllerFactory.analyticsController.trackTokenAuthFailure(
					responseAuthFailureHeader, KEYNAME_REFRESH_TOKEN)
			}
		}

		/**
		 * Returns a header only when the exception wraps a Retrofit HttpException that still has a
		 * response. Any other failure, such as a timeout or a parse error, yields null.
		 */
		fun getLoginServiceHeader(exception: SpectrumException, headerKey: String): String? {
			val thrown = exception.sourceThrowable
			if (thrown is HttpException) {
				val response = thrown.response()
				if (response != null) {
					val headers = response.headers()
					if (headers != null) {
						return headers.get(headerKey)
					}
				}
			}
			return null
		}
	}

	/**
	 * Created on the first scheduled refresh only and kept for the life of this instance, so
	 * foreground and background changes keep rescheduling the timer.
	 */
	private var appBackgroundForegroundDisposable: Disposable? = null
	/**
	 * Holds the pending refresh timer. Each new schedule disposes it first, so at most one timer
	 * is live per instance.
	 */
	private var refreshTokenDisposable: Disposable? = null


	private fun authenticateWithDeviceVerifier() {
		val consumerDeviceVerifier = DomainFactory.getAccountDomainData().account.deviceVerifier

		// The !! is safe only on the path from attemptAutoLogin, where canLoginWithDeviceVerifier
		// has already required a non-empty verifier.
		ControllerFactory.loginController.authenticate(consumerDeviceVerifier!!)
	}

	private fun clearCapabilitiesFromDb() {
		// The delete runs on an IO coroutine, so this returns before the capabilities are gone. A
		// missing controller throws inside that coroutine, not to the caller.
		if (PresentationFactory.getConfigSettingsPresentationData().settings.backgroundServicesSettings()
				.allowDatabase) {
			CoroutineScope(Dispatchers.IO).launch {
				Persistence
					.context
					?.getController(CapabilitiesPersistenceController::class.java)
					?.deleteCapabilities()
					?: throw Exception(
						"Controller ${CapabilitiesPersistenceController::class.java} is not defined in ${Persistence.context}. Please define it within ${Persistence.context}."
					)
			}
		}
	}

	/**
	 * Unlike the capabilities delete, this runs on the calling thread and throws straight to the
	 * caller if the controller is missing.
	 */
	private fun clearEasData() {
		(Persistence
			.context
			?.getController(SpectrumNotificationDataPersistenceController::class.java)
			?.clearEASPersistentData()
			?: throw Exception(
				"Controller ${SpectrumNotificationDataPersistenceController::class.java} is not defined in ${Persistence.context}. Please define it within ${Persistence.context}."
			))
	}

	/**
	 * Clears the private app config, the service manager, and the presentation and domain caches,
	 * so the account and consumer must be rebuilt (see initializeAccountData) before another
	 * login.
	 */
	private fun clearUserData() {
		ControllerFactory.appConfigurationController.clearPrivateAppConfig()
		ServiceMgr.clearAll()
		PresentationFactory.clear()
		DomainFactory.clear()
	}

	/**
	 * Reading the body with string() consumes it, so the body cannot be read again. Only
	 * JsonSyntaxException is caught here; other exceptions propagate to the Rx chain.
	 */
	private fun convertUrlFormEncodedToModel(urlFormEncodedBody: ResponseBody): AuthResponseModel {
		try {

			val authResponseMap = HashMap<String, String>()
			// The "?" prefix makes Uri parse the form-encoded body as a query string. For example,
			// "oauth_verifier=abc&username=u" yields the two parameters, already decoded by
			// getQueryParameter. Parameters with an empty or missing value are dropped.
			val uriStr = Uri.parse("?" + urlFormEncodedBody.string())
			val queryParams = uriStr.queryParameterNames
			for (paramName in queryParams) {
				val value = uriStr.getQueryParameter(paramName)

				if (value?.isNotEmpty() == true) {
					authResponseMap[paramName] = value
				}
			}

			// The map's toString form, for example {oauth_verifier=abc, username=u}, is what Gson
			// parses into the model.
			return GsonUtil.getGson().fromJson(authResponseMap.toString(), AuthResponseModel::class.java)
		} catch (e: JsonSyntaxException) {
			SystemLog.getLogger().w(LOG_TAG, "Error parsing auth response json", e)
		}

		// Reached only after a parse error. The default model carries no verifier, so the
		// access-token step that follows runs without one.
		return AuthResponseModel()
	}

	/**
	 * create a new sparse accountData object if there is a user stored and we can now log in with a new user
	 * @param username The username to check on
	 */
	protected fun createNewUserAccountIfNeeded(username: String?) {
		// Comparison ignores case: a stored "Alice" and an incoming "alice" keep the account. An
		// empty stored name or a null incoming name always replaces it. The replacement exists
		// only in memory until persistAccount runs.
		val accountDomainData = DomainFactory.getAccountDomainData()

		// if we are moving from public user to university or when currently logged in user changes do clear out the old accountData
		if (accountDomainData.account.username.isNullOrEmpty() || (username.isNullOrEmpty() ||
					!(username!!.equals(
						accountDomainData.account.username,
						ignoreCase = true
					)))
		) {
			// This is an entirely new user logging in.  The previous user's account data needs to be discarded
			accountDomainData.account = SpectrumAccount()
		}
	}

	private fun disposeRefreshDisposable() {
		refreshTokenDisposable?.dispose()
		refreshTokenDisposable = null
	}

	private fun fetchAuthorization(
		username: String?,
		password: String?,
		deviceVerifier: String?
	): Observable<ResponseBody> {
		// When deviceVerifier is null, username and password must both be non-null or the !!
		// throws. The consumer!! needs initializeAccountData to have run first.
		val serviceRequestConfig = ServiceController.getServiceRequestConfig(Service.Auth())
		val loginService = ServiceController.newLoginService(serviceRequestConfig)

		return deviceVerifier?.let {
			loginService.getAuthorization(
				"/auth/oauth/device/authorize",
				DomainFactory.getAccountDomainData().consumer!!.token,
				ControllerFactory.tdcsParamsController.authClientType,
				PresentationFactory.getApplicationPresentationData().deviceId ?: ATTRIBUTE_UNAVAILABLE,
				it,
				PresentationFactory.getApplicationPresentationData().versionNumber
					?: ATTRIBUTE_UNAVAILABLE
			)
		} ?: loginService.getAuthorization(
			"/auth/oauth/device/authorize",
			DomainFactory.getAccountDomainData().consumer!!.token,
			ControllerFactory.tdcsParamsController.authClientType,
			PresentationFactory.getApplicationPresentationData().deviceId ?: ATTRIBUTE_UNAVAILABLE,
			username!!,
			password!!,
			PresentationFactory.getApplicationPresentationData().versionNumber
				?: ATTRIBUTE_UNAVAILABLE
		)
	}

	/**
	 * The consumer token sent here comes from the request-token step just before this call.
	 */
	private fun fetchAutoAuthorization(deviceId: String): Observable<AuthResponseModel> {
		return ServiceController.newLoginService(
			ServiceController.getServiceRequestConfig(Service.Auth())
		).getAutoAuthorization(
			"/auth/oauth/auto/authorize",
			AutoAccessAuthorizeBody(
				DomainFactory.getAccountDomainData().consumer!!.token,
				ControllerFactory.tdcsParamsController.authClientType,
				deviceId,
				AutoAccessUtil.getXisSecure(),
				PresentationFactory.getConfigSettingsPresentationData().settings.supportMDUBulk
			)
		)
	}

	/**
	 * Handle the service error, returning the appropriate AppVisibleLoginError
	 * @param serviceError The value of X-PI-Auth-Failure returned from the service
	 */
	protected fun getAppVisibleLoginError(serviceError: String?): ErrorCodeKey {
		// A null or unrecognised header maps to GENERIC_ERROR, and 1027 and 1033 both map to
		// AUTO_ACCESS_DENIED.
		return when (serviceError) {
			"1010" -> ErrorCodeKey.INVALID_CREDENTIALS
			"1012" -> ErrorCodeKey.SUBSCRIPTION_REQUIRED
			"1024" -> ErrorCodeKey.LOGIN_BLACKLIST
			"1025" -> ErrorCodeKey.USERNAME_LOCKED
			"1027" -> ErrorCodeKey.AUTO_ACCESS_DENIED
			"1028" -> ErrorCodeKey.AUTO_ACCESS_FAILURE
			"1033" -> ErrorCodeKey.AUTO_ACCESS_DENIED
			"1039" -> ErrorCodeKey.CONSUMER_NOT_VALID_FOR_TVSA_NETWORK
			"1300" -> ErrorCodeKey.SIGN_IN_AGAIN_EXPECTED
			"1301" -> ErrorCodeKey.PASSWORD_RESET_EXPECTED
			"1302" -> ErrorCodeKey.POST_PASSWORD_RESET
			else -> ErrorCodeKey.GENERIC_ERROR
		}
	}

	/**
	 * The path is passed along to setErrorCode. Order matters: headers are read and the university
	 * domain stored before authFailurePath clears the session and publishes state.
	 */
	private fun handleLoginFailure(spectrumException: SpectrumException, path: String) {
		val serviceErrorHeader = getLoginServiceHeader(
			spectrumException,
			KEYNAME_SERVICE_ERROR)
		val universityDomainName = getLoginServiceHeader(
			spectrumException,
			KEYNAME_UNIVERSITY_DOMAIN_NAME
		)
		// When the failure header is present, its value is logged in place of the exception.
		SystemLog.getLogger()
			.e(LOG_TAG, "Login failed:", serviceErrorHeader ?: spectrumException)
		PresentationFactory.getUniversityDomainPresentationData().setUniversityDomainName(
			universityDomainName
		)

		PresentationDataState.ERROR.setErrorCode(
			spectrumException,
			path
		)

		authFailurePath(serviceErrorHeader)
	}


	/**
	 * Uses the expiring-soon buffer, not the expiration buffer that isLoginExpired uses. With
	 * expiry at T and buffer B, this returns true once now >= T - B; a missing token also counts
	 * as expiring.
	 */
	private fun isLoginExpiringSoon(): Boolean {
		val account = DomainFactory.getAccountDomainData().account

		if (account.authToken.isNullOrEmpty()) {
			return true
		} else {
			if (System.currentTimeMillis() + AccountDomainData.OAUTH_TOKEN_EXPIRING_SOON_BUFFER >= account.oauthTokenExpirationMsec) {
				SystemLog.getLogger().w(LOG_TAG, "token expiring soon")
				return true
			} else {
				return false
			}
		}
	}

	/**
	 * Steps to take after a logout call is performed whether it is successful or fails.
	 */
	private fun postLogoutActions(notificationState: PresentationDataState) {
		// Notify that we are logged out
		PresentationFactory.getLoginPresentationData().isLoggedIn = false
		// Observers get the logout state while session data still exists, because the clearing
		// runs after this emit.
		PresentationFactory.getLoginPresentationData().logoutUpdatedSubject.onNext(
			notificationState
		)

		// Clears in-memory and database session data, then the persisted OAuth session including
		// the device verifier.
		clearSessionData()

		clearOauthSessionData(true)
	}

	private fun saveRefreshToken(
		accountDomainData: AccountDomainData,
		oAuthProvider: DefaultOAuthProvider
	) {
		// The expiration parameter is required: if it is missing, !! throws, and a non-numeric
		// value makes toLong throw. Either error reaches the caller's catch. The value is compared
		// with System.currentTimeMillis elsewhere, so it is treated as epoch milliseconds.
		accountDomainData.account.oauthTokenExpirationMsec =
			oAuthProvider.responseParameters[KEYNAME_TOKEN_EXPIRATION]!!.first().toLong()

		// When no new refresh token is returned, the stored one is kept.
		if (oAuthProvider.responseParameters.containsKey(KEYNAME_REFRESH_TOKEN)) {
			accountDomainData.account.refreshToken =
				oAuthProvider.responseParameters[KEYNAME_REFRESH_TOKEN]!!.first()

			val oAuthToken = accountDomainData.consumer?.token
			ControllerFactory.analyticsController.trackRefreshToken(
				if (oAuthToken.isNullOrEmpty()) ATTRIBUTE_UNAVAILABLE else oAuthToken!!,
				accountDomainData.account.oauthTokenExpirationMsec
			)
		}
		// Persists in every case; persistAccount copies the consumer's new token and secret into
		// the account.
		ControllerFactory.loginController.persistAccount()
	}

	/**
	 * Install a new, empty CookieManager as the default cookie handler
	 */
	private fun setUpCookieManager() {
		// Becomes the process-wide default handler, so every HttpURLConnection, including the
		// provider's, starts with no cookies.
		val cookieManager = CookieManager()
		cookieManager.cookieStore.removeAll()

		CookieHandler.setDefault(cookieManager)
	}

	/**
	 * Trigger an auth failure state to notify clients there was a problem authenticating to PI
	 */
	private fun triggerAuthFailureState(errorCode: String?) {
		PresentationFactory.getLoginPresentationData().loginUpdatedState = PresentationDataState.ERROR
		// The code is stored on the ERROR value itself, so every holder of that value sees the
		// latest code.
		PresentationFactory.getLoginPresentationData().loginUpdatedState.spectrumErrorCode =
			ControllerFactory.errorCodesController.getErrorCode(getAppVisibleLoginError(errorCode))

		// Notify that the login failed
		PresentationFactory.getLoginPresentationData().loginUpdatedSubject.onNext(PresentationFactory.getLoginPresentationData().loginUpdatedState)

		PresentationFactory.getAuthFailurePresentationData().authErrorCode =
			getAppVisibleLoginError(errorCode)
		PresentationFactory.getAuthFailurePresentationData().authFailureState = PresentationDataState.ERROR
		PresentationFactory.getAuthFailurePresentationData().authRefreshFailureSubject.onNext(
			PresentationFactory.getAuthFailurePresentationData().authFailureState
		)
	}

	override fun attemptAutoLogin() {
		// REFRESH_IN_PROGRESS is emitted before any path is chosen. Each path later emits COMPLETE
		// or ERROR, except a stored-credentials attempt with no consumer, which emits nothing.
		PresentationFactory.getLoginPresentationData().loginUpdatedSubject.onNext(PresentationDataState.REFRESH_IN_PROGRESS)

		when (getLoginType()) {
			LoginType.RESUME_SESSION -> {
				@Suppress("UNUSED_VARIABLE")
				val exhaustive = authenticateWithStoredCredentials()
			}
			LoginType.DEVICE_VERIFIER -> {
				@Suppress("UNUSED_VARIABLE")
				val exhaustive = authenticateWithDeviceVerifier()
			}
			else -> {
				@Suppress("UNUSED_VARIABLE")
				val exhaustive = autoAccessAuthenticate()
			}
		}
	}

	override fun authErrorCodeKey(): String? {
		val accountPersistenceController = Persistence
			.context
			?.getController(AccountPersistenceController::class.java)
			?: throw Exception(
				"Controller ${AccountPersistenceController::class.java} is not defined in ${Persistence.context}. Please define it within ${Persistence.context}."
			)
		return accountPersistenceController.authErrorCodeKey
	}

	override fun authenticate(deviceVerifier: String) {
		// Set before the login starts, so failing responses during it do not make the listener
		// start yet another device-verifier login.
		deviceVerifierLoginActive = true
		authenticate(null, null, deviceVerifier)
	}

	override fun authenticateWithStoredCredentials() {
		// With no consumer, this returns without emitting any state. An expired login emits ERROR
		// and does not fall back to another login type.
		val consumer = DomainFactory.getAccountDomainData().consumer ?: return

		if (!isLoginExpired()) {

			ControllerFactory.analyticsController.setAuthorization(consumer.token)

			PresentationFactory.getLoginPresentationData().isLoggedIn = true
			PresentationFactory.getLoginPresentationData().loginUpdatedSubject.onNext(
				PresentationDataState.COMPLETE
			)

			ControllerFactory.loginController.scheduleTokenRefresh()
		} else {
			PresentationFactory.getLoginPresentationData().loginUpdatedSubject.onNext(PresentationDataState.ERROR)
		}
	}

	override fun autoAccessAuthenticate() {
		// Auto access runs in this order: request token, auto authorization by device id, access
		// token, then login state and refresh scheduling.
		PresentationFactory.getLoginPresentationData().loginStartTime = SystemClock.elapsedRealtime()
		PresentationFactory.getLoginPresentationData().isAutoAccess = true
		getRequestTokenCompletable()
			.toSingleDefault(true)
			.flatMapObservable {
				// A null device id makes let return null, which RxJava rejects, so the chain
				// errors and ends in the onFailure branch.
				PresentationFactory.getApplicationPresentationData().deviceId?.let(::fetchAutoAuthorization)
			}
			.flatMapSingle { authResponse ->
				setAccountDomainData(
					authResponse!!,
					false
				) // Set account data to be used in fetching access token
				// The verifier comes from the auto-authorize response and is exchanged at the
				// token URL.
				fetchAccessToken(authResponse.oauthVerifier)
			}
			/* .onSuccess lambda argument is the result of the preceding .flatMapSingle step's fetchAccessToken(),
			         which was a Boolean indicating an authentication success */
			.onSuccess {dummyResult ->

				PresentationFactory.getLoginPresentationData().isAutoAccess = true
				// After auto access succeeds, the current location is marked known, qualified,
				// inside a geozone and MDU bulk eligible.
				val currentLocation = Location(
					latitude = null,
					isKnownLocation = true,
					hasQualifiedMacAddress = true,
					includedInGeozone = true,
					divisions = null,
					isMDUBulkEligible = true
				)
				PresentationFactory.getNetworkStatusPresentationData().currentLocation = currentLocation
				PresentationFactory.getNetworkStatusPresentationData().currentLocationObservableValue.value =
					currentLocation
				// Clears the cached service data so later requests go out under the new token.
				ServiceController.clearCache()

				PresentationFactory.getLoginPresentationData().isLoggedIn = true
				PresentationFactory.getLoginPresentationData().loginUpdatedSubject.onNext(
					PresentationDataState.COMPLETE
				)
				// false means a timer is set without first checking whether the token is about to
				// expire.
				scheduleRefreshTokenTask(false)
			}
			.onFailure { spectrumException ->
				handleLoginFailure(spectrumException,"/auth/oauth/auto/authorize")
			}
			.invoke()
	}

	/**
	 * Trigger a refresh of the resource token
	 */
	override fun backgroundTokenRefresh() {
		refreshResourceToken()
	}

	/**
	 * @return True if device verifier can be used to authenticate
	 */
	override fun canLoginWithDeviceVerifier(): Boolean {
		// All three must hold: a non-empty username, a non-empty device verifier, and an app that
		// is not a university app.
		return (DomainFactory.getAccountDomainData().account.username.length > 0)
				&& !DomainFactory.getAccountDomainData().account.deviceVerifier.isNullOrEmpty() && !PresentationFactory.getApplicationPresentationData().isUniversityApplication
	}

	/**
	 * Reset the persisted oauth session data of the account
	 * Note: This does not include app level log out
	 *
	 * @param clearDeviceVerifier Void the device verifier in addition to OAuth data
	 */
	override fun clearOauthSessionData(clearDeviceVerifier: Boolean) {
		// The parameter decides whether the stored device verifier is also cleared. A missing
		// controller throws.
		Persistence
			.context
			?.getController(AccountPersistenceController::class.java)
			?.clearAccountSession(clearDeviceVerifier)
			?: throw Exception(
				"Controller ${AccountPersistenceController::class.java} is not defined in ${Persistence.context}. Please define it within ${Persistence.context}."
			)
	}

	override fun clearSessionData() {
		// Capabilities are deleted asynchronously, while EAS and user data are cleared
		// synchronously, so the database delete may finish after this returns.
		clearCapabilitiesFromDb()
		clearEasData()
		clearUserData()
	}

	/**
	 * "a=1&utm_content=abc&utm_medium=x" yields "abc". "utm_content=a&b=c" yields "a&b=c" because
	 * only "&utm" or the end stops the lazy match. No match yields null, and the value is not
	 * URL-decoded.
	 */
	override fun extractDeepLink(referrerUrl: String): String? {
		// Regex to look for "utm_content=" string and capture the characters after
		val pattern =
			"(?:utm_content=)(.*?)(?=&utm|$)"
		val regex = Regex(pattern)
		val matchResult = regex.find(referrerUrl)
		var deepLink: String? = null
		// Check if utm_content exists
		if (matchResult != null) {
			deepLink = matchResult.groupValues[1]
		}
		return deepLink
	}

	/**
	 * Resetting loginStartTime makes the listener time this token call. The work runs on the
	 * subscribing thread and blocks there.
	 */
	protected fun fetchAccessToken(oAuthVerifier: String?): Single<Boolean> {
		PresentationFactory.getLoginPresentationData().loginStartTime = SystemClock.elapsedRealtime()

		return Single.create<Boolean> { e ->
			val accountDomainData = DomainFactory.getAccountDomainData()

			try {
				synchronized(provider) {
					provider.retrieveAccessToken(accountDomainData.consumer, oAuthVerifier)
					saveRefreshToken(accountDomainData, provider)
				}

				// After retrieveAccessToken the consumer holds the new access token, which
				// analytics takes as its authorization.
				ControllerFactory.analyticsController.setAuthorization(accountDomainData.consumer!!.token)
			} catch (try_ex: Throwable) {
				SystemLog.getLogger().e(LOG_TAG, try_ex)
				// tryOnError avoids an undeliverable-error crash when the Single is already
				// disposed, for example after the timeout fired.
				e.tryOnError(try_ex)
				return@create
			}
			e.onSuccess(true)
		}
			.timeout(WAIT_TIMEOUT_SEC, TimeUnit.SECONDS)
	}

	override fun getLoginResponseTimeMs(): Long {
		// Elapsed time on the monotonic clock since the last reset of loginStartTime; the
		// analytics controller normalizes it.
		val responseTime = SystemClock.elapsedRealtime() - PresentationFactory.getLoginPresentationData().loginStartTime

		return ControllerFactory.analyticsController.normalizeResponseTimeMs(responseTime)
	}

	/**
	 * Gets the type of login to use when attempting to authenticate against the login service
	 * @return The type of login to use when authenticating against the login service
	 */
	override fun getLoginType(): LoginType {
		// A still-valid session wins, then the device verifier, then auto access as the fallback.
		return when {
			!isLoginExpired() -> LoginType.RESUME_SESSION
			canLoginWithDeviceVerifier() -> LoginType.DEVICE_VERIFIER
			else -> LoginType.AUTO_ACCESS
		}
	}

	/**
	 * A failure here is only logged and the Completable still completes, so authorization
	 * continues with whatever token the consumer holds.
	 */
	protected fun getRequestTokenCompletable(): Completable {
		return Completable.create { e ->
			try {
				// "oob": out-of-band, no callback url
				provider.retrieveRequestToken(DomainFactory.getAccountDomainData().consumer, "oob")
			} catch (try_ex: Throwable) {
				SystemLog.getLogger().e(LOG_TAG, try_ex)
			}
			e.onComplete()
		}
			.timeout(WAIT_TIMEOUT_SEC, TimeUnit.SECONDS)
	}

	/**
	 * Load the user account from disk and initialize the consumer
	 */
	override fun initializeAccountData() {
		// Throws if the account controller is missing. Otherwise it loads the stored account or
		// creates one.
		val account = Persistence.context
			?.getController(AccountPersistenceController::class.java)?.orCreateAccount
			?: throw Exception(
				"Controller ${AccountPersistenceController::class.java} is not defined in ${Persistence.context}. Please define it within ${Persistence.context}."
			)
		val consumerKey = PresentationFactory.getApplicationPresentationData().consumerKey
		val consumerSecret = PresentationFactory.getApplicationPresentationData().consumerSecret
		val consumer = SpectrumOAuthConsumer(consumerKey, consumerSecret)

		DomainFactory.getAccountDomainData().account = account

		val oAuthToken = account.authToken
		val oAuthTokenSecret = account.authTokenSecret
		// The token is restored only when one was stored; the secret may still be null.
		if (oAuthToken != null) {
			SystemLog.getLogger().i(LOG_TAG, "Restoring token from disk")
			consumer.setTokenWithSecret(oAuthToken, oAuthTokenSecret)
		}
		DomainFactory.getAccountDomainData().consumer = consumer
		DomainFactory.getAccountDomainData().rendezvousCode = null
		// Cookies left from an earlier session are dropped each time account data is initialized.
		setUpCookieManager()
	}

	/**
	 * check if OAuth token has expired
	 * @return True if OAuth token has expired.
	 */
	override fun isLoginExpired(): Boolean {
		// A missing token counts as expired. With expiry at T and buffer B, the login is expired
		// once now >= T - B.
		val account = DomainFactory.getAccountDomainData().account

		if (account.authToken.isNullOrEmpty()) {
			return true
		} else if (System.currentTimeMillis() + AccountDomainData.OAUTH_TOKEN_EXPIRATION_BUFFER >= account.oauthTokenExpirationMsec) {
			SystemLog.getLogger().e(LOG_TAG, "login Expired due to token expiration")
			return true
		} else {
			return false
		}
	}

	/**
	 * The manual sign-out flag is saved before the network call, so it is set whether or not
	 * deauthorization succeeds.
	 */
	override fun logOut() {
		// Remember that the user signed out manually
		saveManuallySignedOut(true)

		val consumerOAuthVerifier = DomainFactory.getAccountDomainData().account.deviceVerifier

		if (consumerOAuthVerifier != null) {
			val loginService =
				ServiceController.newLoginService(
					ServiceController.getServiceRequestConfig(Service.Auth())
				)
			val logoutRequest = loginService
				.deauthorizeDeviceSync(
					"/auth/oauth/device/deauthorize",
					consumerOAuthVerifier
				)
				.onSuccess {
					postLogoutActions(
						PresentationDataState.COMPLETE
					)
				}
				.onFailure { spectrumException ->
					SystemLog.getLogger().e(LOG_TAG, "Error logging out", spectrumException)
					postLogoutActions(PresentationDataState.ERROR)
				}
				.invoke()
			// A non-null result leaves the post-logout step to the callbacks above. A null result
			// falls through to the ERROR path below.
			if (logoutRequest != null) {
				return
			}
		}
		// Also reached when no device verifier is stored, so a logout without one always reports
		// ERROR.
		postLogoutActions(PresentationDataState.ERROR)
	}

	/**
	 * Get whether or not the user has manually logged out within the session
	 */
	override fun manuallyLoggedOut(): Boolean {
		return Persistence
			.context
			?.getController(AccountPersistenceController::class.java)
			?.manuallyLoggedOut
			?: throw Exception(
				"Controller ${AccountPersistenceController::class.java} is not defined in ${Persistence.context}. Please define it within ${Persistence.context}."
			)
	}

	override fun persistAccount() {
		val accountDomainData = DomainFactory.getAccountDomainData()
		val consumer = accountDomainData.consumer

		if (null != consumer) {
			// Copies the consumer's current token and secret into the account, so the saved
			// account matches the latest token call.
			accountDomainData.account.authToken = consumer.token
			accountDomainData.account.authTokenSecret = consumer.tokenSecret
		}

		Persistence
			.context
			?.getController(AccountPersistenceController::class.java)
			?.saveAccount(accountDomainData.account)
			?: throw Exception(
				"Controller ${AccountPersistenceController::class.java} is not defined in ${Persistence.context}. Please define it within ${Persistence.context}."
			)
	}

	/**
	 * Does nothing for an expired login. Without a refresh token, it signals that the trusted-auth
	 * login expired and stops the timer.
	 */
	override fun refreshResourceToken() {
		if (isLoginExpired()) {
			return
		}

		val accountDomainData = DomainFactory.getAccountDomainData()
		if (accountDomainData.account.refreshToken.isNullOrEmpty()) {
			PresentationFactory.getLoginPresentationData().trustedAuthLoginExpiredSubject.onNext(Unit)

			disposeRefreshDisposable()

			return
		}

		PresentationFactory.getLoginPresentationData().loginStartTime = SystemClock.elapsedRealtime()

		Completable.create { e ->
			try {
				synchronized(provider) {
					// The refresh token goes out as an extra OAuth parameter named
					// xoauth_refresh_token, with a null verifier.
					provider.retrieveAccessToken(
						accountDomainData.consumer,
						null,
						KEYNAME_REFRESH_TOKEN,
						accountDomainData.account.refreshToken
					)

					saveRefreshToken(accountDomainData, provider)
				}
			} catch (try_ex: Throwable) {
				SystemLog.getLogger().e(LOG_TAG, try_ex)
			}
			// Completes even after a caught error, so onCompletion reschedules based on whatever
			// expiration is stored.
			e.onComplete()
		}
			.timeout(WAIT_TIMEOUT_SEC, TimeUnit.SECONDS)
			.subscribe(object : SpectrumCompletableObserver() {
				override fun onCompletion() {
					// Reschedules from the possibly updated expiration. A timeout goes to
					// onFailure instead and schedules nothing.
					scheduleRefreshTokenTask(false)
				}

				override fun onFailure(thrown: SpectrumException) {
					SystemLog.getLogger().e(LOG_TAG, thrown)
				}
			})
	}

	/**
	 * Persist the backend login error key when a login failure occurs
	 * @param errorCodeKey the key to indicate a login failure when application opens
	 */
	override fun saveAuthErrorCodeKey(errorCodeKey: String?) {
		return (Persistence
			.context
			?.getController(AccountPersistenceController::class.java)
			?.saveAuthErrorCodeKey(errorCodeKey)
			?: throw Exception(
				"Controller ${AccountPersistenceController::class.java} is not defined in ${Persistence.context}. Please define it within ${Persistence.context}."
			))
	}

	/**
	 * Save whether user has manually logged out within the session
	 * @param manuallyLoggedOut BOOL value for manually logged out status
	 */
	override fun saveManuallySignedOut(manuallyLoggedOut: Boolean) {
		return Persistence
			.context
			?.getController(AccountPersistenceController::class.java)
			?.saveManuallySignedOut(manuallyLoggedOut)
			?: throw Exception(
				"Controller ${AccountPersistenceController::class.java} is not defined in ${Persistence.context}. Please define it within ${Persistence.context}."
			)
	}

	/**
	 * Schedules a refresh token task based on the expiration time of the OAuth token
	 */
	protected fun scheduleRefreshTokenTask(refreshIfExpiringSoon: Boolean) {
		// Expiry 60 minutes away gives a delay of 55 minutes. Expiry 5.5 minutes away stays at 5.5
		// because it is under the 6-minute threshold. A negative delay is logged and no timer is
		// set.
		disposeRefreshDisposable()

		if (isLoginExpired()) {
			return
		} else if (refreshIfExpiringSoon && isLoginExpiringSoon()) {
			refreshResourceToken()
			return
		}

		val checkExpirationEarlyLimitMsec = TimeUnit.MILLISECONDS.convert(5, TimeUnit.MINUTES)
		var delayMsec = (DomainFactory.getAccountDomainData().account.oauthTokenExpirationMsec - System.currentTimeMillis())

		if (delayMsec >= TimeUnit.MILLISECONDS.convert(6, TimeUnit.MINUTES)) {
			// refresh five minutes before the token expires
			delayMsec -= checkExpirationEarlyLimitMsec
		}
		if (delayMsec < 0) {
			SystemLog.getLogger().e(
				LOG_TAG, "scheduleRefreshTokenTask() invalid delay delayMsec=", delayMsec,
				Exception("Invalid token refresh delay")
			)
			return
		}

		SystemLog.getLogger().i(LOG_TAG, "setupRefreshTokenTask() delayMsec=", delayMsec)
		refreshTokenDisposable = Completable.timer(delayMsec, TimeUnit.MILLISECONDS)
			.subscribe(
				Action { refreshResourceToken() },
				Consumer { t ->
					SystemLog.getLogger().w(
						LOG_TAG, "refreshTokenTask.run() ", t
					)
				}
			)

		// Subscribes only once. Going to the foreground reschedules with the expiring-soon check,
		// and going to the background disposes the timer. The nested call finds this field set and
		// does not subscribe again.
		if (appBackgroundForegroundDisposable == null) {
			appBackgroundForegroundDisposable =
				PresentationFactory.getApplicationPresentationData().appForegroundStatusSubject.subscribe {
					if (PresentationFactory.getApplicationPresentationData().isAppInForeground) {
						if (isLoginExpired()) {
							SystemLog.getLogger().w(
								LOG_TAG,
								"App entered foreground, login expired. Not scheduling refresh token task"
							)
						} else {
							SystemLog.getLogger()
								.i(LOG_TAG, "App entered foreground, scheduling refresh token task")
							scheduleRefreshTokenTask(true)
						}
					} else {
						SystemLog.getLogger().i(
							LOG_TAG,
							"Entering background, disposing of refresh token disposable"
						)
						disposeRefreshDisposable()
					}
				}
		}
	}

	override fun scheduleTokenRefresh() {
		scheduleRefreshTokenTask(true)
	}

	/**
	 * For a device-verifier login, the account is never reset by username. Fields are copied from
	 * the response, and the account is then persisted.
	 */
	protected fun setAccountDomainData(
		authResponseModel: AuthResponseModel,
		isDeviceVerifierLogin: Boolean
	) {
		// We cannot compare stored username with DV retrieved username.
		if (!isDeviceVerifierLogin) {
			when (authResponseModel) {
				is AuthResponseModel.SpecUAuthResponseModel -> createNewUserAccountIfNeeded(
					authResponseModel.trustedAuthId)
				else -> createNewUserAccountIfNeeded(authResponseModel.username)
			}
		}

		when (authResponseModel) {
			is AuthResponseModel.SpecUAuthResponseModel -> {
				DomainFactory.getAccountDomainData().account.username = authResponseModel.trustedAuthId
				DomainFactory.getAccountDomainData().account.trustedAuthId = authResponseModel.trustedAuthId
			}
		}

		DomainFactory.getAccountDomainData().account.accountType = authResponseModel.xoauthAccountType
		DomainFactory.getAccountDomainData().account.deviceVerifier = authResponseModel.xoauthDeviceVerifier
		DomainFactory.getAccountDomainData().account.tokenOrigin = SpectrumAccount.TokenOriginType.PiLegacy
		DomainFactory.getAccountDomainData().account.accountClassification = authResponseModel.xoauthClassification
		DomainFactory.getAccountDomainData().account.communityName = authResponseModel.communityName
		// An empty username in the response keeps the stored one; this runs after the SpecU branch
		// has set it.
		DomainFactory.getAccountDomainData().account.username = if (authResponseModel.username.isNullOrEmpty()) DomainFactory.getAccountDomainData().account.username else authResponseModel.username!!

		// Adding the current time means the hash differs on every login, even for the same
		// username.
		DomainFactory.getAccountDomainData().account.userIdHash =
			(DomainFactory.getAccountDomainData().account.username + System.currentTimeMillis()).hashCode()
				.toString()

		ControllerFactory.loginController.persistAccount()
	}

	private fun authFailurePath(serviceErrorHeader: String?) {
		// "1017": the service rejected the device verifier
		val isDeviceVerifierRejected = "1017" == serviceErrorHeader

		// Only a 1017 rejection also clears the stored device verifier.
		clearOauthSessionData(isDeviceVerifierRejected)

		if (isDeviceVerifierRejected) {
			// isAutoAccessRetry is set before the retry, so a second 1017 during that retry
			// publishes the failure instead of retrying again.
			if (!PresentationFactory.getLoginPresentationData().isAutoAccessRetry) {
				SystemLog.getLogger().w(
					LOG_TAG,
					"BAD_DEVICE_VERIFIER received, clearing device verifier"
				)

				if (PresentationFactory.getConfigSettingsPresentationData().settings.autoAccessEnabled
					&& PresentationFactory.getNetworkStatusPresentationData().isConnectedToWifi
				) {
					SystemLog.getLogger().w(LOG_TAG, "Connected to WiFi, starting auto access")
					PresentationFactory.getLoginPresentationData().isAutoAccessRetry = true
					ControllerFactory.loginController.autoAccessAuthenticate()
					return
				}
			}
			triggerAuthFailureState(serviceErrorHeader)
		} else {
			triggerAuthFailureState(serviceErrorHeader)
		}
    }

	/**
	 * The account is reset first if the username differs from the stored one, so
	 * setAccountDomainData then fills a fresh account.
	 */
	override fun authenticate(username: String, password: String) {
		createNewUserAccountIfNeeded(username)
		authenticate(username, password, null)
	}

	/**
	 * The username and password path and the device-verifier path share this chain. oAuthVerifier
	 * being non-null marks a device-verifier login throughout.
	 */
	private fun authenticate(username: String?, password: String?, oAuthVerifier: String?) {
		PresentationFactory.getLoginPresentationData().loginStartTime = SystemClock.elapsedRealtime()
		PresentationFactory.getLoginPresentationData().isAutoAccess = false

		getRequestTokenCompletable()
			.toSingleDefault(true)
			.flatMapObservable {
				fetchAuthorization(
					username,
					password,
					oAuthVerifier
				)
			}
			.flatMapSingle { body ->
				/* the below lambda fun's argument is the ResponseBody returned by previous step. */
				val authResponse = convertUrlFormEncodedToModel(body)
				// A verifier login skips the username check, since the username comes back from
				// the service.
				setAccountDomainData(authResponse, oAuthVerifier != null)
				fetchAccessToken(authResponse.oauthVerifier)
			}
			.onSuccess {
                ServiceController.clearCache()
                // Only a device-verifier login owns the flag, so only that kind of login clears
                // it.
                if (oAuthVerifier != null) deviceVerifierLoginActive = false

                PresentationFactory.getLoginPresentationData().isLoggedIn = true
                PresentationFactory.getLoginPresentationData().loginUpdatedSubject.onNext(
                    PresentationDataState.COMPLETE
                )
                scheduleRefreshTokenTask(false)
			}
			.onFailure { spectrumException ->
				if (oAuthVerifier != null) deviceVerifierLoginActive = false
				// The failure is reported under the device authorize path, whichever credentials
				// were used.
				handleLoginFailure(spectrumException,"/auth/oauth/device/authorize")
			}
			.invoke()
	}
}
