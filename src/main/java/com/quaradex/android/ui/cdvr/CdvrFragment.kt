package com.quaradex.android.ui.cdvr

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.RenbeVik.R
import com.velbelix.api.controllers.ControllerFactory
import com.velbelix.api.presentation.PresentationFactory
import com.velbelix.api.presentation.models.PresentationDataState
import com.velbelix.common.util.subscribeOnMainThread
import com.quaradex.android.analytics.PageViewFragment
import com.quaradex.android.extensions.AndroidExtensions
import com.quaradex.android.extensions.dismissLoadingState
import com.quaradex.android.extensions.showLoadingState
import io.reactivex.disposables.CompositeDisposable
import kotlin.reflect.KFunction0

/**
 * Base class sharing cDVR refresh and storage display logic between fragments.
 */
abstract class CdvrFragment : PageViewFragment() {

    protected var cdvrCoordinator: CdvrCoordinator? = null

    /**
     * Exposes the private refresh as a callable reference for other code.
     */
    val refreshCdvrRecordings: KFunction0<Unit> = ::refreshCDVR

    private var cdvrDisposable: CompositeDisposable = CompositeDisposable()

    val cdvrMaxStorage: Int by lazy {
        PresentationFactory.getConfigSettingsPresentationData().settings.cdvrMaxStorage
    }

    /**
     * Max value that CDVR 'can' be full. Once we change color of View on [progressWarningDrawable]
     */
    private val cdvrStorageFullPercent by lazy {
        // Read once per fragment instance and then cached.
        PresentationFactory.getConfigSettingsPresentationData().settings.cdvrStorageFullPercent
    }

    /**
     * Resolved on first use through requireContext(), so the first call must happen while the
     * fragment is attached.
     */
    private val progressDrawable: Drawable? by lazy {
        ContextCompat.getDrawable(requireContext(), R.drawable.circular_progress_bar)
    }

    private val progressWarningDrawable: Drawable? by lazy {
        ContextCompat.getDrawable(requireContext(), R.drawable.circular_progress_bar_warning)
    }

    /** Register the observable for refreshing the ui */
    abstract fun registerCallback()

    /** Updates the ui to reflect what's in the observables */
    abstract fun updateUi()
    /**
     * Fetch cDVR recordings and the subscriber quota
     */
    private fun refreshCDVR() {
        val cDvrController = ControllerFactory.cDvrController
        cDvrController.fetchCdvrRecordings()
        cDvrController.fetchSubscriberQuota()
    }

    private fun subscribeToRecordingsUpdates() {
        // Subscribe to cDVR updates
        cdvrDisposable.add(subscribeOnMainThread(PresentationFactory.getCdvrRecordingsPresentationData().cdvrRecordingObservable) { state ->
            updateUIWhenComplete(state!!)
        })

        // A quota update alone also triggers a full updateUi().
        cdvrDisposable.add(subscribeOnMainThread(PresentationFactory.getCDvrPresentationData().subscriberQuotaObservable) { state ->
            updateUIWhenComplete(state!!)
        })
    }

    /**
     * Unsubscribe Observables which are subscribed already
     */
    private fun unsubscribeObservable() {
        // clear() rather than dispose() keeps the container reusable, so the next onResume can add
        // subscriptions again; after dispose() any added subscription would be disposed at once.
        cdvrDisposable.clear()
    }

    /**
     * Check the [PresentationDataState] and updateUI views and hide progress bar if [PresentationDataState.COMPLETE]
     */
    private fun updateUIWhenComplete(state: PresentationDataState) {
        // Other states are ignored, so a pull-to-refresh spinner keeps spinning until a COMPLETE
        // state arrives.
        if (state === PresentationDataState.COMPLETE) {
            updateUi()
            view?.findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)?.apply {
                isRefreshing = false
            }
        }
    }

    /** Tablets show the options of a recording as a menu, phones as a bottom sheet. */
    protected val isTabletSized: Boolean
        get() = ControllerFactory.viewsController.isDeviceXLarge(requireContext())

    /** Tells the analytics that the page has drawn its content. */
    protected fun markPagerRenderComplete() = pageViewController.pageViewUpdateStatusTrack(pageName)

    fun dismissLoadingState() = activity?.dismissLoadingState()
    fun showLoadingState() = activity?.showLoadingState()

    override fun onDestroy() {
        super.onDestroy()
        cdvrCoordinator?.detach()
    }

    override fun onPause() {
        super.onPause()
        unsubscribeObservable()
    }

    override fun onResume() {
        super.onResume()
        // When the recording options dialog is showing or login has expired, the UI is not
        // refreshed and no updates are subscribed for this resume.
        if (!AndroidExtensions.hasFragment(parentFragmentManager, "recordingOptionsDialog") &&
                !ControllerFactory.loginController.isLoginExpired()) {
            updateUi()
            subscribeToRecordingsUpdates()
            refreshCDVR()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        cdvrCoordinator = CdvrCoordinator()
        registerCallback()
    }

    /**
     * Return [progressDrawable] drawable if current [progress] is less than [cdvrStorageFullPercent] otherwise
     * return [progressWarningDrawable]
     */
    fun progressDrawable(progress: Int) = when {
        // A value equal to the threshold already counts as full: with a threshold of 90, 89 gets
        // the normal drawable and 90 the warning one.
        progress < cdvrStorageFullPercent -> progressDrawable
        else -> progressWarningDrawable
    }
}
