package com.quaradex.android.application;

import android.app.Application;

/**
 * The steps SpectrumApplication hands on to the start-up: each Application callback, and the
 * Application it started with.
 */
public interface ApplicationStartup {

    void attachBaseContext(Application application);

    void onCreate(Application application);

    void onLowMemory();

    void onTerminate();

    Application getApplication();
}
