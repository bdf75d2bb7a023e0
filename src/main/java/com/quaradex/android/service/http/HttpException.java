/*
 * Checked exception that carries the URL, status code and status message of a response that failed
 * HttpOp's expected-code check; all three are also folded into its message.
 */
package com.quaradex.android.service.http;

public class HttpException extends Exception {
	private int responseCode;
	private String responseMessage;
	private String url;

	public HttpException(String url, int responseCode, String responseMsg) {
		super("url=" + url + ", code=" + responseCode + ", msg=" + responseMsg);
		this.url = url;
		this.responseCode = responseCode;
		this.responseMessage = responseMsg;
	}

	public int getResponseCode() {
		return this.responseCode;
	}

	public String getResponseMessage() {
		return this.responseMessage;
	}

	public String getUrl() {
		return this.url;
	}
}
