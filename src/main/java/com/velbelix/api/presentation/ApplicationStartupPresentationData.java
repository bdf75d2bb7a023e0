package com.velbelix.api.presentation;

import com.velbelix.api.presentation.models.PresentationDataState;
import com.velbelix.api.presentation.models.RequiredAppStartupServices;
import com.velbelix.api.presentation.models.RequiredUserStartupServices;
import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.PublishSubject;
import java.util.Collections;
import java.util.EnumSet;
import java.util.Set;
import kotlin.Unit;

/**
 * Progress of the application startup (before sign-in) and of the user startup (after it).
 */
public class ApplicationStartupPresentationData {
    private final BehaviorSubject<PresentationDataState> appStartupSubject = BehaviorSubject.create();
    private final BehaviorSubject<PresentationDataState> userStartupSubject = BehaviorSubject.create();
    private final PublishSubject<Unit> showEulaSubject = PublishSubject.create();
    private long applicationStartTime;
    private final Set<RequiredAppStartupServices> completedAppStartupServices = Collections.synchronizedSet(EnumSet.noneOf(RequiredAppStartupServices.class));
    private final Set<RequiredUserStartupServices> completedUserStartupServices = Collections.synchronizedSet(EnumSet.noneOf(RequiredUserStartupServices.class));

    public BehaviorSubject<PresentationDataState> getAppStartupSubject() {
        return appStartupSubject;
    }

    public BehaviorSubject<PresentationDataState> getUserStartupSubject() {
        return userStartupSubject;
    }

    public PublishSubject<Unit> getShowEulaSubject() {
        return showEulaSubject;
    }

    public long getApplicationStartTime() {
        return applicationStartTime;
    }

    public void setApplicationStartTime(long applicationStartTime) {
        this.applicationStartTime = applicationStartTime;
    }

    public Set<RequiredAppStartupServices> getCompletedAppStartupServices() {
        return completedAppStartupServices;
    }

    public Set<RequiredUserStartupServices> getCompletedUserStartupServices() {
        return completedUserStartupServices;
    }

    public void addCompletedAppStartupServices(RequiredAppStartupServices service) {
        completedAppStartupServices.add(service);
    }

    public void clearCompletedAppStartupServices() {
        completedAppStartupServices.clear();
    }

    public void addCompletedUserStartupServices(RequiredUserStartupServices service) {
        completedUserStartupServices.add(service);
    }

    public void clearCompletedUserStartupServices() {
        completedUserStartupServices.clear();
    }

}
