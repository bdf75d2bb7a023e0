/*
 * Loads entry point definitions from the /nns/V1/entrypoint endpoint and builds URLs from them. A
 * fetch marks the shared EntryPointPresentationData as REFRESH_IN_PROGRESS and sends division,
 * lineup, profile and cdvrEnabled parameters, plus vodId when it is known. On reply it stores an
 * EnumMap of EntryPointSets by name, sets COMPLETE or ERROR, and publishes that state. Each getter
 * reads the stored map, returns null when none is stored, picks a set by name, and returns the
 * first entry point whose replace types equal the supplied replacement keys, with placeholders
 * substituted. Getters therefore find something only after a fetch has succeeded.
 */
package com.velbelix.api.controllers.impl;

import com.velbelix.api.controllers.ControllerFactory;
import com.velbelix.api.controllers.EntryPointController;
import com.velbelix.api.extensions.ClientErrorCodesExtensionsKt;
import com.velbelix.api.presentation.EntryPointPresentationData;
import com.velbelix.api.presentation.PresentationFactory;
import com.velbelix.api.presentation.models.PresentationDataState;
import com.velbelix.data.base.ServiceController;
import com.velbelix.data.base.SpectrumException;
import com.velbelix.data.base.SpectrumSingleObserver;
import com.velbelix.data.models.LineupInfo;
import com.velbelix.data.models.entryPoint.EntryPoint;
import com.velbelix.data.models.entryPoint.EntryPointName;
import com.velbelix.data.models.entryPoint.EntryPointReplaceString;
import com.velbelix.data.models.entryPoint.EntryPointReplaceType;
import com.velbelix.data.models.entryPoint.EntryPointSet;
import com.velbelix.data.models.entryPoint.EntryPointsMap;
import com.velbelix.data.models.search.SearchItem;
import com.velbelix.data.models.stb.StbInfo;
import com.velbelix.data.models.unified.UnifiedCrew;
import com.velbelix.data.models.unified.UnifiedEvent;
import com.velbelix.data.services.apiconfig.Service;
import com.velbelix.persistence.entities.capabilities.CapabilityType;

import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;

public class EntryPointControllerImpl implements EntryPointController {
    /**
     * These are request parameter keys: CDVR_ENABLED is sent on every fetch, and VOD_ID only when
     * set-top or lineup info exists.
     */
    private static final String CDVR_ENABLED = "cdvrEnabled";
    private static final String VOD_ID = "vodId";

    /**
     * Each of the entry point's replace strings in the URI is swapped, in list order and at every
     * occurrence, for the value mapped to that string's replace type. For example, URI "/e/{id}"
     * with replace string "{id}" of type TMS_SERIES_ID and map value "42" gives "/e/42". The
     * caller has already matched the replace types to the map's keys.
     */
    private static String entryPointStringWithReplacedStrings(
            EntryPoint entryPoint,
            Map<EntryPointReplaceType, String> entryPointReplacements) {
        String undecoratedEntryPointUrlAsString = entryPoint.getUri();
        for (EntryPointReplaceString entryPointReplaceString : entryPoint.getReplaceStrings()) {
            final String replaceString = entryPointReplaceString.getReplaceString();
            final EntryPointReplaceType entryPointReplaceType = entryPointReplaceString.getReplaceType();
            undecoratedEntryPointUrlAsString = undecoratedEntryPointUrlAsString.replace(replaceString, entryPointReplacements.get(entryPointReplaceType));
        }
        return undecoratedEntryPointUrlAsString;
    }

    /**
     * Sends one request and returns whatever map EntryPointPresentationData holds when subscribe
     * returns. In async mode the request continues on other threads, so the returned map may come
     * from before this request. In sync mode nothing moves the work off the calling thread, so if
     * the service completes during subscribe, the callback has already stored the new map.
     */
    private static Map<EntryPointName, EntryPointSet> fetchEntryPointsInternal(boolean isSynchronous) {
        final EntryPointPresentationData entryPointData = PresentationFactory.getEntryPointPresentationData();
        // Setting this first makes fetchEntryPointsAsync ignore further calls until this request
        // ends in COMPLETE or an error state.
        entryPointData.setEntryPointsRefreshState(PresentationDataState.REFRESH_IN_PROGRESS);

        // Create params map and fill it with necessary data
        final Map<String, String> params = new HashMap<>();
        final StbInfo stbInfo = PresentationFactory.getStbPresentationData().getStbInfo();
        final LineupInfo lineupInfo = PresentationFactory.getLineupPresentationData().getLineupInfo();
        // Set-top info wins over lineup info. With neither, division falls back to "Online" and
        // lineup to "0"; for example, no StbInfo and a LineupInfo with market M gives division M.
        params.put("division", stbInfo != null ? stbInfo.getMasDivision() : lineupInfo != null ? lineupInfo.getMarket() : "Online");
        params.put("lineup", stbInfo != null ? String.valueOf(stbInfo.getLineupId()) : lineupInfo != null ? lineupInfo.getLineupId() : "0");
        params.put("profile", PresentationFactory.getConfigSettingsPresentationData().getSettings().getAndroidProfileVersion());
        params.put(CDVR_ENABLED, String.valueOf(ControllerFactory.INSTANCE.getCapabilitiesController().isAuthorizedFor(CapabilityType.Cdvr)));
        // Either source is enough here; the ternary prefers set-top info, so lineupInfo is read
        // only when stbInfo is null and lineupInfo is not.
        if (stbInfo != null || lineupInfo != null) {
            params.put(VOD_ID, stbInfo != null ? stbInfo.getVodId() : lineupInfo.getVodId());
        }
        // The same path literal appears again in onFailure for the error code, so the two must
        // change together.
        Single<EntryPointsMap> single = ServiceController.INSTANCE
                .newEntryPointService(ServiceController.INSTANCE.getServiceRequestConfig(new Service.Nns()))
                .getEntryPoints("/nns/V1/entrypoint", params);

        // Only async mode moves subscription to io and delivery to computation.
        if (!isSynchronous) {
            single = single.subscribeOn(Schedulers.io()).observeOn(Schedulers.computation());
        }

        single.subscribe(new SpectrumSingleObserver<EntryPointsMap>() {
            @Override
            public void onSucceed(EntryPointsMap entryPointsMap) {
                // A fresh map replaces the stored one wholesale, so names missing from this reply
                // disappear. Sets without a name are dropped, and a later set with a duplicate
                // name overwrites the earlier one.
                final EnumMap<EntryPointName, EntryPointSet> entryPoints = new EnumMap<>(EntryPointName.class);
                for (EntryPointSet entryPointSet: entryPointsMap.getEntryPointList()) {
                    if (entryPointSet.getName() != null) {
                        entryPoints.put(entryPointSet.getName(), entryPointSet);
                    }
                }
                // The map and the COMPLETE state are stored before publishing, so subscribers that
                // read them when notified see the new values.
                entryPointData.setEntryPoints(entryPoints);
                entryPointData.setEntryPointsRefreshState(PresentationDataState.COMPLETE);
                entryPointData.getEntryPointPublishSubject().onNext(entryPointData.getEntryPointsRefreshState());
            }

            @Override
            public void onFailure(SpectrumException exception) {
                // The stored map is left as it was; only the state changes to the error value, and
                // that state is published.
                PresentationDataState errorState = PresentationDataState.ERROR;
                ClientErrorCodesExtensionsKt.setErrorCode(errorState, exception, "/nns/V1/entrypoint");
                entryPointData.setEntryPointsRefreshState(errorState);
                entryPointData.getEntryPointPublishSubject().onNext(entryPointData.getEntryPointsRefreshState());
            }
        });
        return entryPointData.getEntryPoints();
    }

    /**
     * A null set, an empty set or no matching entry point gives null. With a null replacement map,
     * the first entry point's URI is returned as stored, placeholders untouched. Otherwise the
     * first entry point whose replace types equal the map's key set is used, so one expecting only
     * TMS_PERSON_ID is skipped when both TMS_PERSON_ID and TMS_PROVIDER_PROGRAM_ID are supplied.
     */
    private static String getEntryPointUrlWithReplaceTypes(EntryPointSet entryPointSet, Map<EntryPointReplaceType, String> entryPointReplacements) {
        if (entryPointSet != null) {
            for (EntryPoint entryPoint : entryPointSet.getEntryPoints()) {
                if (entryPointReplacements == null) {
                    return entryPoint.getUri();
                } else if (entryPoint.getReplaceTypes().equals(entryPointReplacements.keySet())) {
                    return entryPointStringWithReplacedStrings(entryPoint, entryPointReplacements);
                }
            }
        }
        return null;
    }

    @Override
    public void fetchEntryPointsAsync() {
        // Calls made during a refresh are dropped, so repeated async calls do not stack requests;
        // the sync path has no such check.
        if (PresentationFactory.getEntryPointPresentationData().getEntryPointsRefreshState() != PresentationDataState.REFRESH_IN_PROGRESS) {
            fetchEntryPointsInternal(false);
        }
    }

    @Override
    public synchronized Map<EntryPointName, EntryPointSet> fetchEntryPointsSync() {
        return fetchEntryPointsInternal(true);
    }

    @Override
    public String getCategoryUrl() {
        final Map<EntryPointName, EntryPointSet> entryPoints = PresentationFactory.getEntryPointPresentationData().getEntryPoints();
        if (entryPoints == null) {
            return null;
        }
        // Passing no replacements returns the first CATEGORY entry point's URI with any
        // placeholders left in place.
        return getEntryPointUrlWithReplaceTypes(entryPoints.get(EntryPointName.CATEGORY), null);
    }

    @Override
    public String getCdvrRecordingsUrl() {
        final Map<EntryPointName, EntryPointSet> entryPoints = PresentationFactory.getEntryPointPresentationData().getEntryPoints();
        if (entryPoints == null) {
            return null;
        }
        // With a stored map that lacks a CDVR set, get yields null and the helper returns null as
        // well.
        return getEntryPointUrlWithReplaceTypes(entryPoints.get(EntryPointName.CDVR), null);
    }

    @Override
    public String getEventUrl(UnifiedEvent event, EntryPointReplaceType entryPointReplaceType) {
        final Map<EntryPointName, EntryPointSet> entryPoints = PresentationFactory.getEntryPointPresentationData().getEntryPoints();
        if (entryPoints == null) {
            return null;
        }
        final Map<EntryPointReplaceType, String> entryPointReplacements = new EnumMap<>(EntryPointReplaceType.class);
        // Only the first TMS program id is used, filed under the caller's type, so the EVENT set
        // needs an entry point whose only replace type is that one. The event must have at least
        // one program id.
        entryPointReplacements.put(entryPointReplaceType, event.getTmsProgramIds().get(0));
        return getEntryPointUrlWithReplaceTypes(entryPoints.get(EntryPointName.EVENT), entryPointReplacements);
    }

    @Override
    public String getEventUrlById(String id, EntryPointReplaceType entryPointReplaceType) {
        final Map<EntryPointName, EntryPointSet> entryPoints = PresentationFactory.getEntryPointPresentationData().getEntryPoints();
        if (entryPoints == null) {
            return null;
        }
        final Map<EntryPointReplaceType, String> entryPointReplacements = new EnumMap<>(EntryPointReplaceType.class);
        entryPointReplacements.put(entryPointReplaceType, id);
        // TMS_SERIES_ID selects the SERIES set and every other type uses EVENT; for example, id
        // "7" with TMS_SERIES_ID fills the series placeholder of a SERIES entry point with 7.
        final EntryPointSet entryPointSet = entryPointReplaceType == EntryPointReplaceType.TMS_SERIES_ID ?
                entryPoints.get(EntryPointName.SERIES) :
                entryPoints.get(EntryPointName.EVENT);
        return getEntryPointUrlWithReplaceTypes(entryPointSet, entryPointReplacements);
    }

    @Override
    public String getMyLibraryUrl() {
        final Map<EntryPointName, EntryPointSet> entryPoints = PresentationFactory.getEntryPointPresentationData().getEntryPoints();
        if (entryPoints == null) {
            return null;
        }
        return getEntryPointUrlWithReplaceTypes(entryPoints.get(EntryPointName.MY_LIBRARY), null);
    }

    @Override
    public String getPersonalizedUrl() {
        final Map<EntryPointName, EntryPointSet> entryPoints = PresentationFactory.getEntryPointPresentationData().getEntryPoints();
        if (entryPoints == null) {
            return null;
        }
        return getEntryPointUrlWithReplaceTypes(entryPoints.get(EntryPointName.PERSONALIZED), null);
    }

    @Override
    public String getSearchUrl(SearchItem searchItem) {
        final Map<EntryPointName, EntryPointSet> entryPoints = PresentationFactory.getEntryPointPresentationData().getEntryPoints();
        if (entryPoints == null) {
            return null;
        }
        final Map<EntryPointReplaceType, String> entryPointReplacements = new EnumMap<>(EntryPointReplaceType.class);
        EntryPointName entryPointName = null;
        // SERIES and PRODUCT both use SIMILAR_TO but supply different keys, so each matches a
        // different entry point inside that set. PERSON supplies two keys and picks a set by role.
        switch (searchItem.getType()) {
        case SERIES:
            entryPointReplacements.put(EntryPointReplaceType.TMS_SERIES_ID, String.valueOf(searchItem.getTmsSeriesId()));
            entryPointName = EntryPointName.SIMILAR_TO;
            break;
        case PRODUCT:
            entryPointReplacements.put(EntryPointReplaceType.TMS_PROVIDER_PROGRAM_ID, searchItem.getTmsProgramId());
            entryPointName = EntryPointName.SIMILAR_TO;
            break;
        case PERSON:
            entryPointReplacements.put(EntryPointReplaceType.TMS_PERSON_ID, searchItem.getTmsPersonId());
            entryPointReplacements.put(EntryPointReplaceType.TMS_PROVIDER_PROGRAM_ID, searchItem.getTmsProgramId());
            final UnifiedCrew.UnifiedCrewRoleType personRole = searchItem.getPersonRole();
            switch (personRole) {
            case ACTOR:
                entryPointName = EntryPointName.ACTOR;
                break;
            case WRITER:
                entryPointName = EntryPointName.WRITER;
                break;
            case DIRECTOR:
                entryPointName = EntryPointName.DIRECTOR;
                break;
            // Roles other than ACTOR, WRITER and DIRECTOR leave the name null, so no set is found
            // and the result is null.
            default:
                break;
            }
            break;
        case SEARCH:
            entryPointReplacements.put(EntryPointReplaceType.SEARCH_STRING, searchItem.getSearchStringMatch());
            entryPointName = EntryPointName.AUTO_COMPLETE;
            break;
        case RESULTS:
            // RESULTS items already carry their own URI, so no entry point is consulted, though a
            // null stored map still returns null first.
            return searchItem.getUri();
        default:
            break;
        }
        // When no case set a name, the lookup finds no set and the helper returns null.
        return getEntryPointUrlWithReplaceTypes(entryPoints.get(entryPointName), entryPointReplacements);
    }

    @Override
    public String getSurferUrl() {
        final Map<EntryPointName, EntryPointSet> entryPoints = PresentationFactory.getEntryPointPresentationData().getEntryPoints();
        if (entryPoints == null) {
            return null;
        }
        return getEntryPointUrlWithReplaceTypes(entryPoints.get(EntryPointName.SURFER), null);
    }

    @Override
    public String getVodAssetUrl(UnifiedEvent event) {
        final Map<EntryPointName, EntryPointSet> entryPoints = PresentationFactory.getEntryPointPresentationData().getEntryPoints();
        if (entryPoints == null) {
            return null;
        }
        final Map<EntryPointReplaceType, String> entryPointReplacements = new EnumMap<>(EntryPointReplaceType.class);
        EntryPointName entryPointName;
        // An event counts as a series if it is flagged as one or has a series id string. A flagged
        // series without that id returns null rather than falling back to EVENT.
        if (event.isSeries() || event.getTmsSeriesIdStr() != null) {
            entryPointName = EntryPointName.SERIES;
            String tmsSeriesId = event.getTmsSeriesIdStr();
            if (tmsSeriesId == null) {
                return null;
            }
            entryPointReplacements.put(EntryPointReplaceType.TMS_SERIES_ID, tmsSeriesId);
        } else {
            entryPointName = EntryPointName.EVENT;
            // Non-series events use their first TMS program id, always under
            // TMS_PROVIDER_PROGRAM_ID, unlike getEventUrl, where the caller picks the type.
            entryPointReplacements.put(EntryPointReplaceType.TMS_PROVIDER_PROGRAM_ID, event.getTmsProgramIds().get(0));
        }

        return getEntryPointUrlWithReplaceTypes(entryPoints.get(entryPointName), entryPointReplacements);
    }

    @Override
    public String getVodPortalUrl() {
        final Map<EntryPointName, EntryPointSet> entryPoints = PresentationFactory.getEntryPointPresentationData().getEntryPoints();
        if (entryPoints == null) {
            return null;
        }
        // Like the other parameterless getters, this returns the first VOD_PORTAL entry point's
        // URI as stored.
        return getEntryPointUrlWithReplaceTypes(entryPoints.get(EntryPointName.VOD_PORTAL), null);
    }

    @Override
    public String getVodStoreUrl() {
        final Map<EntryPointName, EntryPointSet> entryPoints = PresentationFactory.getEntryPointPresentationData().getEntryPoints();
        if (entryPoints == null) {
            return null;
        }
        // This returns null both before any successful fetch and when the last fetched reply had
        // no VOD_STORE set.
        return getEntryPointUrlWithReplaceTypes(entryPoints.get(EntryPointName.VOD_STORE), null);
    }
}
