/*
 * Builds the home screen as a list of swim lanes that Compose renders from displayResultList. When
 * the home presentation data reports COMPLETE, the lanes are grouped by endpoint name. A group is
 * served from the shared cache while its refresh time is still ahead; otherwise the whole group is
 * fetched through the home controller. Each success or failure sets bits in a fetched-status mask,
 * stores responses in serviceCallResults and the cache, schedules the next refresh on the main
 * handler, and calls updateUi. updateUi filters the lanes and posts a delayed update that inserts
 * them in lane order. serviceCallResults also serves as the lock for this shared fetch state.
 */
package com.quaradex.android.ui.home

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.FragmentViewModelFactory
import com.lanrofen.analytics.AnalyticsManager
import com.lanrofen.analytics.definitions.pageView.PageName
import com.velbelix.api.controllers.ControllerFactory
import com.velbelix.api.presentation.PresentationFactory
import com.velbelix.api.presentation.models.PresentationDataState
import com.velbelix.common.home.Result
import com.velbelix.common.home.addInitialChannel
import com.velbelix.common.home.filterEventsBySwimLaneContext
import com.velbelix.common.home.filterOohEvents
import com.velbelix.common.home.filterUnentitledEvents
import com.velbelix.common.util.findMatchingContext
import com.velbelix.common.util.getResultType
import com.velbelix.common.util.getUnifiedEventList
import com.velbelix.common.util.subscribeOnMainThread
import com.velbelix.data.base.onEventSelfDispose
import com.velbelix.data.models.home.SwimLane
import com.velbelix.data.models.home.SwimlaneContextType
import com.velbelix.logging.SystemLog
import com.velbelix.logging.Tagger
import com.velbelix.persistence.entities.capabilities.CapabilityType
import com.quaradex.android.extensions.dismissLoadingState
import com.quaradex.android.extensions.showLoadingState
import com.quaradex.android.ui.flowcontroller.FlowControllerFactory
import com.quaradex.android.ui.liveguide.LiveTvTabModel
import com.quaradex.android.ui.theme.SpectrumKiteTheme
import io.reactivex.disposables.Disposable
import java.util.Calendar
import java.util.Collections
import java.util.concurrent.TimeUnit

/**
 * Listens to the parent back stack from onAttach until onDetach, so that page-view analytics
 * restart each time home comes back to the top.
 */
class HomeFragment : Fragment(), FragmentManager.OnBackStackChangedListener {

    /**
     * Created on first use, which is the onCreate call in onCreateView.
     */
    private val viewModel: HomeViewModel by lazy {
        FragmentViewModelFactory(this).getHomeViewModel()
    }

    /**
     * Snapshot list observed by Home, so each set, insert or append made by addSwimLane triggers
     * recomposition; addSwimLane keeps it ordered by swimLaneIndex.
     */
    internal val displayResultList = mutableStateListOf<Result>()

    /**
     * Bound in onCreate by readCapabilities. filterCapable calls it, so no lane filtering may run
     * before onCreate.
     */
    private lateinit var isAuthorized: (CapabilityType) -> Boolean

    /**
     * Holds one Result per swim lane, at the same position as the lane in homeSwimLanes. It is
     * also the monitor that guards the fetch bookkeeping.
     */
    private val serviceCallResults = Collections.synchronizedList(ArrayList<Result>())
    /**
     * Maps an endpoint name to the lane indices it serves; lanes without an endpoint share the
     * DUMMY_PLACEHOLDER key.
     */
    private val endpointNameIndicesMap = mutableMapOf<String, MutableList<Int>>()
    /**
     * Keeps one refresh runnable per endpoint so that reposting reuses it and onPause can cancel
     * every one.
     */
    private val endpointNameRunnableMap = mutableMapOf<String, Runnable>()
    /**
     * Assigned in swimLaneSetup; reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var dynamicSwimLanes: Set<String>
    private val handler = Handler(Looper.getMainLooper())
    /**
     * The pending delayed lane update, kept so that a newer update can cancel it.
     */
    private var updateSwimLanesRunnable: Runnable? = null
    private val firstItemOffset = FirstItemOffset()
    private var homeUpdatedPublishSubject: Disposable? = null
    /**
     * Stays null until fetchSwimLanes has seen the lane list; updateUi does nothing while it is
     * null.
     */
    private var hasWatchNow: Boolean? = null
    /**
     * Once set, updateUi only pushes lanes when every lane has been fetched, and the delayed
     * update dismisses the loading state.
     */
    private var dataLoadedOnce: Boolean = false
    /**
     * Bit i is set when lane i has been fetched, served from cache or failed. With three lanes,
     * the fully loaded value is 0b111 = 7. One Long tracks indices 0 to 63.
     */
    private var fetchedSwimLanesStatus: Long = 0L
    /**
     * Stays false until the first onResume. Until then, results from the fetch started in onCreate
     * are stored but not shown.
     */
    private var readyForUiUpdates = false

    override fun onAttach(context: Context) {
        super.onAttach(context)
        parentFragmentManager.addOnBackStackChangedListener(this)
    }

    override fun onBackStackChanged() {
        val fragmentManager = parentFragmentManager
        // Index of the top entry; it is -1 when the back stack is empty.
        val fragmentBackStackCount = fragmentManager.backStackEntryCount - 1
        // Counts as home being visible when nothing is stacked or when the top entry was added
        // under this fragment's tag.
        if (fragmentBackStackCount < 0 ||
            fragmentManager.getBackStackEntryAt(fragmentBackStackCount).name == tag
        ) {
            AnalyticsManager.pageViewController.startPageViewEvent(PageName.HOME)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Capabilities are read before fetching because the lane filters rely on isAuthorized.
        readCapabilities()
        fetchData()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The loading state stays up until a delayed lane update runs after all data has loaded,
        // or until onPause.
        return ComposeView(requireContext()).apply {
            activity?.showLoadingState()

            viewModel.onCreate()

            // Disposes the composition together with the view tree's lifecycle, so a re-created
            // view composes afresh over the same displayResultList.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                SpectrumKiteTheme {
                    Home(displayResultList)
                }
            }
        }
    }

    override fun onDetach() {
        super.onDetach()
        parentFragmentManager.removeOnBackStackChangedListener(this)
    }

    override fun onPause() {
        super.onPause()
        activity?.dismissLoadingState()
        // While paused, home updates are ignored. fetchData subscribes again because the reference
        // is cleared here.
        unsubscribeHomeUpdates()

        // Cancels every scheduled periodic refresh; onResume starts fetching again.
        for ((_, runnable) in endpointNameRunnableMap) {
            handler.removeCallbacks(runnable)
        }
    }

    override fun onResume() {
        super.onResume()

        ControllerFactory.recentChannelsController.restoreRecentChannelsFromDb()
        // On the first resume with home data already COMPLETE, the results gathered since onCreate
        // are shown at once. Every later resume takes the else branch, clearing the results and
        // fetching again.
        if (!readyForUiUpdates && isDataAvailable()) {
            readyForUiUpdates = true
            updateUi(false)
        } else {
            readyForUiUpdates = true
            resetState()
            fetchData()
        }
    }

    override fun onStart() {
        super.onStart()
        viewModel.onStart()
    }

    private fun showError() {
    }

    private fun fetchSwimLanes() {
        // When homeSwimLanes is null nothing happens, so hasWatchNow stays null and updateUi stays
        // idle.
        PresentationFactory.getHomePresentationData().homeSwimLanes?.let { swimLanes ->
            val swimLane = swimLanes.find { it?.context == SwimlaneContextType.LinearOnNow.value }
            // Any lane whose context is LinearOnNow makes this true. updateUi then accepts the
            // lane at LIVE_SWIM_LANE_INDEX without further checks.
            hasWatchNow = swimLane != null

            // firstItemOffset is being computed
            firstItemOffset.setupFirstItemShift(hasWatchNow == true, this)

            // organize swim lane info into buckets
            swimLaneSetup(swimLanes, endpointNameIndicesMap)

            for ((endpointName, indices) in endpointNameIndicesMap) {
                // Lanes that make no service call count as fetched at once and never get a
                // response.
                if (endpointName == DUMMY_PLACEHOLDER) {
                    // non endpoint swim lane
                    indices.forEach { markSwimLaneAsFetched(it) }
                    continue
                }

                // see if the bucket should be fetched
                val filterdIndex = indices.find {
                    swimLanes[it].filterCapable()?.displayFilter() != null
                }

                filterdIndex?.let {
                    val cachedHomeSwimLanesResults = PresentationFactory.getHomePresentationData().cachedResults
                        .filterIsInstance<Result>()

                    // check the cached results of each swim lane in the bucket
                    for (index in indices) {
                        // Recomputed on every pass but unchanged within the loop.
                        val cacheSwimLaneContexts =
                            cachedHomeSwimLanesResults.map { it.swimLane.context }
                        if (!cacheSwimLaneContexts.contains(swimLanes[index].context)) {
                            // has no results at all, so needs fetching
                            this.fetchSwimLanes(endpointName, endpointName in dynamicSwimLanes, indices)
                            break
                        }

                        val result =
                            cachedHomeSwimLanesResults.find { result ->
                                result.swimLane.context == swimLanes[index].context
                            }
                        // Wall-clock seconds, compared with refreshTimeUnixSeconds, which
                        // fetchSwimLanesOnSuccess sets in the same unit.
                        val currentTime =
                            TimeUnit.SECONDS.convert(
                                Calendar.getInstance().timeInMillis,
                                TimeUnit.MILLISECONDS
                            )
                        val refreshTimeUnixSecond: Long = result?.swimLane?.refreshTimeUnixSeconds!!

                        // An equal time counts as expired. For example, a refresh time of 5300
                        // with now at 5300 refetches the bucket.
                        if (refreshTimeUnixSecond <= currentTime) {
                            // time to re-fetch the swim lane
                            this.fetchSwimLanes(endpointName, endpointName in dynamicSwimLanes, indices)
                            break
                        } else {
                            // has results but not expired yet, then just add the results to the cached swimlanes
                            markSwimLaneAsFetched(index)
                            if (result.events.isNotEmpty()) {
                                addSwimLane(result)
                            }
                        }
                    }
                }
            }
        }
    }

    private fun isChannelsDataAvailable(): Boolean =
        PresentationFactory.getChannelsPresentationData().guideDisplayChannels.isNotEmpty()

    private fun isProgramDataAvailable(): Boolean =
        PresentationFactory.getProgramPresentationData().programDataState == PresentationDataState.COMPLETE

    private fun isDataAvailable(): Boolean =
        PresentationFactory.getHomePresentationData().homeUpdateState == PresentationDataState.COMPLETE

    private fun ensureRequiredDataAvailable() {
        if (!isChannelsDataAvailable()) {
            // Now-and-next refresh waits until the guide channels reach COMPLETE; it only starts
            // directly when channels exist but program data is incomplete.
            PresentationFactory.getChannelsPresentationData().guideChannelsUpdatedSubject.onEventSelfDispose { dataState ->
                if (dataState == PresentationDataState.COMPLETE) {
                    ControllerFactory.programDataController.refreshNowAndNext()
                }
            }
        } else if (!isProgramDataAvailable()) {
            ControllerFactory.programDataController.refreshNowAndNext()
        }
    }

    private fun fetchData() {
        // Subscribes only once until unsubscribeHomeUpdates, so repeated calls add no duplicate
        // handlers. Every call still asks the controller for home data.
        if (homeUpdatedPublishSubject == null) {
            homeUpdatedPublishSubject = PresentationFactory.getHomePresentationData().homeUpdatedPublishSubject.subscribeOnMainThread { value ->
                when (value) {
                    PresentationDataState.COMPLETE -> {
                        ensureRequiredDataAvailable()
                        fetchSwimLanes()
                    }

                    // showError has an empty body, so an ERROR emission leaves the screen
                    // unchanged.
                    PresentationDataState.ERROR -> showError()
                    else -> {
                    }
                }
            }
        }
        ControllerFactory.homeController.fetchHome()
    }

    private fun unsubscribeHomeUpdates() {
        homeUpdatedPublishSubject?.dispose()
        homeUpdatedPublishSubject = null
    }

    private fun readCapabilities() {
        val capabilities = PresentationFactory.getCapabilitiesPresentationData().capabilities
        isAuthorized = capabilities::isAuthorizedFor
    }

    private fun resetState() {
        // Clears the results, the mask and both maps under the same lock that the fetch callbacks
        // take.
        synchronized(serviceCallResults) {
            serviceCallResults.clear()
            fetchedSwimLanesStatus = 0
            SystemLog.getLogger().d(TAG, "reset fetched swim lane tracking")
            endpointNameIndicesMap.clear()
            endpointNameRunnableMap.clear()
        }
    }

    private fun swimLaneSetup(
        swimLanes: List<SwimLane>,
        endpointNameIndicesMap: MutableMap<String, MutableList<Int>>
    ) {
        SystemLog.getLogger().d(TAG, "# of swimLanes: ${swimLanes.size}")

        // Dynamic endpoints are names that the home controller does not list as known types. They
        // are fetched with each lane's additional query parameters.
        dynamicSwimLanes = swimLanes
            .filter {
                val endpointName = it.metadataApiSource?.endpointName
                when (endpointName != null) {
                    true ->
                        !ControllerFactory.homeController.knownEndPointTypes.contains(
                            endpointName
                        )

                    else -> false
                }
            }
            .map {
                // this should be safe within the filter above but cannot
                // call a safe non-null operator because the function return
                // type is not nullable.
                it.metadataApiSource?.endpointName!!
            }
            .toSet()

        for ((i, swimLane) in swimLanes.withIndex()) {
            // check if a swim lane uses a service call or not
            val reqName =
                swimLane.metadataApiSource?.endpointName ?: DUMMY_PLACEHOLDER // non service call

            synchronized(serviceCallResults) {
                // Inserting at i gives matching positions only because resetState emptied the list
                // beforehand. For example, lanes 0, 1 and 2 end up at positions 0, 1 and 2.
                serviceCallResults.add(i, Result(swimLane, null))
            }

            // Adds the index to an existing bucket or creates one. For lanes A on endpoint x, B
            // with no endpoint and C on x, this gives x to [0, 2] and DUMMY_PLACEHOLDER to [1].
            endpointNameIndicesMap.get(reqName)?.run { add(i) }
                ?: endpointNameIndicesMap.put(reqName, arrayListOf(i))
        }
    }

    /**
     * Worker method to make designated service call
     *
     * @param endpointName Endpoint name used to make the call
     * @param isDynamic    Is this swim lane based off of a dynamic call?
     * @param indices      Designated index in list for which swimlanes to change
     */
    private fun fetchSwimLanes(
        endpointName: String,
        isDynamic: Boolean,
        indices: List<Int>
    ) {
        if (isDynamic) {
            val swimLanes = PresentationFactory.getHomePresentationData().homeSwimLanes ?: return
            // Each lane index is paired with its own query parameters, so one call serves the
            // whole bucket.
            val indicesAndAdditionalQueryParams =
                indices.map {
                    val additionalQueryParams =
                        swimLanes[it].metadataApiSource?.additionalQueryParams!!
                    Pair(it, additionalQueryParams)
                }.toList()

            ControllerFactory.homeController.fetchDynamicSwimLane(
                endpointName,
                indicesAndAdditionalQueryParams,
                { fetchSwimLanesOnSuccess(endpointName, true, indices, it) }
            ) { fetchSwimLanesOnFailure(indices) }
        } else {
            // A static endpoint returns one response that fetchSwimLanesOnSuccess applies to every
            // index in the bucket.
            ControllerFactory.homeController.fetchSwimLane(endpointName,
                { fetchSwimLanesOnSuccess(endpointName, false, indices, it) }
            ) { fetchSwimLanesOnFailure(indices) }
        }
    }

    private fun fetchSwimLanesOnSuccess(
        endpointName: String,
        isDynamic: Boolean,
        indices: List<Int>,
        response: Any?
    ) {
        // Takes the lock for the whole response so that updateUi never sees a half-written bucket.
        synchronized(serviceCallResults) {
            var refreshInterval = 0
            val currentTime =
                TimeUnit.SECONDS.convert(
                    Calendar.getInstance().timeInMillis,
                    TimeUnit.MILLISECONDS
                )

            // dynamic responses are pairs of swim lane index and response
            val responseItems = if (isDynamic) response as List<Pair<Int, Any?>> else indices

            for (item in responseItems) {
                val index = if (isDynamic) (item as Pair<Int, Any?>).first else item as Int
                markSwimLaneAsFetched(index)

                // The lane is already marked fetched, so a response with an unknown index is
                // logged with the binary mask and skipped, and progress still completes.
                if (index >= serviceCallResults.size) {
                    SystemLog.getLogger().e(
                        TAG,
                        "index out of bounds. index: $index, result size: ${serviceCallResults.size}, fetched swim lanes status ${Integer.toBinaryString(
                            fetchedSwimLanesStatus.toInt()
                        )}"
                    )
                    continue
                }

                val result = serviceCallResults[index]
                result.response = if (isDynamic) (item as Pair<Int, Any?>).second else response

                // delete old data before updating so we don't end up with duplicates
                PresentationFactory.getHomePresentationData().cachedResults.filterIsInstance<Result>()
                    .find {
                        it.swimLane.context == result.swimLane.context
                    }
                    ?.let {
                        PresentationFactory.getHomePresentationData().cachedResults.remove(it)
                    }

                // For example, an interval of 300 with now at 5000 stores 5300, after which
                // fetchSwimLanes treats the cache entry as expired.
                result.swimLane.refreshTimeUnixSeconds =
                    result.swimLane.refreshInterval + currentTime
                PresentationFactory.getHomePresentationData().cachedResults.add(result)

                // Events are rebuilt from the new response, and a null list becomes empty.
                result.events = result.getUnifiedEventList().orEmpty()

                if (result.swimLane.context == SwimlaneContextType.RecentChannels.value) {
                    val recentChannels =
                        PresentationFactory.getChannelsPresentationData().recentChannels

                    val startupChannel =
                        ControllerFactory.startupChannelController.startupChannel
                    // startupChannelUsed becomes false when no recent channel has a guide id
                    // different from the startup channel, which includes an empty recent list.
                    if (recentChannels.find {
                        it.tmsGuideId != startupChannel?.tmsGuideId
                        } == null) {
                            LiveTvTabModel.startupChannelUsed = false
                        }

                    LiveTvTabModel.initialChannelToPlay?.let {
                            val hasLocationPermission =
                                FlowControllerFactory.permissionFlowController.checkLocationPermissionGranted(requireActivity())
                            if (ControllerFactory.channelsController.isChannelAvailableWithCurrentUserPermissions(
                                    it,
                                    hasLocationPermission
                                )
                            ) {
                                result.events =
                                    result.events.addInitialChannel(startupChannel = it)
                            }
                        }
                }

                // The OOH and unentitled filters get true only when the lane's display filters
                // explicitly allow those events.
                result.events = result.events
                    .filterEventsBySwimLaneContext(result)
                    .filterOohEvents(result.swimLane.displayFilters?.showOOH == true)
                    .filterUnentitledEvents(
                        result.swimLane.displayFilters?.showUnentitled == true
                    )

                // store the matched uri for later use
                if (result.swimLane.context == SwimlaneContextType.Watchlist.value) {
                    // Stored only for Watchlist lanes, from the context matched against the
                    // result.
                    result.uri = result.findMatchingContext()?.uri
                }

                // The bucket refreshes on its longest lane interval; for example, intervals of 300
                // and 600 seconds schedule one rerun after 600000 ms.
                refreshInterval = Math.max(
                    refreshInterval,
                    result.swimLane.refreshInterval
                )
            }

            // An interval of zero schedules no automatic refresh.
            if (refreshInterval > 0) {
                SystemLog.getLogger().d(TAG, "$endpointName will refresh in ${refreshInterval * 1000L} millis")
                handler.postDelayed(
                    getRunnable(endpointName, indices),
                    refreshInterval * 1000L
                )
            }
        }

        // Runs after the lock is released; updateUi takes the lock again itself.
        updateUi(true)
    }

    private fun getRunnable(endpointName: String, indices: List<Int>): Runnable =
        endpointNameRunnableMap[endpointName] ?: Runnable {
            fetchSwimLanes(
                endpointName,
                endpointName in dynamicSwimLanes,
                indices
            )
        }.also { endpointNameRunnableMap[endpointName] = it }

    private fun markSwimLaneAsFetched(index: Int) {
        // Setting a bit twice has no further effect, so a repeated fetch cannot push the mask past
        // its full value.
        fetchedSwimLanesStatus = fetchedSwimLanesStatus or (1L shl index)
    }

    private fun fetchSwimLanesOnFailure(indices: List<Int>) {
        // Failed lanes count as done so progress can complete; they keep a null response and
        // updateUi leaves them out.
        indices.forEach { markSwimLaneAsFetched(it) }
        updateUi(true)
    }

    private fun updateUi(checkStatus: Boolean) {
        // Both a resumed fragment and a scanned lane list are required before anything is built.
        if (!readyForUiUpdates || hasWatchNow == null) {
            return
        }

        var tmpDisplayResultList: ArrayList<Result> = arrayListOf()

        synchronized(serviceCallResults) {
            SystemLog.getLogger()
                .d(TAG, "swimlane results size: " + serviceCallResults.size)

            // Give each swim lane that has a response its index.
            for ((i, result: Result?) in serviceCallResults.withIndex()) {
                // null check
                if (result == null) {
                    continue
                }

                // check for response → no response = no data
                val resultAsString = result.response?.toString()
                // A lane without a response, whether not yet returned, failed or non-service, is
                // left out.
                if (resultAsString == null) {
                    continue
                } else {
                    // mark the swimlane index
                    result.swimLaneIndex = i
                    SystemLog.getLogger().d(
                        TAG,
                        "swimlane index: $i, ${result.swimLane.title}, result: ${resultAsString.substring(
                            IntRange(
                                0,
                                Math.min(resultAsString.length - 1, 50)
                            )
                        )}"
                    )

                    // The live lane at index 0 is always shown when a watch-now lane exists,
                    // whatever its capabilities or event count.
                    if (i != LIVE_SWIM_LANE_INDEX || hasWatchNow != true) {
                        // check capabilities
                        if (result.swimLane.context != SwimlaneContextType.RecentChannels.value) {
                            // A lane is skipped when the capability check, the date window or
                            // filterByMetaData yields null; recent channels skip this step.
                            result.swimLane.filterCapable()
                                ?.displayFilter()
                                ?.filterByMetaData(result)
                                ?: continue
                        }
                        // A lane whose events are empty or whose maxItems is 0 is not shown.
                        val count = Math.min(
                            result.events.size,
                            result.swimLane.maxItems
                        )
                        if (count == 0) {
                            continue
                        }

                        // the result is valid and the swimlane should be displayed
                        SystemLog.getLogger().d(
                            TAG,
                            "adding swim lane: " + result.swimLane.title + ": " + result.getResultType()
                        )
                    }

                    tmpDisplayResultList.add(result)
                }
            }

            // The result is true while any lane's bit is still clear.
            val allDataLoaded = !updateProgressRow(checkStatus)

            // Hide loading indicator on fullscreen for first data load
            if (allDataLoaded) {
                dataLoadedOnce = true
            } else {
                // Ensure loading indicator is showing
                activity?.showLoadingState()
            }

            SystemLog.getLogger().d(
                TAG,
                "updated ui"
            )
            SystemLog.getLogger().d(
                TAG,
                "---------------------------------------------"
            )

            // Until the first complete load every partial result is pushed; after it, only fully
            // loaded states are pushed.
            if (!dataLoadedOnce || allDataLoaded) {
                updateUiSwimLanes(tmpDisplayResultList, allDataLoaded)
            }
        }
    }

    /**
     * The progress row is shown before all swim lane responses come back and
     * hidden as soon as they do.
     *
     * @param checkStatus check the fetch status even when all swim lanes were fetched.
     *
     * @return true if not all swim lane responses have returned yet.
     */
    private fun updateProgressRow(checkStatus: Boolean): Boolean {
        // The returned value always equals !allSwimLanesFetched(); checkStatus only decides
        // whether the debug line is logged.
        var progressSwimLane = allSwimLanesFetched()
        var createProgressRow = false
        if (checkStatus || !progressSwimLane) {
            SystemLog.getLogger().d(TAG, "show progress swimlane")
            createProgressRow = !allSwimLanesFetched()
        }
        return createProgressRow
    }

    private fun updateUiSwimLanes(
        tmpDisplayResultList: List<Result>,
        allDataLoaded: Boolean
    ) {
        // Delay updating the swimlanes to batch back-to-back service call results
        view?.let { view ->
            view.removeCallbacks(updateSwimLanesRunnable)
            updateSwimLanesRunnable = Runnable {
                synchronized(serviceCallResults) {
                    // counts the swim lanes added so far
                    var i = 0
                    for (result in tmpDisplayResultList) {
                        // Before everything has loaded, the first three lanes must arrive without
                        // gaps. For indices [0, 2, 3], lane 0 is added, then i is 1, so lanes 2
                        // and 3 wait.
                        if (result.swimLaneIndex > i
                            && i < 3
                            && !allDataLoaded
                        ) {
                            continue
                        }

                        addSwimLane(result)
                        // Called for each lane added, so page-view completion is reported every
                        // time a lane is added.
                        viewModel.reportPageViewComplete()
                        i++
                    }
                }

                // Cleared so the next call has nothing left to cancel.
                updateSwimLanesRunnable = null

                if (dataLoadedOnce) {
                    activity?.dismissLoadingState()
                }
            }
            view.postDelayed(updateSwimLanesRunnable, 500)
        }
    }

    private fun addSwimLane(result: Result) {
        // try to match with an existing swimlane
        val existingSwimlaneIndex = displayResultList.indexOfFirst {
            it.swimLaneIndex == result.swimLaneIndex
        }
        // if there is not an existing match look for the index that the swimlane should be in
        val desiredSwimlaneIndex = displayResultList.indexOfFirst { it.swimLaneIndex > result.swimLaneIndex }

        if (existingSwimlaneIndex != -1) {
            // replace existing swimlane
            displayResultList[existingSwimlaneIndex] = result
        } else if (desiredSwimlaneIndex != -1) {
            // add new swimlane at desired index
            displayResultList.add(desiredSwimlaneIndex, result)
        } else {
            // add swimlane to the end of the list
            displayResultList.add(result)
        }
    }

    /**
     * Are all our swim lanes done fetching?
     *
     * @return true if the status checker is equal to all 1s (which is computed via shifting 1 multiple times based on the number of swim lanes and doing a bitwise or) - 1.
     */
    private fun allSwimLanesFetched(): Boolean {
        val swimLanes = PresentationFactory.getHomePresentationData().homeSwimLanes
        // if swim lanes are null, can't compare with fetched swim lane status since it's 0
        return swimLanes != null && fetchedSwimLanesStatus == (1L shl swimLanes.size) - 1
    }

    private fun SwimLane.filterCapable(): SwimLane? {
        val caps = capabilities
        // A lane that lists no capabilities always passes; otherwise at least one listed
        // capability must be authorized.
        return when (caps.isNullOrEmpty()) {
            true -> this
            else -> caps.firstOrNull(isAuthorized)?.let { this }
        }
    }

    private fun SwimLane.displayFilter(): SwimLane? {
        val now = System.currentTimeMillis()
        val startTime = displayFilters?.startTime ?: 0
        val endTime = displayFilters?.endTime ?: 0
        return when {
            // The lane is hidden only when both bounds are nonzero and now lies outside them. For
            // bounds 1000 and 2000, now at 2500 hides it; a start of 0 never hides it.
            if (startTime > now || now > endTime) startTime != 0L && endTime != 0L else false -> null
            else -> this
        }
    }

    companion object : Tagger("HomeFragment") {
        const val LINEAR_EVENT_CONTEXT = "service"
        /**
         * The bucket key for lanes that make no service call; markSwimLaneAsFetched handles them,
         * and no request is made.
         */
        private const val DUMMY_PLACEHOLDER = "do nothing"

        private const val TAG = "HomeFragment"

        // index of the live (watch now) swim lane
        private const val LIVE_SWIM_LANE_INDEX = 0
    }
}
