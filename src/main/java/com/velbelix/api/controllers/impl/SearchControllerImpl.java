/*
 * Runs three kinds of search (item, free-text query and recommendations) and publishes their
 * results and states to the search presentation data. Each public method reads the entry point
 * migration setting and picks one of two paths. The api-config path takes the endpoint, path and
 * parameters from the service request configuration and sends the request at once. The entry-point
 * path first subscribes to the entry point subject, then starts an entry point fetch, and sends
 * the request when the subject emits. Four Disposable fields hold the pending work, and a new
 * request of a kind disposes the earlier one of that kind first.
 */
package com.velbelix.api.controllers.impl;

import app.core.PersonPlaceholderParams;
import app.core.ProgramPlaceholderParams;
import app.core.SeriesPlaceholderParams;

import android.util.Pair;

import androidx.annotation.NonNull;

import com.velbelix.api.controllers.ControllerFactory;
import com.velbelix.api.controllers.SearchController;
import com.velbelix.api.extensions.ClientErrorCodesExtensionsKt;
import com.velbelix.api.extensions.StringExtensionsKt;
import com.velbelix.api.presentation.ChannelsPresentationData;
import com.velbelix.api.presentation.PresentationFactory;
import com.velbelix.api.presentation.SearchPresentationData;
import com.velbelix.api.presentation.models.PresentationDataState;
import com.velbelix.data.base.ServiceController;
import com.velbelix.data.base.SpectrumException;
import com.velbelix.data.base.SpectrumSingleObserver;
import com.velbelix.data.models.ChannelAvailabilityExtensionKt;
import com.velbelix.data.models.SpectrumChannel;
import com.velbelix.data.models.search.SearchItem;
import com.velbelix.data.models.search.SearchResults;
import com.velbelix.data.models.unified.UnifiedResults;
import com.velbelix.data.models.vod.VodMediaList;
import com.velbelix.data.services.apiconfig.Service;
import com.velbelix.data.services.apiconfig.ServiceRequestConfig;
import com.velbelix.data.utils.ServiceParamsUtil;
import com.velbelix.logging.SystemLog;
import com.velbelix.util.SpectrumPresentationObserver;

import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class SearchControllerImpl implements SearchController
{
	private static final String LOG_TAG = SearchControllerImpl.class.getSimpleName();
	/**
	 * Shared by all three entry-point paths, so starting any of them disposes a wait still pending
	 * from another, and that earlier search is then never sent.
	 */
	private Disposable entryPointSubscription;
	/**
	 * Holds the in-flight item search from either path; replaced on each new item search so a slow
	 * earlier response cannot overwrite a newer one.
	 */
	private Disposable searchItemSubscription;
	private Disposable recommendationsSubscription;
	private Disposable searchSubscription;

	/**
	 * Starts from the common request parameters and adds the result limit as a string, for example
	 * limit 20 gives "limit"="20", replacing any "limit" already in the map.
	 */
	private static Map<String, String> generateSearchServiceParams(final int limit)
	{
		final Map<String, String> paramMap = ServiceParamsUtil.getAllRequestParams();
		paramMap.put("limit", String.valueOf(limit));

		return paramMap;
	}

	@NonNull
	private Pair<ServiceRequestConfig, String> getSearchConfigAndUrlPair(final SearchItem item) {
		String urlPath = "";
		ServiceRequestConfig serviceRequestConfig = null;
		switch (item.getType()) {
			case PERSON:
			{
				// Only ACTOR and DIRECTOR choose an endpoint; the placeholders below get both the
				// program id and the person id.
				switch (item.getPersonRole())
				{
					case ACTOR:
						serviceRequestConfig = ServiceController.INSTANCE.getServiceRequestConfig(Service.Nns.NnsEndpointsType.GetActorV1);
						break;
					case DIRECTOR:
						serviceRequestConfig = ServiceController.INSTANCE.getServiceRequestConfig(Service.Nns.NnsEndpointsType.GetDirectorV1);
						break;
				}

				urlPath = ControllerFactory.INSTANCE.getApiConfigController().replacePlaceholders(
						serviceRequestConfig.getPath(),
						PersonPlaceholderParams.create(
								"tmsId", item.getTmsProgramId(),
								"personId", item.getTmsPersonId()));

				break;
			}
			case SERIES:
				serviceRequestConfig = ServiceController.INSTANCE.getServiceRequestConfig(Service.Nns.NnsEndpointsType.GetSimilarToByTmsSeriesIdV1);
				urlPath = ControllerFactory.INSTANCE.getApiConfigController().replacePlaceholders(
						serviceRequestConfig.getPath(),
						SeriesPlaceholderParams.create("tmsProviderSeriesId", String.valueOf(item.getTmsSeriesId())));
				break;
			case RESULTS:
				urlPath = item.getUri();
				break;
			case SEARCH:
				serviceRequestConfig = ServiceController.INSTANCE.getServiceRequestConfig(Service.Nns.NnsEndpointsType.GetSearchAutoCompleteV1);
				urlPath = serviceRequestConfig.getPath();
				break;
			case PRODUCT:
				serviceRequestConfig = ServiceController.INSTANCE.getServiceRequestConfig(Service.Nns.NnsEndpointsType.GetSimilarToByTmsProviderProgramIdV1);
				urlPath = ControllerFactory.INSTANCE.getApiConfigController().replacePlaceholders(
						serviceRequestConfig.getPath(),
						ProgramPlaceholderParams.create("tmsId", String.valueOf(item.getTmsProgramId())));
				break;
		}
		return new Pair<>(serviceRequestConfig, urlPath);
	}

	/**
	 * MOBILE asks the entry point controller to build the URL from the item, TELEVISION reuses the
	 * URI already on the item, and any other platform gets an empty string.
	 */
	private String getSearchUriForPlatform(final SearchItem item, final SearchPresentationData.SearchPlatform searchPlatform) {
		String uri;
		switch (searchPlatform) {
			case MOBILE:
				uri = ControllerFactory.INSTANCE.getEntryPointController().getSearchUrl(item);
				break;
			case TELEVISION:
				uri = item.getUri();
				break;
			default:
				uri = "";
				break;
		}
		return uri;
	}


	/**
	 * Sends a unified-results request for an item using the configured endpoint for its type;
	 * success stores the results and emits COMPLETE, failure logs the item type and emits ERROR.
	 */
	private void searchOnItemApiConfig(final SearchItem item, int limit) {
		unSubscribeFromItemSearch();

		final SearchPresentationData searchPresentationData = PresentationFactory.getSearchPresentationData();
		Pair<ServiceRequestConfig, String> configAndUrlPath = getSearchConfigAndUrlPair(item);
		ServiceRequestConfig serviceRequestConfig = configAndUrlPath.first;
		String uri = configAndUrlPath.second;

		Map<String, String> params = generateSearchServiceParams(limit);

		// A null config happens for RESULTS items; the request then carries only the common
		// parameters and the limit.
		if (serviceRequestConfig != null) {
			params.putAll(ControllerFactory.INSTANCE.getApiConfigController().processParameters(serviceRequestConfig.getParams(), null));
		}

		// The request runs on the io scheduler and both callbacks run on the computation
		// scheduler, so the presentation subjects emit from a computation thread.
		searchItemSubscription = ServiceController.INSTANCE.newSearchService(serviceRequestConfig)
				.getUnifiedResults(uri, params)
				.subscribeOn(Schedulers.io())
				.observeOn(Schedulers.computation())
				.subscribeWith(new SpectrumSingleObserver<UnifiedResults>()
				{
					@Override
					public void onSucceed(final UnifiedResults response)
					{
						searchPresentationData.setUnifiedResults(response);
						searchPresentationData.getUnifiedResultsUpdatedSubject().onNext(PresentationDataState.COMPLETE);
					}

					@Override
					public void onFailure(final SpectrumException exception)
					{
						SystemLog.getLogger().e(LOG_TAG, "Error retrieving UnifiedResult of type: ", item.getType(), exception);
						PresentationFactory.getSearchPresentationData().getUnifiedResultsUpdatedSubject().onNext(PresentationDataState.ERROR);
					}
				});
	}

	/**
	 * Waits for entry points before searching, because on this path the URL may come from the
	 * entry point controller.
	 */
	private void searchOnItemEntryPoint(final SearchItem item, int limit, final SearchPresentationData.SearchPlatform searchPlatform)
	{
		unSubscribeFromEntryPoint();
		// The observer is attached before fetchEntryPointsAsync is called at the end of the
		// method, so the emission caused by that fetch reaches it.
		entryPointSubscription = PresentationFactory.getEntryPointPresentationData()
				.getEntryPointPublishSubject()
				.subscribeWith(new SpectrumPresentationObserver<PresentationDataState>()
				{
					@Override
					public void onEvent(@NonNull final PresentationDataState dataState)
					{
						// Disposing here makes the observer act on the first emission only. The
						// emitted state is not inspected, so any emission starts the search.
						unSubscribeFromEntryPoint();
						unSubscribeFromItemSearch();

						final SearchPresentationData searchPresentationData = PresentationFactory.getSearchPresentationData();

						final String uri = getSearchUriForPlatform(item , searchPlatform);

						ServiceController serviceController = ServiceController.INSTANCE;
						// Uses the generic Nns config rather than a type-specific endpoint, and
						// sends only the common parameters and the limit.
						ServiceRequestConfig serviceRequestConfig = serviceController.getServiceRequestConfig(new Service.Nns());
						searchItemSubscription = serviceController.newSearchService(serviceRequestConfig)
								.getUnifiedResults(uri,
										generateSearchServiceParams(limit))
								.subscribeOn(Schedulers.io())
								.observeOn(Schedulers.computation())
								.subscribeWith(new SpectrumSingleObserver<UnifiedResults>()
								{
									@Override
									public void onSucceed(final UnifiedResults response)
									{
										searchPresentationData.setUnifiedResults(response);
										searchPresentationData.getUnifiedResultsUpdatedSubject().onNext(PresentationDataState.COMPLETE);
									}

									@Override
									public void onFailure(final SpectrumException exception)
									{
										SystemLog.getLogger().e(LOG_TAG, "Error retrieving UnifiedResult of type: ", item.getType(), exception);
										PresentationFactory.getSearchPresentationData().getUnifiedResultsUpdatedSubject().onNext(PresentationDataState.ERROR);
									}
								});
					}
				});

		ControllerFactory.INSTANCE.getEntryPointController().fetchEntryPointsAsync();
	}

	/**
	 * Sends a search for free text through the configured search endpoint and stores the results
	 * only if they still answer the latest query.
	 */
	private void searchOnQueryApiConfig(final String query, int limit, boolean mapFullModelObjects) {
		final SearchPresentationData searchPresentationData = PresentationFactory.getSearchPresentationData();

		// Records this query as the latest, so onSucceed can drop a response whose name matches an
		// older query.
		searchPresentationData.setRecentSearchQuery(query);

		unSubscribeFromSearch();

		if (searchPresentationData.getRecentSearchQuery().equalsIgnoreCase(query)) {
			String encodedQuery;
			try {
				// Encodes the query for use in a URL, for example "tom hanks" becomes "tom+hanks".
				encodedQuery = URLEncoder.encode(query, StandardCharsets.UTF_8.name());
			} catch (UnsupportedEncodingException e) {
				SystemLog.getLogger().e(LOG_TAG, "Error encoding search query", e);
				PresentationFactory.getSearchPresentationData().getSearchUpdatedSubject().onNext(PresentationDataState.ERROR);
				// Encoding failure emits ERROR on the search subject and sends no request.
				return;
			}

			Pair<ServiceRequestConfig, String> configAndUrlPath = getSearchConfigAndUrlPair(new SearchItem(encodedQuery));
			ServiceRequestConfig serviceRequestConfig = configAndUrlPath.first;
			String uri = configAndUrlPath.second;

			// The configured parameters are processed together with the common parameters and the
			// limit, and the result is sent with the request.
			Map<String, String> params = ControllerFactory.INSTANCE.getApiConfigController().processParameters(serviceRequestConfig.getParams(), generateSearchServiceParams(limit));

			searchSubscription = ServiceController.INSTANCE.newSearchService(serviceRequestConfig)
					.getSearchResults(uri,
							params)
					.subscribeOn(Schedulers.io())
					.observeOn(Schedulers.computation())
					.subscribeWith(new SpectrumSingleObserver<SearchResults>() {

						@Override
						public void onSucceed(final SearchResults response) {
							//first double check that the query we are receiving is the latest one that we need
							if (searchPresentationData.getRecentSearchQuery().equalsIgnoreCase(response.getName())) {
								// Mapping runs before the results are stored, so the stored list
								// already lacks network results with no matching channel.
								if (mapFullModelObjects) {
									mapFullModelObjectsToSearchResults(response.getResults());
								}
								// A response whose name differs from the latest query is dropped
								// with no state emitted, so observers only see a state for the
								// current query.
								searchPresentationData.setSearchResults(response);
								searchPresentationData.getSearchUpdatedSubject().onNext(PresentationDataState.COMPLETE);
							}
						}

						@Override
						public void onFailure(final SpectrumException exception) {
							SystemLog.getLogger().e(LOG_TAG, "Error searching for query", query, exception);
							PresentationDataState searchUpdatedState = PresentationDataState.ERROR;
							// The error code is tagged with the configured search path minus its query
							// string. For example, "/search?q=x" becomes "/search".
							ClientErrorCodesExtensionsKt.setErrorCode(searchUpdatedState, exception, StringExtensionsKt.substringBefore(uri, "?", ""));
							PresentationFactory.getSearchPresentationData().getSearchUpdatedSubject().onNext(searchUpdatedState);
						}
					});
		}
	}

	/**
	 * Entry-point variant of the query search: records the query, waits for entry points, then
	 * builds the search URL through the entry point controller.
	 */
	private void searchOnQueryEntryPoint(final String query, int limit, final boolean mapFullModelObjects)
	{
		final SearchPresentationData searchPresentationData = PresentationFactory.getSearchPresentationData();
		// Stored before the entry points load, so a newer call made during the wait replaces it
		// and the check inside onEvent then skips this query.
		searchPresentationData.setRecentSearchQuery(query);

		//dispose of entry point
		unSubscribeFromEntryPoint();

		entryPointSubscription = PresentationFactory.getEntryPointPresentationData()
				.getEntryPointPublishSubject()
				.subscribeWith(new SpectrumPresentationObserver<PresentationDataState>()
				{
					@Override
					public void onEvent(@NonNull final PresentationDataState dataState)
					{
						unSubscribeFromEntryPoint();
						// Disposes any in-flight query search once the wait ends, so only the
						// newest request can deliver results.
						unSubscribeFromSearch();
						//first double check that the query we are receiving is the latest one that we need
						if (searchPresentationData.getRecentSearchQuery().equalsIgnoreCase(query)) {
							String encodedQuery;
							try {
								encodedQuery = URLEncoder.encode(query, StandardCharsets.UTF_8.name());
							} catch (UnsupportedEncodingException e) {
								SystemLog.getLogger().e(LOG_TAG, "Error encoding search query", e);
								PresentationFactory.getSearchPresentationData().getSearchUpdatedSubject().onNext(PresentationDataState.ERROR);
								return;
							}

							ServiceController serviceController = ServiceController.INSTANCE;
							ServiceRequestConfig serviceRequestConfig = serviceController.getServiceRequestConfig(new Service.Nns());
							// The URL comes from the entry point controller for a SearchItem
							// wrapping the encoded query, and the parameters are only the common
							// ones plus the limit.
							searchSubscription = serviceController.newSearchService(serviceRequestConfig)
									.getSearchResults(
											ControllerFactory.INSTANCE.getEntryPointController().getSearchUrl(new SearchItem(encodedQuery)),
											generateSearchServiceParams(limit))
									.subscribeOn(Schedulers.io())
									.observeOn(Schedulers.computation())
									.subscribeWith(new SpectrumSingleObserver<SearchResults>()
									{

										@Override
										public void onSucceed(final SearchResults response)
										{
											//first double check that the query we are receiving is the latest one that we need
											if (searchPresentationData.getRecentSearchQuery().equalsIgnoreCase(response.getName()))
											{
												if (mapFullModelObjects)
												{
													mapFullModelObjectsToSearchResults(response.getResults());
												}
												searchPresentationData.setSearchResults(response);
												searchPresentationData.getSearchUpdatedSubject().onNext(PresentationDataState.COMPLETE);
											}
										}

										@Override
										public void onFailure(final SpectrumException exception)
										{
											SystemLog.getLogger().e(LOG_TAG, "Error searching for query", query, exception);
											PresentationDataState searchUpdatedState = PresentationDataState.ERROR;
											// Tags the error with that same search URL rebuilt
											// from the encoded query and cut at the first '?',
											// matching the api-config path's tag.
											ClientErrorCodesExtensionsKt.setErrorCode(searchUpdatedState, exception,
													StringExtensionsKt.substringBefore(ControllerFactory.INSTANCE
															.getEntryPointController()
															.getSearchUrl(
																	new SearchItem(encodedQuery)),
															"?", ""));
											PresentationFactory.getSearchPresentationData().getSearchUpdatedSubject().onNext(searchUpdatedState);
										}
									});
						}
					}
				});

		ControllerFactory.INSTANCE.getEntryPointController().fetchEntryPointsAsync();
	}

	/**
	 * Requests recommendations for an item from the endpoint chosen for its type, with the
	 * processed config parameters, the common parameters and the limit; the earlier
	 * recommendations request is disposed first.
	 */
	private void searchRecommendationsApiConfig(final SearchItem item, int limit) {
		unSubscribeFromRecommendations();

		final SearchPresentationData searchPresentationData = PresentationFactory.getSearchPresentationData();

		Pair<ServiceRequestConfig, String> configAndUrlPath = getSearchConfigAndUrlPair(item);
		ServiceRequestConfig serviceRequestConfig = configAndUrlPath.first;
		String uri = configAndUrlPath.second;

		Map<String, String> params = ControllerFactory.INSTANCE.getApiConfigController().processParameters(serviceRequestConfig.getParams(), generateSearchServiceParams(limit));

		recommendationsSubscription = ServiceController.INSTANCE.newSearchService(serviceRequestConfig)
				.getRecommendations(uri,
						params)
				.subscribeOn(Schedulers.io())
				.observeOn(Schedulers.computation())
				.subscribeWith(new SpectrumSingleObserver<VodMediaList>()
				{
					@Override
					public void onSucceed(final VodMediaList response)
					{
						// Success stores the media list and emits COMPLETE on the recommendations
						// subject; failure logs the program id and emits ERROR there.
						searchPresentationData.setRecommendations(response);
						searchPresentationData.getRecommendationsUpdatedSubject().onNext(PresentationDataState.COMPLETE);
					}

					@Override
					public void onFailure(final SpectrumException exception)
					{
						SystemLog.getLogger().e(LOG_TAG, "Error retrieving recommendations: ", item.getTmsProgramId(), exception);
						searchPresentationData.getRecommendationsUpdatedSubject().onNext(PresentationDataState.ERROR);
					}
				});
	}

	/**
	 * Entry-point variant of the recommendations request: the URL is built by the entry point
	 * controller from the item once the entry point subject emits.
	 */
	private void searchRecommendationsEntryPoint(final SearchItem item, int limit)
	{
		//dispose of any existing entry point subscriptions
		unSubscribeFromEntryPoint();

		//get recommendations for item once entry points are fetched
		entryPointSubscription = PresentationFactory.getEntryPointPresentationData()
				.getEntryPointPublishSubject()
				.subscribeWith(new SpectrumPresentationObserver<PresentationDataState>()
				{
					@Override
					public void onEvent(@NonNull final PresentationDataState dataState)
					{
						// Acts on the first emission only and disposes any in-flight
						// recommendations request before sending a new one.
						unSubscribeFromEntryPoint();
						unSubscribeFromRecommendations();
						final SearchPresentationData searchPresentationData = PresentationFactory.getSearchPresentationData();
						ServiceController serviceController = ServiceController.INSTANCE;
						// Uses the generic Nns config and sends only the common parameters and the
						// limit, without processing any config parameters.
						ServiceRequestConfig serviceRequestConfig = serviceController.getServiceRequestConfig(new Service.Nns());
						recommendationsSubscription = serviceController.newSearchService(serviceRequestConfig)
								.getRecommendations(ControllerFactory.INSTANCE.getEntryPointController().getSearchUrl(item),
										generateSearchServiceParams(limit))
								.subscribeOn(Schedulers.io())
								.observeOn(Schedulers.computation())
								.subscribeWith(new SpectrumSingleObserver<VodMediaList>()
								{
									@Override
									public void onSucceed(final VodMediaList response)
									{
										searchPresentationData.setRecommendations(response);
										searchPresentationData.getRecommendationsUpdatedSubject().onNext(PresentationDataState.COMPLETE);
									}

									@Override
									public void onFailure(final SpectrumException exception)
									{
										SystemLog.getLogger().e(LOG_TAG, "Error retrieving recommendations: ", item.getTmsProgramId(), exception);
										searchPresentationData.getRecommendationsUpdatedSubject().onNext(PresentationDataState.ERROR);
									}
								});
					}
				});

		// Started after the observer above is attached, so its emission is not missed.
		ControllerFactory.INSTANCE.getEntryPointController().fetchEntryPointsAsync();
	}

	/**
	 * dispose of existing search service entry point subscriptions
	 */
	private void unSubscribeFromEntryPoint()
	{
		// Setting the field to null after dispose makes repeated calls no-ops and lets the null
		// checks elsewhere tell whether work is pending.
		if (entryPointSubscription != null)
		{
			entryPointSubscription.dispose();
			entryPointSubscription = null;
		}
	}

	private void unSubscribeFromItemSearch()
	{
		// Same pattern for the item search request.
		if (searchItemSubscription != null)
		{
			searchItemSubscription.dispose();
			searchItemSubscription = null;
		}
	}

	private void unSubscribeFromRecommendations()
	{
		// Same pattern for the recommendations request.
		if (recommendationsSubscription != null)
		{
			recommendationsSubscription.dispose();
			recommendationsSubscription = null;
		}
	}

	private void unSubscribeFromSearch()
	{
		// Same pattern for the query search request.
		if (searchSubscription != null)
		{
			searchSubscription.dispose();
			searchSubscription = null;
		}
	}

	/**
	 * Maps network search results to their channel data and removes results
	 * whose channel cannot be found.
	 */
	@Override
	public void mapFullModelObjectsToSearchResults(final List<SearchItem> results)
	{
		// A null list is left alone. The list is changed in place through its iterator, so it must
		// support removal, and callers see the filtered list afterwards.
		if (results != null)
		{
			final ChannelsPresentationData channelsPresentationData = PresentationFactory.getChannelsPresentationData();
			final Iterator<SearchItem> iterator = results.iterator();
			while (iterator.hasNext())
			{
				//get the item
				final SearchItem item = iterator.next();
				// Only NETWORK items get a channel; every other type is kept unchanged and logs an
				// info line, once per item.
				switch (item.getType())
				{
					case NETWORK:
						SpectrumChannel channel = null;
						//look up channel by tms guide service id when present
						if (item.getTmsGuideServiceId() != null)
						{
							// The tms id lookup runs only when the item has a guide service id; a
							// miss there still falls through to the channel number lookup.
							channel = channelsPresentationData.getChannelTmsIdMap().get(item.getTmsGuideServiceId());
						}
						if (channel == null)
						{
							//if we can't get channel from tmsId, try channel number.
							channel = channelsPresentationData.getChannelNumberMap().get(item.getChannelNumber());
						}
						//don't display search results we can't map channel for.
						if (channel != null)
						{
							item.setNetworkChannel(channel);
							// Availability out of home is derived from the matched channel rather
							// than from the network response.
							item.setAvailableOutOfHome(ChannelAvailabilityExtensionKt.isChannelAvailable(channel));
							// Overwrites the item's id with the channel's guide id, so an item
							// matched only by channel number ends up carrying the channel's tms
							// id.
							item.setTmsGuideServiceId(channel.getTmsGuideId());
						}
						else
						{
							//log warning and remove bad search item.
							SystemLog.getLogger().w(LOG_TAG, "Network Search result not found in channels data. Removing from display list.");
							// The iterator removes the item, which avoids a concurrent
							// modification error while looping.
							iterator.remove();
						}
						break;
					default:
						//no full model objects to map.  Nothing to do here.
						SystemLog.getLogger().i(LOG_TAG, "Full object mapping not supported for type " + item.getType());
						break;
				}
			}
		}
	}

	@Override
	public void searchOnItem(final SearchItem item, final int limit, final  SearchPresentationData.SearchPlatform searchPlatform)  {
		// The setting is read on every call, so switching it takes effect at the next search
		// without rebuilding the controller.
		if (PresentationFactory.getConfigSettingsPresentationData().getSettings().getEntryPointMigrationEnabled()) {
			searchOnItemApiConfig(item, limit);
		} else {
			searchOnItemEntryPoint(item, limit, searchPlatform);
		}
	}

	@Override
	public void searchOnQuery(final String query, final int limit) {
		// The two-argument form always maps full model objects, so network results without a known
		// channel are removed.
		searchOnQuery(query, limit, true);
	}

	@Override
	public void searchRecommendations(final SearchItem item, int limit) {
		// Same setting check as searchOnItem, choosing between the configured-endpoint and
		// entry-point recommendation paths.
		if (PresentationFactory.getConfigSettingsPresentationData().getSettings().getEntryPointMigrationEnabled()) {
			searchRecommendationsApiConfig(item, limit);
		} else {
			searchRecommendationsEntryPoint(item, limit);
		}
	}

	@Override
	public void searchOnQuery(final String query, final int limit, final boolean mapFullModelObjects) {
		// The mapping flag is passed through unchanged to whichever path the setting selects.
		if (PresentationFactory.getConfigSettingsPresentationData().getSettings().getEntryPointMigrationEnabled()) {
			searchOnQueryApiConfig(query, limit, mapFullModelObjects);
		} else {
			searchOnQueryEntryPoint(query, limit, mapFullModelObjects);
		}
	}
}
