/*
 * Request body whose fields are written to JSON under the snake-case names in its annotations;
 * every field is set once by the constructor and none can be read back through this class.
 */
package com.velbelix.data.models;

import com.google.gson.annotations.SerializedName;

@SuppressWarnings("unused")
public class AutoAccessAuthorizeBody {

	@SerializedName("oauth_token")
	private String oauthToken;

	@SerializedName("xoauth_device_type")
	private String xoauthDeviceType;

	@SerializedName("xoauth_device_id")
	private String xoauthDeviceId;

	@SerializedName("xis_secure")
	private String xisSecure;

	/**
	 * The constructor always overwrites this default.
	 */
	@SerializedName("supportMDUBulk")
	private boolean supportMDUBulk = false;

	public AutoAccessAuthorizeBody (final String oauthToken, final String xoauthDeviceType, final String xoauthDeviceId, final String xisSecure, final boolean supportMDUBulk) {
		this.oauthToken = oauthToken;
		this.xoauthDeviceType = xoauthDeviceType;
		this.xoauthDeviceId = xoauthDeviceId;
		this.xisSecure = xisSecure;
		this.supportMDUBulk = supportMDUBulk;
	}

}
