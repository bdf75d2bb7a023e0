/*
 * Enumerates error kinds, each paired with a camelCase string that serves as its serialized form.
 * ErrorTypeSerializer writes that string when encoding and passes a decoded string back through
 * the companion's lookup, so the string, not the constant name, is what appears in JSON. The
 * lookup map is built once from all constants when the companion is first used. A string that
 * matches no constant makes decoding throw instead of yielding a default.
 */
package com.dranenor.speedtest.sdk.result

import kotlinx.serialization.Serializable

/**
 * Serialization goes through ErrorTypeSerializer instead of the plugin's default enum handling,
 * which would write constant names such as LATENCY_FAILED rather than the strings below.
 */
@Serializable(with = ErrorTypeSerializer::class)
enum class ErrorType(val value: String) {
    /**
     * values() returns constants in this declaration order, so inserting entries shifts ordinals;
     * the serializer depends only on the strings.
     */
    UNKNOWN("unknown"),
    LATENCY_FAILED("latencyFailed"),
    LATENCY_TCP_FAILED("latencyTcpFailed"),
    LATENCY_HTTP_FAILED("latencyHttpFailed"),
    DOWNLOAD_FAILED("downloadFailed"),
    UPLOAD_FAILED("uploadFailed"),
    PACKET_LOSS_FAILED("packetLossFailed"),
    TRACEROUTE_FAILED("tracerouteFailed"),
    TRACEROUTE_CANCELED("tracerouteCanceled"),
    TRACEROUTE_MISSING_HOST("tracerouteMissingHost"),
    TRACEROUTE_HOP_ERROR("tracerouteHopError"),
    TRACEROUTE_HOP_TIMEOUT("tracerouteHopTimeout"),
    TRACEROUTE_HOPMTU_EXCEEDED("tracerouteHopMTUExceeded"),
    TRACEROUTE_HOP_HOST_UNREACHABLE("tracerouteHopHostUnreachable"),
    TRACEROUTE_HOP_NETWORK_UNREACHABLE("tracerouteHopNetworkUnreachable"),
    TRACEROUTE_HOP_PORT_UNREACHABLE("tracerouteHopPortUnreachable"),
    TRACEROUTE_HOP_UNREACHABLE("tracerouteHopUnreachable"),
    METADATA_FAILED("metadataFailed"),
    SERVER_INVALID_STATE("serverInvalidState"),
    SERVER_PROTOCOL_ERROR("serverProtocolError"),
    SERVER_DOWNLOAD_FAILED("serverDownloadFailed"),
    NOT_ENOUGH_SERVERS("notEnoughServers"),
    ADDRESS_LOOKUP_FAILED("addressLookupFailed"),
    INVALID_CONFIG("invalidConfig"),
    CONNECTION_FAILED("connectionFailed"),
    BIND_TO_INTERFACE_FAILED("bindToInterfaceFailed"),
    INVALID_ADDRESS("invalidAddress"),
    INVALID_SOCKET("invalidSocket"),
    SOCKET_READ_FAILED("socketReadFailed"),
    SOCKET_WRITE_FAILED("socketWriteFailed"),
    PROTOCOL_ERROR("protocolError"),
    IMPLEMENTATION_MISSING("implementationMissing"),
    SYSTEM_ERROR("systemError"),
    GET_ADDR_INFO_ERROR("getAddrInfoError"),
    WINDOWS_SOCKETS_ERROR("windowsSocketsError"),
    COCOA_ERROR("cocoaError"),
    SDK_NOT_INITIALIZED("sdkNotInitialized"),
    GUID_NOT_FOUND("guidNotFound"),
    APP_NOT_FOUND("appNotFound"),
    MISSING_MANDATORY_FIELD("missingMandatoryField"),
    SUPPLEMENTAL_DATA_EXCEEDS_MAX_LENGTH("supplementalDataExceedsMaxLength"),
    BACKGROUND_SCAN_FAILED("backgroundScanFailed"),
    RESULT_FETCH_INVALID_RESPONSE("resultFetchInvalidResponse"),
    RESULT_FETCH_PROTOCOL_ERROR("resultFetchProtocolError"),
    RESULT_FETCH_REQUEST_FAILED("resultFetchRequestFailed"),
    RESULT_FETCH_UNEXPECTED_RESULT("resultFetchUnexpectedResult"),
    RESULT_FETCH_INTERNAL_ERROR("resultFetchInternalError"),
    RESULT_FETCH_REQUEST_ERROR("resultFetchRequestError"),
    RESULT_FETCH_RESULT_NOT_FOUND("resultFetchResultNotFound"),
    RESULT_FETCH_INVALID_API_KEY("resultFetchInvalidApiKey"),
    CONFIG_INVALID_CREDENTIALS("configInvalidCredentials"),
    CONFIG_INVALID_PARAM("configInvalidParam"),
    CONFIG_PERMISSION_DENIED("configPermissionDenied"),
    CONFIG_UNKNOWN_ERROR("configUnknownError"),
    CONFIG_INTERNAL_ERROR("configInternalError"),
    CONFIG_NOT_FOUND("configNotFound"),
    CONFIG_OTHER_ERROR("configOtherError"),
    CONFIG_SERVER_SELECTION_FAILED("configServerSelectionFailed"),
    COCOA_ERROR_APP_TRANSPORT_SECURITY_REQUIRES_SECURE_CONNECTION("cocoaErrorAppTransportSecurityRequiresSecureConnection"),
    COCOA_ERROR_BACKGROUND_SESSION_IN_USE_BY_ANOTHER_PROCESS("cocoaErrorBackgroundSessionInUseByAnotherProcess"),
    COCOA_ERROR_BACKGROUND_SESSION_REQUIRES_SHARED_CONTAINER("cocoaErrorBackgroundSessionRequiresSharedContainer"),
    COCOA_ERROR_BACKGROUND_SESSION_WAS_DISCONNECTED("cocoaErrorBackgroundSessionWasDisconnected"),
    COCOA_ERROR_BAD_SERVER_RESPONSE("cocoaErrorBadServerResponse"),
    COCOA_ERROR_BADURL("cocoaErrorBadURL"),
    COCOA_ERROR_CALL_IS_ACTIVE("cocoaErrorCallIsActive"),
    COCOA_ERROR_CANCELLED("cocoaErrorCancelled"),
    COCOA_ERROR_CANNOT_CLOSE_FILE("cocoaErrorCannotCloseFile"),
    COCOA_ERROR_CANNOT_CONNECT_TO_HOST("cocoaErrorCannotConnectToHost"),
    COCOA_ERROR_CANNOT_CREATE_FILE("cocoaErrorCannotCreateFile"),
    COCOA_ERROR_CANNOT_DECODE_CONTENT_DATA("cocoaErrorCannotDecodeContentData"),
    COCOA_ERROR_CANNOT_DECODE_RAW_DATA("cocoaErrorCannotDecodeRawData"),
    COCOA_ERROR_CANNOT_FIND_HOST("cocoaErrorCannotFindHost"),
    COCOA_ERROR_CANNOT_LOAD_FROM_NETWORK("cocoaErrorCannotLoadFromNetwork"),
    COCOA_ERROR_CANNOT_MOVE_FILE("cocoaErrorCannotMoveFile"),
    COCOA_ERROR_CANNOT_OPEN_FILE("cocoaErrorCannotOpenFile"),
    COCOA_ERROR_CANNOT_PARSE_RESPONSE("cocoaErrorCannotParseResponse"),
    COCOA_ERROR_CANNOT_REMOVE_FILE("cocoaErrorCannotRemoveFile"),
    COCOA_ERROR_CANNOT_WRITE_TO_FILE("cocoaErrorCannotWriteToFile"),
    COCOA_ERROR_CLIENT_CERTIFICATE_REJECTED("cocoaErrorClientCertificateRejected"),
    COCOA_ERROR_CLIENT_CERTIFICATE_REQUIRED("cocoaErrorClientCertificateRequired"),
    COCOA_ERROR_DATA_LENGTH_EXCEEDS_MAXIMUM("cocoaErrorDataLengthExceedsMaximum"),
    COCOA_ERROR_DATA_NOT_ALLOWED("cocoaErrorDataNotAllowed"),
    /**
     * Constant names and wire strings are not derived from each other: this name lacks an
     * underscore before DNS while the string reads cocoaErrorDNSLookupFailed. Renaming a constant
     * therefore leaves JSON unchanged, but editing a string changes what is written and what is
     * accepted.
     */
    COCOA_ERRORDNS_LOOKUP_FAILED("cocoaErrorDNSLookupFailed"),
    COCOA_ERROR_DOWNLOAD_DECODING_FAILED_MID_STREAM("cocoaErrorDownloadDecodingFailedMidStream"),
    COCOA_ERROR_DOWNLOAD_DECODING_FAILED_TO_COMPLETE("cocoaErrorDownloadDecodingFailedToComplete"),
    COCOA_ERROR_FILE_DOES_NOT_EXIST("cocoaErrorFileDoesNotExist"),
    COCOA_ERROR_FILE_IS_DIRECTORY("cocoaErrorFileIsDirectory"),
    COCOA_ERROR_FILE_OUTSIDE_SAFE_AREA("cocoaErrorFileOutsideSafeArea"),
    COCOA_ERRORHTTP_TOO_MANY_REDIRECTS("cocoaErrorHTTPTooManyRedirects"),
    COCOA_ERROR_INTERNATIONAL_ROAMING_OFF("cocoaErrorInternationalRoamingOff"),
    COCOA_ERROR_NETWORK_CONNECTION_LOST("cocoaErrorNetworkConnectionLost"),
    COCOA_ERROR_NO_PERMISSIONS_TO_READ_FILE("cocoaErrorNoPermissionsToReadFile"),
    COCOA_ERROR_NOT_CONNECTED_TO_INTERNET("cocoaErrorNotConnectedToInternet"),
    COCOA_ERROR_REDIRECT_TO_NON_EXISTENT_LOCATION("cocoaErrorRedirectToNonExistentLocation"),
    COCOA_ERROR_REQUEST_BODY_STREAM_EXHAUSTED("cocoaErrorRequestBodyStreamExhausted"),
    COCOA_ERROR_RESOURCE_UNAVAILABLE("cocoaErrorResourceUnavailable"),
    COCOA_ERROR_SECURE_CONNECTION_FAILED("cocoaErrorSecureConnectionFailed"),
    COCOA_ERROR_SERVER_CERTIFICATE_HAS_BAD_DATE("cocoaErrorServerCertificateHasBadDate"),
    COCOA_ERROR_SERVER_CERTIFICATE_HAS_UNKNOWN_ROOT("cocoaErrorServerCertificateHasUnknownRoot"),
    COCOA_ERROR_SERVER_CERTIFICATE_NOT_YET_VALID("cocoaErrorServerCertificateNotYetValid"),
    COCOA_ERROR_SERVER_CERTIFICATE_UNTRUSTED("cocoaErrorServerCertificateUntrusted"),
    COCOA_ERROR_TIMED_OUT("cocoaErrorTimedOut"),
    COCOA_ERROR_UNKNOWN("cocoaErrorUnknown"),
    COCOA_ERROR_UNSUPPORTEDURL("cocoaErrorUnsupportedURL"),
    COCOA_ERROR_USER_AUTHENTICATION_REQUIRED("cocoaErrorUserAuthenticationRequired"),
    COCOA_ERROR_USER_CANCELLED_AUTHENTICATION("cocoaErrorUserCancelledAuthentication"),
    COCOA_ERROR_ZERO_BYTE_RESOURCE("cocoaErrorZeroByteResource"),
    INTERNAL_ERROR("internalError"),
    INTERNAL_JSON_ERROR("internalJsonError"),
    INTERNAL_MISSING_DATA_ERROR("internalMissingDataError"),
    INTERNAL_CHARSET_DECODE_ERROR("internalCharsetDecodeError"),
    INTERNAL_UNMARSHALLING_ERROR("internalUnmarshallingError"),
    ANDROID_RUNTIME_EXCEPTION("androidRuntimeException"),
    NS_COCOA_ERROR("nsCocoaError"),
    HTTP_CLIENT("httpClient"),
    HTTP_CONNECT_FAILED("httpConnectFailed"),
    HTTP_REQUEST_FAILED("httpRequestFailed"),
    HTTP_RESPONSE_FAILED("httpResponseFailed"),
    HTTP_CALL_FAILED("httpCallFailed"),
    /**
     * The semicolon after the last constant is required because the companion object body follows
     * the entries.
     */
    NONE("none");

    companion object {
        /**
         * Maps each wire string to its constant, for example "uploadFailed" to UPLOAD_FAILED, so a
         * lookup is a single hash access instead of a scan over every constant.
         */
        private val reverseValues = values().associateBy { it.value }
        /**
         * Matches on the wire string, not the constant name: enumValueOf("latencyFailed") gives
         * LATENCY_FAILED, whereas the standard valueOf would need "LATENCY_FAILED". Being
         * internal, it can only be called from this module, as ErrorTypeSerializer does.
         */
        internal fun enumValueOf(s: String): ErrorType {
            // A string with no entry makes the map return null, and !! then throws
            // NullPointerException, so a differently cased string such as "LatencyFailed" fails
            // decoding instead of mapping to UNKNOWN.
            return reverseValues[s]!!
        }
    }
}
