/*
 * Rewrites each outgoing OkHttp request before sending it, in a fixed order: it may clear the JVM
 * proxy properties, then adds an entitlements flag, the API-config default headers and an optional
 * User-Agent override. It then authenticates the call with either a Bearer token or an OAuth 1
 * signature, depending on a config setting. The response goes to checkForAltCustExp, and for
 * configured paths a size-limited copy of the response is logged. The static shouldDisableProxy
 * flag is shared by every instance.
 */
package com.velbelix.data.retrofit;

import com.velbelix.api.controllers.ControllerFactory;
import com.velbelix.api.domain.DomainFactory;
import com.velbelix.api.presentation.PresentationFactory;
import com.velbelix.data.base.SpectrumException;
import com.velbelix.data.models.ApiResponseLog;
import com.velbelix.logging.SystemLog;

import java.io.IOException;
import java.util.Map;

import oauth.signpost.AbstractOAuthConsumer;
import oauth.signpost.OAuthConsumer;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import se.akerfeldt.okhttp.signpost.OkHttpOAuthConsumer;

/**
 * The SpectrumInterceptor sets the common headers on outgoing calls, authorizes or signs them,
 * and logs the responses for the configured paths.
 */
public class SpectrumInterceptor implements Interceptor
{
    private static final String LOG_TAG                     = "SpectrumInterceptor";

    private static final String USER_AGENT_HEADER_KEY       = "User-Agent";
    private static final String ENTITLEMENTS_HEADER_KEY     = "X-Entitlements-2-Only";
    private static final String ENTITLEMENTS_HEADER_VALUE   = "true";
    private static final String OAUTH2_AUTHORIZATION        = "Authorization";
    private static final String BEARER_AUTH_HEADER          = "Bearer";
    // Host whose requests get no Bearer token
    private static final String EAS_WHITELISTED_HOST = "linear.stvacdn.velbelix.com";

    /**
     * False until setShouldDisableProxy is called; being static, one setting covers all instances.
     */
    private static boolean shouldDisableProxy;

    /**
     * This method adds the headers for X-Entitlements-2-Only and User-Agent to the intercepted chain, and then either
     * adds a Bearer token or signs the request with the OAuth consumer.
     * @param chain The chain to intercept.
     * @return The response to the chain, given the added values.
     * @throws SpectrumException if signing the request or proceeding with it fails
     */
    @Override
    public Response intercept(final Chain chain) throws SpectrumException
    {
        Response response;

        // Runs on every call, so a proxy property set again after the flag was raised is cleared
        // on the next request.
        disableProxy();
        final Request originalRequest 	    = chain.request();
        Request requestWithSpecialHeaders;
        Request.Builder requestBuilder      = originalRequest.newBuilder();

        requestBuilder.header(ENTITLEMENTS_HEADER_KEY, ENTITLEMENTS_HEADER_VALUE);

        // Config headers use addHeader, so they sit beside any same-named header already present.
        // The User-Agent and Authorization steps below use header(), which replaces every value of
        // that name, so those two override a config entry with the same name.
        attachApiConfigHeaders(requestBuilder);

        // override the User-Agent with the http.agent property when it is set
        String user_agent_override = System.getProperty("http.agent");
        if (user_agent_override != null && !user_agent_override.isEmpty()) requestBuilder.header(USER_AGENT_HEADER_KEY, user_agent_override);

        // When this setting is true, the request gets a Bearer token; otherwise it is signed with
        // the account's OAuth consumer.
        if ( PresentationFactory.getConfigSettingsPresentationData().getSettings().getPiNxtEnabled() )
        {   // add the Bearer token except for the whitelisted host
            if( !(chain.request().url().host().equals(EAS_WHITELISTED_HOST)) )
            {
		        String authToken = DomainFactory.getAccountDomainData().getAccount().getAuthToken();
		        // If there is no token, the request is sent without an Authorization header rather
		        // than failing.
		        if (authToken != null && !authToken.isEmpty())
		        {
		            String authHeader = BEARER_AUTH_HEADER + " " + authToken;
		            requestBuilder.header(OAUTH2_AUTHORIZATION, authHeader);
		        }
            }
            requestWithSpecialHeaders = requestBuilder.build();
        }
        else
        {
	        // Signing needs a built Request, so the builder is finished first and the signed copy
	        // replaces it. With no consumer, the request is sent unsigned.
	        requestWithSpecialHeaders = requestBuilder.build();

	        OAuthConsumer oauthConsumer = DomainFactory.getAccountDomainData().getConsumer();
	        if (oauthConsumer != null)
	        {
	            AbstractOAuthConsumer consumer	= new OkHttpOAuthConsumer(oauthConsumer.getConsumerKey(), oauthConsumer.getConsumerSecret());
	            consumer.setTokenWithSecret(oauthConsumer.getToken(), oauthConsumer.getTokenSecret());

	            try
	            {
	            	// sign returns a wrapper, and unwrap yields the signed OkHttp Request.
	            	requestWithSpecialHeaders = (Request) consumer.sign(requestWithSpecialHeaders).unwrap();
	            }
	            catch (Exception e)
	            {
	                SystemLog.getLogger().e(LOG_TAG, "Error signing request", e);
	                throw new SpectrumException(e);
	            }
	        }
        }

        // A failure from the network call, from checkForAltCustExp or from logging is logged and
        // rethrown as SpectrumException. In that case, a response that was already received is not
        // returned.
        try
        {
            response = chain.proceed(requestWithSpecialHeaders);
            ControllerFactory.INSTANCE.getAltCustExperienceController().checkForAltCustExp(response);
            if(shouldLogResponse(response))
            {
                logResponse(response);
            }
        }
        catch (Exception e)
        {
        	SystemLog.getLogger().e(LOG_TAG, "Exception in proceed", e);
        	throw new SpectrumException(e);
        }

        return response;
    }

    private void attachApiConfigHeaders(Request.Builder requestBuilder) {
        Map<String, String> apiTransactionHeaders = PresentationFactory.getApiConfigPresentationData().getApiConfig()
            .getDefault().getHeaders();
        ControllerFactory.INSTANCE.getApiConfigController().processHeaders(apiTransactionHeaders);
        if(apiTransactionHeaders!=null) {
            for (Map.Entry<String, String> header : apiTransactionHeaders.entrySet()) {
                requestBuilder.addHeader(header.getKey(), header.getValue());
            }
        }
    }

    /**
     * When the flag is set and either proxy host property is non-empty, logs both values and sets
     * both to empty strings for the whole JVM. The Exception only carries a stack trace into the
     * log and is never thrown.
     */
    public static void disableProxy() {
        if(!shouldDisableProxy)
            return;
        String httpProxyHost = System.getProperty("http.proxyHost", "");
        String httpsProxyHost = System.getProperty("https.proxyHost", "");
        if(httpProxyHost.length()>0 || httpsProxyHost.length()>0) {
            Exception e = new Exception("Disabling proxy http.proxyHost=" + httpProxyHost +
                ", https.proxyHost=" + httpsProxyHost);
            SystemLog.getLogger().e(LOG_TAG, "disableProxy() disabling proxy", e);
            System.getProperties().setProperty("http.proxyHost", "");
            System.getProperties().setProperty("https.proxyHost", "");
        }
    }

    /**
     * peekBody copies at most getLogSizeLimit bytes without consuming the body, so the caller can
     * still read all of it. An IOException here is only logged.
     */
    private void logResponse(Response response) {
        try {
            int sizeLimit = PresentationFactory.getConfigSettingsPresentationData().getSettings().getLogSizeLimit();
            // the logged request headers leave out the credentials
            ApiResponseLog log = new ApiResponseLog(response.request().url().toString(), response.code(),
                response.peekBody(sizeLimit).string(), response.headers().toString(),
                response.request().headers().newBuilder().removeAll(OAUTH2_AUTHORIZATION).build().toString());
            ControllerFactory.INSTANCE.getAnalyticsController().trackApiResponseLog(log);
        } catch (IOException e) {
            SystemLog.getLogger().e(LOG_TAG, "error logging api response", e);
        }
    }

    /**
     * Compares the exact encoded path, without the query string: "/a/b?x=1" matches only if "/a/b"
     * is in the list.
     */
    private boolean shouldLogResponse(Response response) {
        return PresentationFactory.getConfigSettingsPresentationData().getSettings().
            getLogPathsList().contains(response.request().url().encodedPath());
    }

    public static void setShouldDisableProxy(boolean shouldDisable) {
        shouldDisableProxy = shouldDisable;
    }
}
