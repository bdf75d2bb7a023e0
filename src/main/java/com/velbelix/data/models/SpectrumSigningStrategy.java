package com.velbelix.data.models;

import java.util.Iterator;
import java.util.Map;
import java.util.SortedSet;

import oauth.signpost.OAuth;
import oauth.signpost.http.HttpParameters;
import oauth.signpost.http.HttpRequest;
import oauth.signpost.signature.SigningStrategy;

/**
 * Writes the OAuth Authorization header, including oauth_, x_oauth_ and xoauth parameters.
 */
@SuppressWarnings({"SimplifiableIfStatement", "unused"})
public class SpectrumSigningStrategy implements SigningStrategy {

	private static final long serialVersionUID = 1L;

	public HttpParameters getOAuthParameters(HttpParameters params) {
		HttpParameters result = new HttpParameters();
		for (Map.Entry<String, SortedSet<String>> entry : params.entrySet()) {
			String key = entry.getKey();
			// Keeps only oauth_, x_oauth_ and xoauth keys, e.g. xoauth_device_id; everything else
			// stays out of the header.
			if (key.startsWith("oauth_") || key.startsWith("x_oauth_") || key.startsWith("xoauth")) {
				result.put(key, entry.getValue());
			}
		}
		return result;
	}

	/**
	 * Builds the OAuth Authorization header with the given signature and sets it on the request.
	 *
	 * @param signature
	 *            the signature created for the request
	 * @param request
	 *            the request
	 * @param requestParams
	 *            the request parameters
	 * @return the OAuth Authorization header
	 */
	public String writeSignature(String signature, HttpRequest request, HttpParameters requestParams) {
		StringBuilder sb = new StringBuilder();
		sb.append("OAuth ");

		// realm, when present, comes before all oauth parameters.
		if (requestParams.containsKey("realm")) {
			sb.append(requestParams.getAsHeaderElement("realm"));
			sb.append(", ");
		}

		HttpParameters oauthParams = this.getOAuthParameters(requestParams);
		// The true flag percent-encodes the signature before storing it.
		oauthParams.put("oauth_signature", signature, true);

		// HttpParameters keeps keys sorted, so entries appear in key order.
		Iterator<String> iter = oauthParams.keySet().iterator();
		while (iter.hasNext()) {
			String param = iter.next();
			sb.append(oauthParams.getAsHeaderElement(param));
			// Comma separated with no trailing separator.
			if (iter.hasNext()) {
				sb.append(", ");
			}
		}

		String header = sb.toString();
		OAuth.debugOut("Auth Header", header);
		// Sets the header on the request and also returns it.
		request.setHeader("Authorization", header);
		return header;
	}

}
