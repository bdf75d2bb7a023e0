/*
 * Builds the preferences settings screen by binding the page-view root layout and wiring the
 * startup channel, guide sort, unavailable-channel filter and autoplay controls to controllers and
 * persistence. onViewCreated installs listeners and initial states once. onResume calls
 * refreshLayout on every resume to rewrite the selected startup channel, the sort order text and
 * the matching accessibility descriptions from current controller state. The startup channel logic
 * shares one channel map keyed by TMS guide id. Any binding access works only while the view
 * exists.
 */
package com.quaradex.android.ui.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import com.RenbeVik.R
import com.RenbeVik.databinding.SettingsPreferencesBinding
import com.lanrofen.analytics.AnalyticsManager
import com.lanrofen.analytics.definitions.pageView.AppSection
import com.lanrofen.analytics.definitions.pageView.PageName
import com.velbelix.api.controllers.ControllerFactory
import com.velbelix.api.controllers.StartupChannelController
import com.velbelix.api.presentation.PresentationFactory
import com.velbelix.common.util.AccessibilityUtil
import com.velbelix.common.util.enableToolbarAccessibilityHeading
import com.velbelix.data.models.SpectrumChannel
import com.velbelix.data.models.filterAndSort.ChannelSort
import com.velbelix.data.models.settings.Settings
import com.velbelix.persistence.Persistence
import com.velbelix.persistence.controller.GuideFiltersPersistenceController
import com.velbelix.persistence.entities.capabilities.CapabilityType
import com.quaradex.android.analytics.PageViewFragment
import com.quaradex.android.ui.flowcontroller.FlowControllerFactory
import com.quaradex.android.util.AutoPlayUtil

/**
 * Fragment that displays the preference settings.
 */
class PreferencesFragment : PageViewFragment() {
    /**
     * Captured once when the fragment is constructed, so channels that appear in the presentation
     * data later are not found by the lookups below.
     */
    private val tmsGuideIdSpectrumChannelMap: Map<String, SpectrumChannel> =
        PresentationFactory.getChannelsPresentationData().channelTmsIdMap
    private var _binding: SettingsPreferencesBinding? = null
    /**
     * The getter re-reads the presentation data on every access instead of caching the settings.
     */
    private val settings: Settings
        get() = PresentationFactory.getConfigSettingsPresentationData().settings

    override val pageName: PageName
        get() = PageName.SETTINGS_PREFERENCES
    /**
     * This is valid only between onCreateView and onDestroyView, and throws a NullPointerException if
     * read outside that span.
     */
    private val binding get() = _binding!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // bind wraps an already inflated root, so the root passed here must come from the
        // settings_preferences layout.
        _binding = SettingsPreferencesBinding.bind(
            getPageViewRootView(
                inflater,
                R.layout.settings_preferences,
                pageName,
                AppSection.SETTINGS,
                null,
                false
            )
        )
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops view references once the view is gone; any later read of binding throws.
        _binding = null
    }

    override fun onDestroy() {
        super.onDestroy()
        // Also cleared here, so no binding reference outlives the fragment even if onDestroyView
        // did not run.
        _binding = null
    }

    override fun onResume() {
        super.onResume()
        // onResume runs after onViewCreated, so the listeners are already installed when the texts
        // are refreshed.
        refreshLayout()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Safe calls make this a no-op when the fragment is detached or the activity has no such
        // view.
        activity?.findViewById<View>(R.id.topLine)?.setVisibility(View.GONE)
        activity?.takeIf { it != null }?.let {
            it.findViewById<Toolbar>(R.id.toolbar)?.let { enableToolbarAccessibilityHeading(it) }
        }
        // Each configure step both installs listeners and sets initial state, so it must run after
        // the binding exists.
        configureManageStartupChannel()
        configureStartupChannelToggle()
        configureGuideOptions()
        configureAutoPlayToggle()
    }

    private fun configureAutoPlayToggle() {
        // The autoplay controls are shown only when the capabilities controller authorizes
        // WatchOnDemand.
        binding.autoPlayToggleVisibilityGroup.visibility = if (ControllerFactory.capabilitiesController.isAuthorizedFor(
                CapabilityType.WatchOnDemand)
        ) View.VISIBLE else View.GONE
        binding.autoPlayToggle.apply {
            setOnCheckedChangeListener { _, isChecked -> AutoPlayUtil.setAutoPlayUserPrefEnabled(isChecked) }
            // The listener is attached first, so if this assignment changes the checked state it
            // writes the stored preference back unchanged.
            isChecked = AutoPlayUtil.isAutoPlayUserPrefEnabled()
        }
    }

    private fun configureGuideOptions() {
        // liveGuideEnabled is nullable, and a null value throws here when the view is created.
        binding.guideUnavailableChannelsGroup.visibility = if (settings.liveGuideEnabled!!) View.VISIBLE else View.GONE
        // Enterprise applications never show the sort option.
        binding.guideSortGroup.visibility =
            if (PresentationFactory.getApplicationPresentationData().isEnterpriseApplication) View.GONE else View.VISIBLE

        configureGuideSortOrder()
        configureHideUnavailableChannels()
    }

    private fun configureGuideSortOrder() {
        binding.guideSortOrderLabel.apply {
            // Both the label and the value open the same details screen; only the label gets the
            // button-style accessibility delegate.
            setOnClickListener { openSortOrderSettings(it) }
            accessibilityDelegate = AccessibilityUtil.accessibilityDelegateForButtonBehaviour
        }
        binding.guideSortOrder.setOnClickListener { openSortOrderSettings(it) }
    }

    private fun openSortOrderSettings(view: View) {
        // Skips navigation when the fragment is no longer attached to a context.
        if (context != null) {
            val settingsFlowController = FlowControllerFactory.settingsFlowController
            settingsFlowController.showSettingsDetails(
                view.context,
                R.string.guideSortOrderMenuTag,
                this
            )
        }
    }

    // Looks up the guide filters controller, failing when the persistence context does not define it
    private fun guideFiltersPersistenceController(): GuideFiltersPersistenceController =
        Persistence.context?.getController(GuideFiltersPersistenceController::class.java)
            ?: throw Exception(
                "Controller ${GuideFiltersPersistenceController::class.java} is not defined in " +
                    "${Persistence.context}. Please define it within ${Persistence.context}."
            )

    private fun configureHideUnavailableChannels() {
        binding.hideUnavailableChannelsToggle.apply {
            val hideUnavailableChannelsPersistenceController = guideFiltersPersistenceController()
            // The saved state is set before the listener exists, so initialization does not save
            // or re-filter.
            isChecked = hideUnavailableChannelsPersistenceController.savedHideUnavailableChannels
            setOnCheckedChangeListener { button, isChecked ->
                val guideFilterPersistanceController = guideFiltersPersistenceController()
                guideFilterPersistanceController.saveHideUnavailableChannels(isChecked)
                val isLocationPermissionGranted =
                    FlowControllerFactory.permissionFlowController.checkLocationPermissionGranted(context)
                ControllerFactory.filterAndSortController.apply {
                    // Reapplies the controller's current filter together with the current location
                    // permission result after the saved flag changes.
                    setFilter(currentFilter, isLocationPermissionGranted)
                }
            }
            // Sets the same value again after the listener is attached, so the checked state does
            // not change and the listener does not fire.
            isChecked = guideFiltersPersistenceController().savedHideUnavailableChannels
        }
    }

    private fun configureManageStartupChannel() {
        // Manage Startup Channel
        binding.startupChannelManage.apply {
            setOnClickListener { openStartupChannelSettings(it) }
            accessibilityDelegate = AccessibilityUtil.accessibilityDelegateForButtonBehaviour
        }
        binding.selectedStartupChannel.setOnClickListener { openStartupChannelSettings(it) }
    }

    private fun openStartupChannelSettings(view: View) {
        if (context != null) {
            val settingsFlowController = FlowControllerFactory.settingsFlowController
            settingsFlowController.showSettingsDetails(
                context!!, R.string.manageStartupChannel, this
            )
        }
    }

    private fun configureStartupChannelToggle() {
        // Show Startup Channel Setting
        binding.startupChannelToggleVisibilityGroup.visibility =
            if (settings.startupChannelConfigSettings.isStartupChannelEnabled) {
                View.VISIBLE
            } else {
                View.GONE
            }

        binding.startupChannelToggle.apply {
            setOnCheckedChangeListener { _, isChecked ->
                binding.manageStartupChannelVisibilityGroup.visibility = if (isChecked) View.VISIBLE else View.GONE
                startupChannelController.useStartupChannel(isChecked)
                refreshLayout()
            }
            setOnClickListener {
                // Reports a value computed from settings and controller state, not the button's
                // own checked state.
                AnalyticsManager.instance.analyticsSelectController.selectActionSettingsStartupChannelToggle(
                    isStartupChannelToggleChecked())
            }

            val newsChannelTmsId =
                settings.startupChannelConfigSettings.overrideTmsGuideIds.firstOrNull {
                    tmsGuideIdSpectrumChannelMap[it]?.isOnlineEntitled == true
                }
            // Fallback: the first entitled channel whose network name contains the news text.
            val newsChannel = tmsGuideIdSpectrumChannelMap.values.firstOrNull { channel ->
                channel.isOnlineEntitled && channel.networkName.contains("Spectrum News")
            }
            // Example: with no override ids, the controller enabled and an entitled news channel
            // stored under key A, the key resolves to A and the toggle starts checked. The
            // listener is already attached, so a change here also calls useStartupChannel and
            // refreshLayout.
            isChecked = if (!isStartupChannelToggleChecked()) {
                val newsChannelKey: Any? =
                    if (newsChannelTmsId.isNullOrEmpty())
                        // The channel is matched by identity. If no fallback exists the key is
                        // null, the lookup misses and the toggle starts unchecked.
                        tmsGuideIdSpectrumChannelMap.entries.firstOrNull { it.value === newsChannel }?.key
                    else
                        newsChannelTmsId
                startupChannelController.isStartupChannelEnabled &&
                        tmsGuideIdSpectrumChannelMap[newsChannelKey]?.networkName?.contains("Spectrum News") == true
            } else {
                true
            }
        }
    }

    /**
     * True only when all four hold: startup channels are enabled in config, overrides exist, and
     * the controller reports the feature as both enabled and entitled.
     */
    private fun isStartupChannelToggleChecked(): Boolean =
        settings.startupChannelConfigSettings.isStartupChannelEnabled &&
                settings.startupChannelConfigSettings.overrideTmsGuideIds.isNotEmpty() &&
                startupChannelController.isStartupChannelEnabled &&
                startupChannelController.isStartupChannelEntitled

    /**
     * The texts are updated first so the content descriptions, which read as label then value, use
     * the new values.
     */
    private fun refreshLayout() {
        updateSelectedChannel()
        updateGuideSortOrder()
        binding.startupChannelManage.also {
            it.contentDescription = "${it.text}. ${binding.selectedStartupChannel.text}"
        }
        binding.guideSortOrderLabel.also {
            it.contentDescription = "${it.text}. ${binding.guideSortOrder.text}"
        }
    }

    private fun updateGuideSortOrder() {
        // CHANNEL_NUMBER shows the channel sort text; any other sort shows the network sort text.
        binding.guideSortOrder.text =
            getString(
                if (ControllerFactory.filterAndSortController.currentSort == ChannelSort.CHANNEL_NUMBER) {
                    R.string.settingsPreferencesGuideChannelSort
                } else {
                    R.string.settingsPreferencesGuideNetworkSort
                }
            )
    }

    /**
     * Resolved on first use, which may be during configureStartupChannelToggle in onViewCreated.
     */
    private val startupChannelController: StartupChannelController by lazy { ControllerFactory.startupChannelController }

    private fun updateSelectedChannel() {
        val startupChannelTmsId = startupChannelController.getStartupChannelTmsId()
        // Uses let rather than a safe call, so an unmapped id still runs the block with null and
        // the text becomes null.
        tmsGuideIdSpectrumChannelMap[startupChannelTmsId].let { channel ->
            binding.selectedStartupChannel.text =
                if (channel?.networkName?.isNotEmpty() == true) {
                    // The network name is preferred; the call sign is used when the name is null
                    // or empty.
                    channel.networkName
                } else {
                    channel?.callSign
                }
        }
    }

    companion object {
        private const val SPECTRUM_NEWS = "Spectrum News"
    }
}
