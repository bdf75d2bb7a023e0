/*
 * Hostname verifier whose verify method returns true for every host name and session.
 */
package com.quaradex.android.service.http;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSession;

class AcceptAllHostnameVerifier implements HostnameVerifier {
	@Override
	public boolean verify(String s, SSLSession sslSession) {
		return true;
	}
}
