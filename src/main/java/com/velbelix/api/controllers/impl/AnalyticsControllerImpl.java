/*
 * Satisfies the AnalyticsController contract without recording anything: each void method ignores
 * its arguments, including every concurrency event field and token value. Callers can use it
 * wherever an AnalyticsController is needed, and no call has side effects.
 */
package com.velbelix.api.controllers.impl;

import com.velbelix.api.controllers.AnalyticsController;
import com.velbelix.data.models.ApiResponseLog;
import com.velbelix.data.models.ConcurrencyEventType;
import com.velbelix.data.models.settings.Settings;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class AnalyticsControllerImpl implements AnalyticsController {

    /* This is stubbed out implementation for Analytics Controller; all methods are no-ops. */
    @Override
    public void setAuthorization(String authorization) {
    }

    @Override
    public void loginStartAutoAccess() {

    }

    @Override
    public void loginStartResumeSession() {

    }

    @Override
    public void loginStartVerifierAuth() {

    }

    @Override
    public void concurrencyChangeTrack(@Nullable Integer bodySchemaVersion, @NotNull ConcurrencyEventType eventName, boolean success,
                                       @Nullable String bodyConcurrencyId, @Nullable Integer bodyConcurrencyNumber, @Nullable String bodyCurrentCdvrEntityId, @Nullable String responseSpanId,
                                       @Nullable List<String> responseHeaderManifestVersion, @Nullable List<String> responseHeaderContentVersion, @Nullable String correlationId) {

    }

    /**
     * Returns 0 for every input, whether negative, zero or very large, so any caller that uses the
     * normalized time always gets zero.
     */
    @Override
    public long normalizeResponseTimeMs(long responseTimeMs) {
        return 0;
    }

    /**
     * All eleven request fields, including the nullable errorLevel and the two Integer values, are
     * dropped; no request is tracked.
     */
    @Override
    public void requestTrack(int statusCode, String method, long duration, int retryCount, String requestId, String url, boolean success, String failureReason, Boolean errorLevel, Integer url1, Integer method1) {

    }

    @Override
    public void updateExperimentConfigurations(Settings settings) {

    }

    @Override
    public void trackTokenAuthFailure(String errorKey, String refreshToken) {

    }

    @Override
    public void trackRefreshToken(String refreshToken, long refreshTokenExpiry) {

    }

    @Override
    public void trackApiResponseLog(ApiResponseLog apiResponseLog) {

    }
}
