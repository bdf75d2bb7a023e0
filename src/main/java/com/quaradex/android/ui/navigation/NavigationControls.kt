/*
 * Drives the bottom navigation bar. Each selected menu item goes through handleMenuSelection,
 * which checks the account's capabilities for that section. It then either builds the section's
 * fragment or shows an error dialog, and on success swaps the fragment into the content frame and
 * retitles the toolbar. Results are written back to the shared navigation presentation data, and
 * the title of the last section that loaded is persisted per username so getLastVisitedItem can
 * choose the landing item later. The companion object holds fixed lookup tables between persisted
 * names, menu ids and SelectedNavigationItem values, plus one flag carried from a Live TV visit to
 * the next Guide visit.
 */
package com.quaradex.android.ui.navigation

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.Menu
import android.view.MenuItem
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.view.children
import androidx.core.view.contains
import androidx.fragment.app.Fragment
import com.RenbeVik.R
import com.lanrofen.analytics.AnalyticsManager
import com.lanrofen.analytics.definitions.select.StandardizedName
import com.google.android.material.navigation.NavigationBarView
import com.velbelix.api.controllers.ControllerFactory
import com.velbelix.api.controllers.PortalConfiguration
import com.velbelix.api.domain.DomainFactory
import com.velbelix.api.presentation.PresentationFactory
import com.velbelix.api.presentation.models.SelectedNavigationItem
import com.velbelix.common.util.AccessibilityUtil
import com.velbelix.data.models.errors.ErrorCodeKey
import com.velbelix.logging.Tagger
import com.velbelix.persistence.entities.capabilities.CapabilityCode
import com.velbelix.persistence.entities.capabilities.CapabilityType
import com.quaradex.android.service.PersistentStore
import com.quaradex.android.ui.cdvr.CdvrMenuFragment
import com.quaradex.android.ui.flowcontroller.FlowControllerFactory
import com.quaradex.android.ui.guide.SubscriptionGuideMenuFragment
import com.quaradex.android.ui.home.HomeFragment
import com.quaradex.android.ui.livetv.LiveTvBaseFragment
import com.quaradex.android.ui.livetv.LiveTvGuideBaseFragment
import com.quaradex.android.ui.ondemand.OnDemandFragment
import com.quaradex.android.ui.portal.PortalFragment
import com.quaradex.android.ui.rdvr2.RdvrMenuFragment
import com.quaradex.android.ui.viewmodel.OrientationViewModel
import com.quaradex.android.ui.viewmodel.ViewModelFactory
import java.util.Locale

/**
 * The toolbar, the menu and the id-to-item map are captured once at construction, so menu items
 * added later are not found by getItem or getLastVisitedItem.
 */
sealed class NavigationControls(
    activity: Activity,
    navigationBarView: NavigationBarView,
) {
    /**
     * Bound to the main looper; bar selections post their fragment transaction here, so it runs
     * after the current listener callback returns rather than inside it.
     */
    private val handler: Handler = Handler(Looper.getMainLooper())
    private val toolbar = activity.findViewById<Toolbar>(R.id.toolbar)
    /**
     * Lazy, so the nested title view is looked up only the first time a section is updated while
     * TalkBack is enabled.
     */
    private val accessibleToolbarTitle by lazy { toolbar.findViewById<TextView>(R.id.accessibleToolbarTitle) }
    private val menu: Menu = navigationBarView.menu
    /**
     * Fallback for getLastVisitedItem when the persisted name maps to no menu item.
     */
    private val defaultItem = navigationBarView.menu.findItem(R.id.action_home)
    /**
     * A map of menu id -> menu item, built from the current menu
     */
    private val menuItemIdToItemMap = menu.children.map { it.itemId to it }.toMap()

    init {
        // Taps on the bar always run with initialLaunch false and userSelectedFromBar true, and
        // the listener returns whatever handleMenuSelection returns.
        navigationBarView.setOnItemSelectedListener { handleMenuSelection(it, activity, false, true) }
    }

    /**
     * Looks up by menu item id, not by position, and returns null for ids the menu did not contain
     * at construction.
     */
    fun getItem(i: Int): MenuItem? {
        return menuItemIdToItemMap[i]
    }

    /**
     * Used both for action_home and for any unrecognised menu id, so every fallback lands on
     * whichever home variant the Home portal configuration selects.
     */
    private fun getHomeOrPortalHome(): Fragment =
        if (PortalConfiguration.Home.isEnabled) {
            PortalFragment.newInstance(
                PortalConfiguration.Home
            )
        } else {
            HomeFragment()
        }

    /**
     * Reads the per-user value, falling back to the configured default landing page, and
     * uppercases it with Locale.ROOT to match the table keys. Example: a stored "Live TV" becomes
     * "LIVE TV", which maps to R.id.action_live. An unknown name such as "Settings" gives a null
     * id, finds no item and returns defaultItem.
     */
    fun getLastVisitedItem(): MenuItem {
        val username = "default_landing_page_key.${DomainFactory.getAccountDomainData().account.username}"
        val defaultLandingPageKey = PresentationFactory.getConfigSettingsPresentationData().settings.defaultLandingPage
        val lastVisitedItem =
            PersistentStore.getInstance().getWithDefault(
                username,
                defaultLandingPageKey
            ).uppercase(Locale.ROOT)
        return menuItemIdToItemMap[NavigationPersistenceKeysMap[lastVisitedItem]] ?: defaultItem
    }

    private fun getLiveOrLiveGuide(): Fragment {
        val showGuide = PresentationFactory.getConfigSettingsPresentationData().settings.liveGuideEnabled
        return if (showGuide) {
            LiveTvGuideBaseFragment.newInstance()
        } else {
            LiveTvBaseFragment.newInstance()
        }
    }

    /**
     * True only while the current section is HOME and live video is playing. The Live branch then
     * keeps the player data instead of resetting it.
     */
    private fun isStreamingOnHome(): Boolean {
        return PresentationFactory.getNavigationPresentationData().currentSectionItem.value == SelectedNavigationItem.HOME &&
            PresentationFactory.getPlayerPresentationData().isLivePlayingVideo
    }

    /**
     * The launchedOnCreate path commits synchronously, and the other path is posted. In both, the
     * context is cast to AppCompatActivity, so any other context throws ClassCastException.
     */
    private fun loadFragment(context: Context, fragment: Fragment, launchedOnCreate: Boolean, sectionName: String) {
        if (launchedOnCreate) {
            updateSection(context as AppCompatActivity, fragment, sectionName)
        } else {
            loadPostDelayedFragment(context, fragment, sectionName)
        }
    }

    private fun loadPostDelayedFragment(context: Context, fragment: Fragment, sectionName: String) {
        handler.post { updateSection(context as AppCompatActivity, fragment, sectionName) }
    }

    /**
     * Two lookups: enum to menu id, then menu id to item. The result is null if either step
     * misses.
     */
    fun getItem(selectedNavigationItem: SelectedNavigationItem): MenuItem? {
        val menuItemId =
            selectedNavigationItemToMenuItemId[selectedNavigationItem] ?: return null
        return menuItemIdToItemMap[menuItemId]
    }

    /**
     * Returns true only when a section fragment was chosen. It returns false when an error dialog
     * was shown or the item is not in this menu. An initial launch skips the app-rating check and
     * analytics, loads synchronously and marks the fragment's arguments as an initial launch.
     */
    fun handleMenuSelection(
        menuItem: MenuItem,
        activity: Activity,
        initialLaunch: Boolean,
        userSelectedFromBar: Boolean = false,
    ): Boolean {
        // Rejects items from another menu before any orientation, player or navigation state is
        // touched.
        if (!menu.contains(menuItem)) {
            log.e("Error menuItem ${menuItem.title} is not in menu.")
            return false
        }
        val menuItemId = menuItem.itemId
        // Read before the switch so the app-rating check compares against the section being left.
        // Its value is overwritten at the end of this method.
        val currentSectionItem = PresentationFactory.getNavigationPresentationData().currentSectionItem
        var showAppRating = false
        // Cleared by every branch that shows an error dialog. It then gates persistence, the
        // selectedNavigationItem update and the return value.
        var addToBackstack = true

        // Forces portrait for non-Live sections unless the mini player is showing or the device is
        // extra-large. The Live branch picks its own orientation.
        if (menuItemId != R.id.action_live && !ViewModelFactory.miniPlayerContainerViewModel.isShowingMiniPlayer &&
            !PresentationFactory.getApplicationPresentationData().isDeviceXLarge
        ) {
            ViewModelFactory.orientationViewModel.setRequestedOrientation(OrientationViewModel.ScreenOrientation.PORTRAIT)
        }

        var fragment: Fragment? = null
        var actionNavigationSection: StandardizedName
        when (menuItemId) {
            R.id.action_live -> {
                if (!PresentationFactory.getApplicationPresentationData().isDeviceXLarge && !PresentationFactory.getChromecastPresentationData().isCastConnectionInProgress) {
                    ViewModelFactory.orientationViewModel
                        .setRequestedOrientation(OrientationViewModel.ScreenOrientation.TEMPORARY_PORTRAIT)
                }

                // Player data is kept only when the mini player is up or live video is already
                // playing on Home.
                if (!ViewModelFactory.miniPlayerContainerViewModel.isShowingMiniPlayer && !isStreamingOnHome()) {
                    ControllerFactory.playerPresentationDataController.resetPresentationData()
                }

                if (ControllerFactory.capabilitiesController
                        .isAuthorizedFor(CapabilityType.WatchLive)
                ) {
                    fragment = getLiveOrLiveGuide()
                    // Read by the next Guide selection and shared across all instances through the
                    // companion object.
                    hasVisitedLiveTVSinceGuide = true
                } else {
                    // An out-of-US status takes priority over the generic unavailable message; the
                    // On Demand branch follows the same order.
                    if (PresentationFactory.getNetworkStatusPresentationData().currentStatus.isOutOfUS) {
                        FlowControllerFactory.errorMessagingFlowController.showErrorDialog(ErrorCodeKey.NOT_AVAILABLE_OUTSIDE_US, activity, null)
                    } else {
                        FlowControllerFactory.errorMessagingFlowController.showErrorDialog(ErrorCodeKey.LIVE_TV_UNAVAILABLE, activity, null)
                    }
                    addToBackstack = false
                }
                actionNavigationSection = StandardizedName.LIVE_TV
            } R.id.action_guide -> {
                if (ControllerFactory.capabilitiesController
                        .isAuthorizedFor(CapabilityType.ViewGuide)
                ) {
                    // Passes the flag, then clears it. Example: Live then Guide passes true, and a
                    // second Guide selection passes false.
                    fragment = SubscriptionGuideMenuFragment.newInstance(hasVisitedLiveTVSinceGuide)
                    hasVisitedLiveTVSinceGuide = false
                } else {
                    FlowControllerFactory.errorMessagingFlowController.showErrorDialog(ErrorCodeKey.NO_GUIDE, activity, null)
                    addToBackstack = false
                }
                actionNavigationSection = StandardizedName.GUIDE
            } R.id.action_dvr -> {
                val stbInfo = PresentationFactory.getStbPresentationData().stbInfo
                // An error is shown only when neither DvrOperations nor Cdvr is authorized and the
                // SCS message does not apply.
                if (!ControllerFactory.capabilitiesController.isAuthorizedFor(CapabilityType.DvrOperations) &&
                    !ControllerFactory.capabilitiesController.isAuthorizedFor(CapabilityType.Cdvr) &&
                    !shouldShowScsMessage()
                ) {
                    // With no set-top box data the management message is shown; otherwise the
                    // DVR-unavailable message.
                    if (stbInfo == null || stbInfo.setTopBoxes == null) {
                        FlowControllerFactory.errorMessagingFlowController.showErrorDialog(ErrorCodeKey.DVR_MANAGEMENT_UNAVAILABLE, activity, null)
                    } else {
                        FlowControllerFactory.errorMessagingFlowController.showErrorDialog(ErrorCodeKey.DVR_UNAVAILABLE, activity, null)
                    }
                    addToBackstack = false
                } else {
                    // Cdvr authorization or the SCS message case opens CdvrMenuFragment. Otherwise
                    // DvrOperations must be the authorized capability, which opens
                    // RdvrMenuFragment.
                    fragment = if (ControllerFactory.capabilitiesController
                            .isAuthorizedFor(CapabilityType.Cdvr) || shouldShowScsMessage()
                    ) {
                        CdvrMenuFragment()
                    } else {
                        RdvrMenuFragment()
                    }
                }
                actionNavigationSection = StandardizedName.DVR_MANAGER
            } R.id.action_on_demand -> {
                if (ControllerFactory.capabilitiesController
                        .isAuthorizedFor(CapabilityType.WatchOnDemand)
                ) {
                    fragment = OnDemandFragment()
                } else {
                    if (PresentationFactory.getNetworkStatusPresentationData().currentStatus.isOutOfUS) {
                        FlowControllerFactory.errorMessagingFlowController.showErrorDialog(ErrorCodeKey.NOT_AVAILABLE_OUTSIDE_US, activity, null)
                    } else {
                        FlowControllerFactory.errorMessagingFlowController.showErrorDialog(ErrorCodeKey.ON_DEMAND_UNAVAILABLE, activity, null)
                    }
                    addToBackstack = false
                }
                actionNavigationSection = StandardizedName.ON_DEMAND
            } R.id.action_home -> {
                fragment = getHomeOrPortalHome()
                actionNavigationSection = StandardizedName.HOME
            } else -> {
                fragment = getHomeOrPortalHome()
                actionNavigationSection = StandardizedName.HOME
            }
        }

        val sectionName = menuItem.title.toString()

        // Example: leaving LIVE for HOME sets the metric, while LIVE to LIVE does not. An unknown
        // id maps to null, so leaving LIVE for it also counts.
        if (!initialLaunch) {
            var hasReachedAppRatingMetric = false
            val playerPresentationData = PresentationFactory.getPlayerPresentationData()
            if (currentSectionItem.value == SelectedNavigationItem.LIVE && menuItemIdToSelectedNavigationItem[menuItemId] != currentSectionItem.value) {
                hasReachedAppRatingMetric = true
            }
            // Example: a start of 10,000 ms and a current time of 70,000 ms give a duration of
            // 60,000. A start of 0 leaves the previous duration untouched.
            if (playerPresentationData.appRatingsPresentationData.playBackStartTime > 0) {
                playerPresentationData.appRatingsPresentationData.playBackDuration = System.currentTimeMillis() - playerPresentationData.appRatingsPresentationData.playBackStartTime
            }
            if (hasReachedAppRatingMetric && ControllerFactory.appRatingController.didAppRatingMetricsMet()) {
                showAppRating = true
            }
        }

        // if frag to launch exists
        if (fragment != null) {
            // Keeps what the section's newInstance put in, such as the guide's scroll flag.
            val arg = fragment!!.arguments ?: Bundle()
            // Tells the new fragment to present the app-rating prompt. It is set only when leaving
            // LIVE and the rating controller reports its metrics met.
            if (showAppRating) {
                arg.putBoolean(
                    PresentationFactory.getPlayerPresentationData().appRatingsPresentationData.CONST_KEY_APP_RATING,
                    true
                )
            }
            if (initialLaunch) {
                arg.putBoolean(PresentationFactory.getNavigationPresentationData().INITIAL_LAUNCH, true)
            }
            fragment!!.arguments = arg
            // Only the synchronous initial-launch path casts and commits immediately; bar taps
            // defer through the handler.
            loadFragment(activity, fragment, initialLaunch, sectionName)
        }

        // Programmatic calls default userSelectedFromBar to false and are not reported. A bar tap
        // that ends in an error dialog is still reported with its section name.
        if (!initialLaunch && userSelectedFromBar) {
            AnalyticsManager.getInstance().analyticsSelectController.selectActionNavigationClick(
                actionNavigationSection
            )
        }
        // Saves the visible title, not the menu id. getLastVisitedItem can restore it only if the
        // uppercased title equals one of the NavigationPersistenceKeysMap keys. This runs only
        // when a section actually loads.
        if (addToBackstack) {
            storeLastVisitedNavigationItem(sectionName)
        }
        // The item is checked even when an error dialog was shown.
        menuItem.isChecked = true // Update menu selection
        // The selected item changes silently and only on success. currentSectionItem below is
        // assigned on every call, error dialogs included.
        if (addToBackstack) {
            PresentationFactory.getNavigationPresentationData().selectedNavigationItem.setValueWithoutNotify(
                menuItemIdToSelectedNavigationItem[menuItem.itemId]
            )
        }
        PresentationFactory.getNavigationPresentationData().currentSectionItem.value =
            menuItemIdToSelectedNavigationItem[menuItem.itemId]

        return addToBackstack
    }

    /**
     * True only when the Cdvr capability is not hidden, cdvrMessagingEnabled is set in the config,
     * and the Cdvr capability code equals MduBulkMasterCdvrAuthorized's code. This lets the DVR
     * tab open CdvrMenuFragment without Cdvr authorization.
     */
    private fun shouldShowScsMessage(): Boolean {
        return !ControllerFactory.capabilitiesController.isCapabilityHidden(CapabilityType.Cdvr) &&
            PresentationFactory.getConfigSettingsPresentationData().settings.cdvrMessagingEnabled &&
            ControllerFactory.capabilitiesController.getCapabilityCode(CapabilityType.Cdvr) == CapabilityCode.MduBulkMasterCdvrAuthorized.code
    }

    /**
     * The key format must stay identical to the one in getLastVisitedItem, or saved values are
     * never read back.
     */
    private fun storeLastVisitedNavigationItem(itemName: String) {
        val username = "default_landing_page_key.${DomainFactory.getAccountDomainData().account.username}"
        PersistentStore.getInstance().set(username, itemName)
    }

    /**
     * Each fragment is tagged by its class simple name. A transaction is committed only when no
     * fragment carries that tag or the config lists the tag in fragsToRecreate, so reselecting the
     * visible section normally just retitles it.
     */
    private fun updateSection(
        activity: AppCompatActivity,
        frag: Fragment?,
        screenName: String,
    ) {
        val fragmentManager = activity.supportFragmentManager
        val tag = frag?.javaClass?.simpleName
        val fragsToRecreate = PresentationFactory.getConfigSettingsPresentationData().settings.fragsToRecreate
        // With TalkBack on, the title goes to the accessible view and the toolbar title is left as
        // it was. The activity title is copied from the toolbar either way.
        if (AccessibilityUtil.isTalkBackEnabled(activity)) {
            accessibleToolbarTitle.text = screenName
        } else {
            toolbar?.title = screenName
        }
        activity.title = toolbar?.title
        if (fragmentManager.findFragmentByTag(tag) == null || fragsToRecreate.contains(tag)) {
            val fragmentTransaction = fragmentManager.beginTransaction()
            fragmentTransaction.replace(R.id.content_frame, frag!!, tag)
            fragmentTransaction.commit()
        }
    }

    /**
     * Extends Tagger with this class's name, which the log call in handleMenuSelection resolves
     * through.
     */
    companion object : Tagger("NavigationControls") {
        /**
         * Only these five names restore a section. Any other persisted or default landing page
         * value falls back to the home item.
         */
        private val NavigationPersistenceKeysMap = mapOf(
            "HOME" to R.id.action_home,
            "LIVE TV" to R.id.action_live,
            "GUIDE" to R.id.action_guide,
            "ON DEMAND" to R.id.action_on_demand,
            "DVR" to R.id.action_dvr
        )

        /**
         * Ids missing from this table yield null for both navigation items set by
         * handleMenuSelection.
         */
        private val menuItemIdToSelectedNavigationItem = mapOf(
            R.id.action_home to SelectedNavigationItem.HOME,
            R.id.action_live to SelectedNavigationItem.LIVE,
            R.id.action_guide to SelectedNavigationItem.GUIDE,
            R.id.action_on_demand to SelectedNavigationItem.ON_DEMAND,
            R.id.action_dvr to SelectedNavigationItem.DVR
        )

        /**
         * Inverse of menuItemIdToSelectedNavigationItem; the two tables must list the same five
         * pairs.
         */
        private val selectedNavigationItemToMenuItemId = mapOf(
            SelectedNavigationItem.HOME to R.id.action_home,
            SelectedNavigationItem.LIVE to R.id.action_live,
            SelectedNavigationItem.GUIDE to R.id.action_guide,
            SelectedNavigationItem.ON_DEMAND to R.id.action_on_demand,
            SelectedNavigationItem.DVR to R.id.action_dvr
        )

        /**
         * Held in memory only, so it starts false each time the process starts and is not tied to
         * a user.
         */
        private var hasVisitedLiveTVSinceGuide = false
    }
}
