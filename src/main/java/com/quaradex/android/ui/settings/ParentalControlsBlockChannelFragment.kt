/*
 * Shows the channels a user can block under parental controls and saves their choices.
 * getChannelList subscribes to the presentation data's blocked-channel stream and only then asks
 * the controller to refresh, so the COMPLETE or ERROR state lands in an observer that already
 * exists. On COMPLETE, populateUI sorts the list and hands it to the adapter, whose toggles update
 * the count label. The selection is written back through updateBlockedChannels when the user taps
 * Clear All and on every pause once the adapter exists. A second stream reports how that save
 * ended.
 */
package com.quaradex.android.ui.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.RenbeVik.R
import com.RenbeVik.databinding.ParentalControlsChannelFragmentBinding
import com.lanrofen.analytics.AnalyticsManager
import com.lanrofen.analytics.definitions.pageView.AppSection
import com.lanrofen.analytics.definitions.pageView.PageName
import com.velbelix.api.controllers.ControllerFactory
import com.velbelix.api.presentation.PresentationFactory
import com.velbelix.api.presentation.models.PresentationDataState
import com.velbelix.common.util.AccessibilityUtil
import com.velbelix.common.util.subscribeOnMainThread
import com.velbelix.data.models.parentalControls.ParentalControlBlockedChannelList
import com.velbelix.logging.SystemLog
import com.quaradex.android.analytics.PageViewFragment
import com.quaradex.android.extensions.dismissLoadingState
import com.quaradex.android.extensions.showLoadingErrorView
import com.quaradex.android.extensions.showLoadingState
import com.quaradex.android.ui.flowcontroller.FlowControllerFactory
import com.quaradex.android.util.configureAccessibilityFastNav
import io.reactivex.disposables.Disposable

class ParentalControlsBlockChannelFragment : PageViewFragment() {

    companion object {
        const val TAG = "ParentalControlsBlockChannelFragment"
    }

    private var _binding: ParentalControlsChannelFragmentBinding? = null
    /**
     * Throws between onDestroyView and the next onCreateView, which is why the save callback reads
     * _binding instead.
     */
    private val binding: ParentalControlsChannelFragmentBinding
        get() = _binding!!

    private lateinit var blockChannelAdapter: ParentalControlsBlockChannelAdapter
    private val presentationData = PresentationFactory.getParentalControlsPresentationData()
    /**
     * Assigned only on a COMPLETE fetch, so sendBackKeyTracking checks isInitialized before
     * reading it.
     */
    private lateinit var channelList: ParentalControlBlockedChannelList
    /**
     * Non-null while a fetch observer is live: getChannelList returns early on it, and
     * removeSubscriptions clears it.
     */
    private var parentalControlsBlockedChannelsUpdateSubscription: Disposable? = null
    /**
     * Observer of the save result; it is replaced on each save and disposed once COMPLETE or ERROR
     * arrives.
     */
    private var blockedChannelsSaveSubscription: Disposable? = null

    /**
     * Recounted on every read from the presentation data's current list, not from the adapter.
     */
    private val blockedChannelCount: Int
        get() = presentationData.parentalControlBlockedChannelList.channelServices.count { it.isBlocked }

    override val pageName: PageName = PageName.BLOCK_BY_CHANNEL

    private fun getChannelList() {
        // Keeps a second onViewCreated from stacking a duplicate observer while the first is still
        // attached.
        if (parentalControlsBlockedChannelsUpdateSubscription != null) {
            return
        }

        val obs = presentationData.parentalControlsBlockedChannelsUpdatedPublishSubject
        parentalControlsBlockedChannelsUpdateSubscription = obs.subscribeOnMainThread { presentationDataState: PresentationDataState? ->
            if (activity == null || requireActivity().isFinishing || presentationDataState == null) {
                return@subscribeOnMainThread
            }

            when (presentationDataState) {

                /* everything succeeded, populate the UI */
                PresentationDataState.COMPLETE -> {
                    activity?.dismissLoadingState()
                    channelList = presentationData.parentalControlBlockedChannelList
                    if (channelList.channelServices == null) { // safety net for errors we don't expect, we are only waiting for success or failure
                        SystemLog.getLogger().e(TAG, "parental controls blocked channels updated but still null")
                        activity?.showLoadingErrorView {}
                        return@subscribeOnMainThread
                    }
                    populateUI()
                }

                /* fetching failed, show error */
                PresentationDataState.ERROR -> {
                    activity?.showLoadingErrorView {}
                }
                else -> {}
            }
        }

        // The loading state is shown only after the observer is in place; the refresh result
        // arrives through the stream above.
        activity?.showLoadingState()
        ControllerFactory.parentalControlsController.refreshBlockedChannels()
    }

    private fun handleNetworkNameIndexSelection(indexValue: String) {
        // position of the first channel whose network name starts with the index letter
        var position = 0
        // "#" scrolls to the top. Otherwise the first character must match exactly, case included;
        // for example index "C" over Apple, Bravo, Cars gives position 2.
        if (indexValue != "#") {
            for (service in blockChannelAdapter.channelServices) {
                if (!service.networkName.isNullOrEmpty() && service.networkName[0] == indexValue[0]) {
                    break
                }
                position++
            }
        }

        binding.channelsRecyclerView.layoutManager?.scrollToPosition(position)
    }

    private fun populateUI() {
        // Reached only from the COMPLETE branch after its null check.
        val channelServices = channelList.channelServices!!
        // Sorts the list in place, ignoring case, so the list held by the presentation data is
        // reordered too. For example, abc, Bcd, aaa becomes aaa, abc, Bcd.
        channelServices.sortWith { first, second ->
            first.networkName.compareTo(second.networkName, true)
        }
        blockChannelAdapter = ParentalControlsBlockChannelAdapter(channelServices)
        blockChannelAdapter.baseContext = activity?.baseContext
        // Each toggle in the adapter refreshes the count label and its accessibility text.
        blockChannelAdapter.setBlockedChannelsCountUpdateListener { updateBlockedChannelCount() }
        binding.channelsRecyclerView.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = blockChannelAdapter
        }

        // The loading state shown here is dismissed by the save callback, or by
        // saveBlockedChannels returning early on an empty list.
        binding.clearAllButton.setOnClickListener {
            activity?.showLoadingState()
            blockChannelAdapter.clearAll()
            saveBlockedChannels()
        }
    }

    private fun removeSubscriptions() {
        activity?.dismissLoadingState()

        // Only the fetch observer is released here; a pending save keeps
        // blockedChannelsSaveSubscription until its result arrives.
        if (parentalControlsBlockedChannelsUpdateSubscription != null) {
            parentalControlsBlockedChannelsUpdateSubscription!!.dispose()
        }
        parentalControlsBlockedChannelsUpdateSubscription = null
    }

    private fun saveBlockedChannels() {
        val services = blockChannelAdapter.channelServices
        // With no services there is nothing to send, so the loading state is cleared and no
        // observer is created.
        if (services.isEmpty()) {
            activity?.dismissLoadingState()
            return
        }
        val obs = presentationData.parentalControlsUpdateBlockedChannelsPublishObject
        // Drops any earlier save observer so that only one reacts to the next result.
        blockedChannelsSaveSubscription?.dispose()
        blockedChannelsSaveSubscription = obs.subscribeOnMainThread { presentationDataState: PresentationDataState? ->
            if (presentationDataState == PresentationDataState.COMPLETE || presentationDataState == PresentationDataState.ERROR) {
                blockedChannelsSaveSubscription?.dispose()
            }
            if (activity == null) {
                return@subscribeOnMainThread
            }

            if (!requireActivity().isFinishing) {
                activity?.dismissLoadingState()
            }
            if (presentationDataState == PresentationDataState.COMPLETE) {
                // On success, the channel data is marked stale. The count is written through
                // _binding because a save started in onPause can finish after the view is
                // destroyed.
                ControllerFactory.channelsController.setChannelsStale()
                _binding?.blockedChannelsCount?.text = blockedChannelCount.toString()
            } else if (presentationDataState == PresentationDataState.ERROR) {
                FlowControllerFactory.errorMessagingFlowController.showGenericErrorDialog(activity)
            }
        }
        // Called after subscribing so the resulting state reaches the observer above.
        ControllerFactory.parentalControlsController.updateBlockedChannels(services)
    }

    private fun updateBlockedChannelCount() {
        val blockedChannelCountText = binding.blockedChannelsCount
        blockedChannelCountText.text = blockedChannelCount.toString()

        // The spoken description is set only while TalkBack is on; otherwise the view keeps its
        // default.
        if (AccessibilityUtil.isTalkBackEnabled(blockedChannelCountText.context)) {
            blockedChannelCountText.contentDescription = getString(R.string.accessibility_blocked_channel_count_text, blockedChannelCount)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The root comes from getPageViewRootView with this page's name and the settings section,
        // and the binding is bound to that returned view.
        _binding = ParentalControlsChannelFragmentBinding.bind(getPageViewRootView(inflater, R.layout.parental_controls_channel_fragment, pageName, AppSection.SETTINGS, null, false))
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Released so the binding does not keep the destroyed view hierarchy alive.
        _binding = null
    }

    override fun onPause() {
        super.onPause()
        // The fetch observer is dropped before saving; the save keeps its own
        // subscription field.
        removeSubscriptions()
        // The adapter exists only after a successful fetch, so pausing before then saves nothing.
        if (this::blockChannelAdapter.isInitialized) {
            saveBlockedChannels()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Shows the count from whatever the presentation data already holds, before the fresh list
        // arrives.
        updateBlockedChannelCount()
        getChannelList()

        binding.fastNavIndexView.useDefaultLetterIndexValues()
        // The index view is expected to pass a non-null letter; a null would throw here.
        binding.fastNavIndexView.setFastNavIndexListener { indexValue -> handleNetworkNameIndexSelection(indexValue!!) }
        binding.fastNavIndexView.requestLayout()

        // With TalkBack on, the letter strip is hidden and the accessible index view drives the
        // same scroll handler.
        context?.let {
            if (AccessibilityUtil.isTalkBackEnabled(it)) {
                val fastNavIndexView = binding.fastNavIndexView
                fastNavIndexView.visibility = View.GONE

                val accessibleIndexView = binding.fastNavIndexAccessibleView
                val recyclerView = binding.channelsRecyclerView
                configureAccessibilityFastNav(it, accessibleIndexView, recyclerView, ::handleNetworkNameIndexSelection)
            }
        }
    }

    override fun sendBackKeyTracking() {
        var blockedList = emptyList<String>()
        // Reports the guide IDs of blocked channels that have one, or an empty list if no fetch
        // has completed.
        if (this::channelList.isInitialized && channelList.channelServices != null) {
            blockedList = channelList.channelServices
                    .asSequence()
                    .filter { it.isBlocked && it.tmsGuideId != null }
                    .map { it.tmsGuideId }
                    .toList()
        }
        AnalyticsManager.getInstance().analyticsSelectController.selectActionBlockNetworksBack(blockedList)
    }
}
