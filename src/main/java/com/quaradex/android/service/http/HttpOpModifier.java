/*
 * Callback that each HttpOp constructor invokes to adjust the new request.
 */
package com.quaradex.android.service.http;

public interface HttpOpModifier {
	public void modifyHttpOp(HttpOp httpOp);
}
