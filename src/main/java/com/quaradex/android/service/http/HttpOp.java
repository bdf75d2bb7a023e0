/*
 * Wraps one HttpURLConnection per request. The constructor opens it with default timeouts, sets
 * GET and runs an optional global modifier hook; callers then chain header, method and body
 * setters, and the first read or assertion triggers connect. connect sends any body, reads the
 * response code, reports timing and outcome to analytics and the log, and marks the op connected
 * only on success; on failure it reports, disconnects and rethrows. Responses are parsed from the
 * input or error stream with the shared Gson instance. Static state holds a process-wide pooling
 * flag and the modifier.
 */
package com.quaradex.android.service.http;

import static java.net.HttpURLConnection.*;

import android.os.SystemClock;

import com.lanrofen.analytics.AnalyticsManager;
import com.lanrofen.analytics.definitions.api.ServiceResultType;
import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.velbelix.api.controllers.ControllerFactory;
import com.velbelix.api.domain.DomainFactory;
import com.velbelix.api.presentation.PresentationFactory;
import com.velbelix.data.gson.GsonUtil;
import com.velbelix.data.gson.deprecated.GsonMappedWithMaxAgeCacheControl;
import com.velbelix.data.retrofit.SpectrumInterceptor;
import com.velbelix.logging.SystemLog;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

import oauth.signpost.basic.HttpURLConnectionRequestAdapter;

@Deprecated
public class HttpOp {
	private static final String TAG = "HttpOp";

	/**
	 * 30 s to connect and 20 s per read, both applied in the constructor.
	 */
	private static final int DEFAULT_CONNECT_TIMEOUT_MSEC = 30000;
	private static final int DEFAULT_READ_TIMEOUT_MSEC = 20000;
	private static final String TRACE_ID_HEADER = "x-trace-id";

	private static final String OAUTH2_AUTHORIZATION = "Authorization";
	private static final String BEARER_AUTH_HEADER = "Bearer";

	private HttpURLConnection con;
	private String requestBody;
	/**
	 * Set only after a successful connect, which makes later connect calls return immediately.
	 */
	private boolean connected;

	/**
	 * Makes sure the keep-alive system properties are written only once per process, by the first
	 * HttpOp created.
	 */
	private static boolean connectionPoolingConfigured;
	private static HttpOpModifier httpOpModifier;

	/**
	 * openConnection does not contact the server; no network I/O happens until connect. The
	 * modifier runs last, after every default has been applied.
	 */
	public HttpOp(String url) throws Exception {
		HttpOp.configureConnectionPooling();
		this.con = (HttpURLConnection) new URL(url).openConnection();
		this.setConnectTimeoutMsec(DEFAULT_CONNECT_TIMEOUT_MSEC);
		this.setReadTimeoutMsec(DEFAULT_READ_TIMEOUT_MSEC);
		this.setMethodGet();
		this.con.setDoInput(true);

		this.disableHostNameVerificationForHttps();

		if (HttpOp.httpOpModifier != null) {
			HttpOp.httpOpModifier.modifyHttpOp(this);
		}
	}

	/**
	 * With a non-empty http.proxyHost, keep-alive is turned off; otherwise keep-alive is on with
	 * up to 6 pooled connections.
	 */
	private static void configureConnectionPooling() {
		if (HttpOp.connectionPoolingConfigured) return;
		HttpOp.connectionPoolingConfigured = true;

		if (HttpOp.isUsingProxy()) {
			SystemLog.getLogger().w(TAG, "configureConnectionPooling() disabling connection pooling because of proxy");
			System.setProperty("http.keepAlive", "false");
		} else {
			SystemLog.getLogger().w(TAG, "configureConnectionPooling() using connection pooling");
			System.setProperty("http.keepAlive", "true");
			System.setProperty("http.maxConnections", "6");
		}
	}

	/**
	 * The body must be written after con.connect and before getResponseCode, because
	 * getResponseCode sends the request and reads the status line. connectMsec therefore includes
	 * the time spent writing the body.
	 */
	private void connect() throws Exception {
		if (connected) {
			return;
		}

		SpectrumInterceptor.disableProxy();

		long startMsec = SystemClock.elapsedRealtime();
		try {
			this.con.connect();

			if (this.requestBody != null) {
				this.sendRequestBody();
			}

			long connectMsec = SystemClock.elapsedRealtime() - startMsec;
			ServiceResultType serviceResultType;
			int responseCode = this.con.getResponseCode();
			long responseMsec = SystemClock.elapsedRealtime() - startMsec;
			// 2xx counts as success and 408 as timeout. Any other code, for example 304 or 500, is
			// reported as failure even though no exception is thrown.
			if (responseCode >= HttpURLConnection.HTTP_OK && responseCode < HttpURLConnection.HTTP_MULT_CHOICE) {
				serviceResultType = ServiceResultType.SUCCESS;
			} else if (responseCode == HttpURLConnection.HTTP_CLIENT_TIMEOUT) {
				serviceResultType = ServiceResultType.TIMEOUT;
			} else {
				serviceResultType = ServiceResultType.FAILURE;
			}

			String traceId = this.con.getHeaderField(TRACE_ID_HEADER);
			AnalyticsManager.getInstance()
					.getAnalyticsApiController()
					.apiTrack(responseCode,
							serviceResultType.getValue(),
							this.con.getResponseMessage(),
							responseMsec,
							this.con.getResponseMessage() == null ? 0 : this.con.getResponseMessage().getBytes().length,
							this.con.getURL().toString(),
							this.con.getRequestMethod(),
							false,
							traceId,
							false,
							false,
							0,
							0,
							null,
							null,
							null);

			SystemLog.getLogger().i(TAG, "connect() connectMsec=", connectMsec,
					", responseMsec=", responseMsec,
					", responseCode=", responseCode, "=", HttpOp.httpResponseCodeToString(responseCode),
					", url=", this.con.getURL());
			this.connected = true;
		} catch (Exception e) {
			SystemLog.getLogger().e(TAG, "connect() failure timeToFail=", SystemClock.elapsedRealtime() - startMsec,
					", connectTimeoutMsec=", this.con.getConnectTimeout(),
					", readTimeoutMsec=", this.con.getReadTimeout(),
					", url=", this.con.getURL(),
					e);
			long elapsedRealtime = SystemClock.elapsedRealtime() - startMsec;
			String traceId = this.con.getHeaderField(TRACE_ID_HEADER);

			ServiceResultType serviceResultType;
			// A timeout is recognised whether it is thrown directly or wrapped as the cause;
			// analytics gets code 0 because no response was read.
			if (e instanceof SocketTimeoutException || e.getCause() instanceof SocketTimeoutException) {
				serviceResultType = ServiceResultType.TIMEOUT;
			} else {
				serviceResultType = ServiceResultType.FAILURE;
			}

			AnalyticsManager.getInstance()
					.getAnalyticsApiController()
					.apiTrack(0,
							serviceResultType.getValue(),
							e.getMessage(),
							elapsedRealtime,
							e.getMessage() == null ? 0 : e.getMessage().getBytes().length,
							this.con.getURL().toString(),
							this.con.getRequestMethod(),
							false,
							traceId,
							false,
							false,
							0,
							0,
							null,
							null,
							null);
			// connected stays false, and the original exception reaches the caller after the
			// disconnect.
			this.disconnect();
			throw e;
		}
	}

	private void disableHostNameVerificationForHttps() {
		if (!(this.con instanceof HttpsURLConnection)) {
			return;
		}

		PresentationFactory.getConfigSettingsPresentationData().getSettings().isHostnameVerificationDisabled();
	}

	public static Gson getGson() {
		return GsonUtil.getGson();
	}

	/**
	 * Convenience GET that adds JSON accept and auth headers, throws HttpException unless the
	 * status is exactly 200, and maps the body to gsonClass.
	 */
	public static <T> T getJsonWithOAuthHeader(String url, Class<T> gsonClass) throws Exception {
		return new HttpOp(url)
				.setMethodGet()
				.setAcceptTypeJson()
				.addOAuthHeader()
				.assertResponseOk()
				.readJsonMapped(gsonClass);
	}

	/**
	 * Maps known HttpURLConnection constants to their names; any other code, such as 429, yields
	 * "Unrecognized response code : 429".
	 */
	private static String httpResponseCodeToString(int responseCode) {
		switch (responseCode) {
			case HTTP_OK: return "HTTP_OK";
			case HTTP_CREATED: return "HTTP_CREATED";
			case HTTP_ACCEPTED: return "HTTP_ACCEPTED";
			case HTTP_NOT_AUTHORITATIVE: return "HTTP_NOT_AUTHORITATIVE";
			case HTTP_NO_CONTENT: return "HTTP_NO_CONTENT";
			case HTTP_RESET: return "HTTP_RESET";
			case HTTP_PARTIAL: return "HTTP_PARTIAL";

			case HTTP_MULT_CHOICE: return "HTTP_MULT_CHOICE";
			case HTTP_MOVED_PERM: return "HTTP_MOVED_PERM";
			case HTTP_MOVED_TEMP: return "HTTP_MOVED_TEMP";
			case HTTP_SEE_OTHER: return "HTTP_SEE_OTHER";
			case HTTP_NOT_MODIFIED: return "HTTP_NOT_MODIFIED";
			case HTTP_USE_PROXY: return "HTTP_USE_PROXY";

			case HTTP_BAD_REQUEST: return "HTTP_BAD_REQUEST";
			case HTTP_UNAUTHORIZED: return "HTTP_UNAUTHORIZED";
			case HTTP_PAYMENT_REQUIRED: return "HTTP_PAYMENT_REQUIRED";
			case HTTP_FORBIDDEN: return "HTTP_FORBIDDEN";
			case HTTP_NOT_FOUND: return "HTTP_NOT_FOUND";
			case HTTP_BAD_METHOD: return "HTTP_BAD_METHOD";
			case HTTP_NOT_ACCEPTABLE: return "HTTP_NOT_ACCEPTABLE";
			case HTTP_PROXY_AUTH: return "HTTP_PROXY_AUTH";
			case HTTP_CLIENT_TIMEOUT: return "HTTP_CLIENT_TIMEOUT";
			case HTTP_CONFLICT: return "HTTP_CONFLICT";
			case HTTP_GONE: return "HTTP_GONE";
			case HTTP_LENGTH_REQUIRED: return "HTTP_LENGTH_REQUIRED";
			case HTTP_PRECON_FAILED: return "HTTP_PRECON_FAILED";
			case HTTP_ENTITY_TOO_LARGE: return "HTTP_ENTITY_TOO_LARGE";
			case HTTP_REQ_TOO_LONG: return "HTTP_REQ_TOO_LONG";
			case HTTP_UNSUPPORTED_TYPE: return "HTTP_UNSUPPORTED_TYPE";

			case HTTP_INTERNAL_ERROR: return "HTTP_INTERNAL_ERROR";
			case HTTP_NOT_IMPLEMENTED: return "HTTP_NOT_IMPLEMENTED";
			case HTTP_BAD_GATEWAY: return "HTTP_BAD_GATEWAY";
			case HTTP_UNAVAILABLE: return "HTTP_UNAVAILABLE";
			case HTTP_GATEWAY_TIMEOUT: return "HTTP_GATEWAY_TIMEOUT";
			case HTTP_VERSION: return "HTTP_VERSION";

			default: return "Unrecognized response code : " + responseCode;
		}
	}

	private static boolean isUsingProxy() {
		return System.getProperty("http.proxyHost") != null
				&& System.getProperty("http.proxyHost").length() > 0;
	}

	private <T> T readJsonMappedFromInputStream(Class<T> gsonClass) throws Exception {
		this.connect();
		return this.readJsonMappedFromStream(gsonClass, this.con.getInputStream());
	}

	/**
	 * Parses the whole stream with Gson and copies the Cache-Control header into results that
	 * support max-age caching. The reader is closed on both success and failure, which also closes
	 * the underlying stream.
	 */
	private <T> T readJsonMappedFromStream(Class<T> gsonClass, InputStream inputStream) throws Exception {
		long startMsec = System.currentTimeMillis();

		JsonReader reader = null;
		InputStreamReader isr;
		T result;
		try {
			isr = new InputStreamReader(inputStream);
			reader = new JsonReader(isr);
			result = getGson().fromJson(isr, gsonClass);

			if (result instanceof GsonMappedWithMaxAgeCacheControl) {
				((GsonMappedWithMaxAgeCacheControl) result).setCacheControlHeader(this.con.getHeaderField("Cache-Control"));
			}

			reader.close();
		} catch (Exception e) {
			if (reader != null) {
				reader.close();
			}
			throw e;
		}

		long readMsec = (System.currentTimeMillis() - startMsec);
		SystemLog.getLogger().i(TAG, "readJsonMappedFromStream() readMsec=", readMsec, ", url=", this.con.getURL());

		return result;
	}

	/**
	 * Encodes the body with the platform default charset. If the write fails, the stream is closed
	 * and the connection dropped before the exception is rethrown.
	 */
	private void sendRequestBody() throws Exception {
		OutputStream outputStream = this.con.getOutputStream();
		try {
			long startMsec = System.currentTimeMillis();
			outputStream.write(this.requestBody.getBytes());
			outputStream.close();
			long writeMsec = System.currentTimeMillis() - startMsec;
			SystemLog.getLogger().i(TAG, "sendRequestBody() writeMsec=", writeMsec, ", url", this.con.getURL());
		} catch (Exception e) {
			outputStream.close();
			this.disconnect();
			throw e;
		}
	}

	private HttpOp setAcceptType(String type) {
		this.con.setRequestProperty("ACCEPT", type);
		return this;
	}

	private void setConnectTimeoutMsec(int connectTimeoutMsec) {
		this.con.setConnectTimeout(connectTimeoutMsec);
	}

	private HttpOp setMethod(String method) throws Exception {
		this.con.setRequestMethod(method);
		return this;
	}

	private HttpOp setMethodPost() throws Exception {
		return this.setMethod("POST");
	}

	private void setReadTimeoutMsec(int readTimeoutMsec) {
		this.con.setReadTimeout(readTimeoutMsec);
	}

	/**
	 * doOutput must be set before connecting; a null body leaves the request without one.
	 */
	private void setRequestBody(String body) {
		this.requestBody = body;
		this.con.setDoOutput(this.requestBody != null);
	}

	private HttpOp setRequestContentType(String type) {
		this.con.setRequestProperty("Content-Type", type);
		return this;
	}

	private HttpOp setRequestContentTypeJson() {
		return this.setRequestContentType("application/json");
	}

	public HttpOp addHeader(String key, String value){
		this.con.addRequestProperty(key, value);
		return this;
	}

	/**
	 * Does nothing once login has expired. With PiNxt enabled, it sets a Bearer Authorization
	 * header only when a non-empty token exists; otherwise the account consumer signs the request.
	 * Call this before any read, since headers cannot change after connect.
	 */
	public HttpOp addOAuthHeader() throws Exception {
		if (!ControllerFactory.INSTANCE.getLoginController().isLoginExpired()) {

			if(PresentationFactory.getConfigSettingsPresentationData().getSettings().getPiNxtEnabled()){
				String authToken  = DomainFactory.getAccountDomainData().getAccount().getAuthToken();

				if(authToken != null && !authToken.isEmpty()){
					StringBuilder auth = new StringBuilder();
					auth.append(BEARER_AUTH_HEADER).append(" ").append(authToken);
					new HttpURLConnectionRequestAdapter(this.con).setHeader(OAUTH2_AUTHORIZATION, auth.toString());
				}
			}
			else {
				DomainFactory.getAccountDomainData().getConsumer().sign(new HttpURLConnectionRequestAdapter(this.con));
			}
		}
		return this;
	}

	/**
	 * Connects if needed, then returns when the status equals any of the listed codes. Otherwise
	 * it disconnects and throws HttpException with the URL, code and message; an empty list always
	 * throws.
	 */
	public void assertResponse(int... responseCodes) throws Exception {
		this.connect();

		HttpException exception;
		int responseCode = this.con.getResponseCode();
		for (int validResponseCode : responseCodes) {
			if (validResponseCode == responseCode) {
				return;
			}
		}

		exception = new HttpException(this.con.getURL().toString(), responseCode, this.con.getResponseMessage());

		this.disconnect();
		throw exception;
	}

	public HttpOp assertResponseOk() throws Exception {
		this.assertResponse(HttpURLConnection.HTTP_OK);
		return this;
	}

	/**
	 * Errors from disconnect are logged and swallowed, so cleanup in failure paths cannot replace
	 * the original exception.
	 */
	public void disconnect() {
		try {
			this.con.disconnect();
		} catch (Throwable t) {
			SystemLog.getLogger().e(TAG, "disconnect()", t);
		}
	}

	public int getResponseCode() throws Exception {
		this.connect();
		return this.con.getResponseCode();
	}

	public URL getUrl(){
		if(null != con){
			return con.getURL();
		}
		return null;
	}

	public <T> T readJsonMapped(Class<T> gsonClass) throws Exception {
		this.connect();
		return this.readJsonMappedFromStream(gsonClass, this.con.getInputStream());
	}

	/**
	 * For error responses, where the body is exposed through getErrorStream rather than
	 * getInputStream.
	 */
	public <T> T readJsonMappedFromErrorStream(Class<T> gsonClass) throws Exception {
		this.connect();
		return this.readJsonMappedFromStream(gsonClass, this.con.getErrorStream());
	}

	/**
	 * HttpURLConnection.getInputStream throws for status codes of 400 and above, so this falls
	 * back to the error stream. That lets one call map both success and error bodies.
	 */
	public <T> T readJsonMappedFromInputOrErrorStream(Class<T> gsonClass) throws Exception {
		T result;
		try {
			result = this.readJsonMappedFromInputStream(gsonClass);
		} catch (Exception e1) {
			SystemLog.getLogger().i(TAG, "readJsonMappedFromInputOrErrorStream() ", e1);
			result = this.readJsonMappedFromErrorStream(gsonClass);
		}

		return result;
	}

	public HttpOp setAcceptTypeJson() {
		return this.setAcceptType("application/json");
	}

	public HttpOp setMethodDelete() throws Exception {
		return this.setMethod("DELETE");
	}

	public HttpOp setMethodGet() throws Exception {
		return this.setMethod("GET");
	}

	public HttpOp setMethodPut() throws Exception {
		return this.setMethod("PUT");
	}

	/**
	 * Sets the body and the JSON Content-Type together; the method must be changed separately, for
	 * example with setMethodPut, since the constructor leaves it as GET.
	 */
	public HttpOp setRequestBodyJson(String jsonBody) {
		this.setRequestBody(jsonBody);
		return this.setRequestContentTypeJson();
	}

	/**
	 * Static and shared, so it applies to every HttpOp constructed afterwards; passing null
	 * removes it.
	 */
	public static void setHttpOpModifier(HttpOpModifier modifier) {
		HttpOp.httpOpModifier = modifier;
	}
}
