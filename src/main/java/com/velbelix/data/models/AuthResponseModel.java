/*
 * Holds the fields of an authorization response, mapped by Gson from the serialized names in the
 * annotations and exposed through getters; the nested subclass adds two more fields.
 */
package com.velbelix.data.models;

import com.google.gson.annotations.SerializedName;

import org.jetbrains.annotations.Nullable;

public class AuthResponseModel {

    /**
     * Accepts the value under either username or xoauth_username, so both response shapes fill the
     * same field.
     */
    @SerializedName (value = "username", alternate = "xoauth_username")
    private String username;

    @SerializedName ("oauth_verifier")
    private String oauthVerifier;

    @SerializedName ("xoauth_device_verifier")
    private String xoauthDeviceVerifier;

    @SerializedName ("xoauth_account_type")
    private String xoauthAccountType;

    @SerializedName ("xoauth_classification")
    private String xoauthClassification;

    @SerializedName ("xoauth_device_registration")
    private String xoauthDeviceRegistration;

    /**
     * Has no annotation, so Gson matches it by the field name itself.
     */
    private String communityName;

    @Nullable
    public String getUsername() {
        return username;
    }

    public String getOauthVerifier() {
        return oauthVerifier;
    }

    public String getXoauthDeviceVerifier() {
        return xoauthDeviceVerifier;
    }

    public String getXoauthAccountType() {
        return xoauthAccountType;
    }

    public String getXoauthClassification() {
        return xoauthClassification;
    }

    public String getCommunityName() { return communityName; }

    public static final class SpecUAuthResponseModel extends AuthResponseModel {

        @SerializedName(value = "university_id")
        private String universityId;

        /**
         * The hyphen in this key cannot appear in a Java field name, so the explicit name is
         * required.
         */
        @SerializedName(value = "x-trustedAuthId")
        private String trustedAuthId;

        public String getTrustedAuthId() {
            return trustedAuthId;
        }

    }
}
