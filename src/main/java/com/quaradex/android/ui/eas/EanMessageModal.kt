/*
 * Shows a full-screen dialog that cannot be cancelled and plays the current EAN alert's video
 * through a CampPlayer, while the shared emergency alert view model marks the alert active.
 * onCreate sets the flag. onCreateView picks the stream uri from the alert's resources and
 * attaches the player view. It then starts playback, or closes at once when no uri is found.
 * onStart pauses the app's other playback, forces landscape and fills the window. Every onPause
 * tears the modal down through closeModalAndResumePlay, and onDestroyView clears the current alert
 * and releases the player.
 */
package com.quaradex.android.ui.eas

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.activity.OnBackPressedCallback

import com.RenbeVik.R
import com.RenbeVik.databinding.EanMessageModalBinding
import com.lanrofen.analytics.definitions.modalView.ModalName
import com.lanrofen.analytics.definitions.modalView.ModalType
import com.velbelix.api.presentation.PresentationFactory
import com.quaradex.android.analytics.ModalViewDialogFragment
import com.quaradex.android.application.SpectrumApplication
import com.quaradex.android.ui.utils.getExoPlayerLinearPlayerConfiguration
import com.quaradex.android.ui.viewmodel.OrientationViewModel
import com.quaradex.android.ui.viewmodel.ViewModelFactory
import com.quaradex.camp.common.CampDRM
import com.quaradex.camp.common.CampLicenseConfiguration
import com.quaradex.camp.common.CampPlayer
import com.quaradex.camp.common.CampStream
import com.velbelix.exoplayer.ExoCampPlayerV2

import quantum.charter.airlytics.logging.Logger

/**
 * Full-screen modal that plays the stream of the current EAN alert.
 */
class EanMessageModal : ModalViewDialogFragment() {

    private var _binding: EanMessageModalBinding? = null
    /**
     * Reading binding outside the span from onCreateView to onDestroyView throws
     * IllegalStateException, because _binding is null there.
     */
    private val binding get() = checkNotNull(_binding)

    /**
     * Built on first use, which is the addView call in onCreateView; later calls reach the same
     * instance, including after onDestroyView releases it.
     */
    private val campPlayer: CampPlayer? by lazy {
        ExoCampPlayerV2(SpectrumApplication.getInstance(), getExoPlayerLinearPlayerConfiguration())
    }

    /**
     * Playback stops and the alert is marked inactive before the resume signal goes out, and
     * dismiss comes last; called from onPause and from onCreateView when no uri is found.
     */
    private fun closeModalAndResumePlay() {
        stopEanContentPlayback()
        ViewModelFactory.orientationViewModel.setRequestedOrientation(OrientationViewModel.ScreenOrientation.UNSPECIFIED)
        PresentationFactory.getSpectrumNotificationPresentationData().resumeStreamPlayback.onNext(true)
        dismiss()
    }

    /**
     * The CampDRM here is built from fixed values in the code, not from any license data carried
     * by the alert.
     */
    private fun playNonDRMStream(campStream: CampStream) {
        campPlayer?.playStream(
            campStream,
            CampDRM(
                CampLicenseConfiguration(null, null, true, true, true, 0L, 0, null, null),
                false, false, false, false, false, false
            )
        )
    }

    private fun stopEanContentPlayback() {
        ViewModelFactory.emergencyAlertViewModel.setEanActive(false)
        campPlayer?.stopVideo()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The alert counts as active from creation; stopEanContentPlayback and onDestroyView clear
        // the flag again.
        ViewModelFactory.emergencyAlertViewModel.setEanActive(true)
        setStyle(STYLE_NORMAL, R.style.BaseAppCompactFullscreenDialog)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {

        // First resource's uri, replaced by the last one matching the configured EAN format
        val url = ViewModelFactory.emergencyAlertViewModel.currentEan?.info?.resource?.run {
            // A null or empty resource list gives an empty url. With resources [a(mp4), b(hls),
            // c(hls)] and eanFormat hls, the result is c's uri.
            var eanUrl = firstOrNull()?.uri.orEmpty()
            this.forEach { eanResource ->
                if (eanResource.mimeType == PresentationFactory.getConfigSettingsPresentationData().settings.eanFormat) {
                    eanUrl = eanResource.uri.orEmpty()
                }
            }
            eanUrl
        }.orEmpty()

        _binding = EanMessageModalBinding.bind(
            getModalViewRootView(
                inflater,
                R.layout.ean_message_modal,
                ModalName.EAN_MESSAGE_MODAL,
                ModalType.MESSAGE,
                ViewModelFactory.emergencyAlertViewModel.currentEan?.info?.description,
                null,
                url
            )
        )

        // campPlayer is created here, before any stream is handed to it.
        binding.videoFrameLayout.addView(campPlayer?.getView())

        // ean stream
        if (url.isNotEmpty()) {
            playNonDRMStream(
                CampStream(
                    url,
                    System.currentTimeMillis(),
                    null,
                    false
                )
            )
        } else {
            // Reached when the alert, its info or its resources are null, or the chosen uri is
            // empty; the modal then shuts down inside onCreateView itself.
            Logger.e(EAN_MODAL_TAG, "Malformed JSON")
            closeModalAndResumePlay()
        }

        // With cancel off, back presses and outside touches don't dismiss; closing goes only
        // through closeModalAndResumePlay.
        setCancelable(false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        ViewModelFactory.emergencyAlertViewModel.setEanActive(false)
        // Clearing currentEan means a modal re-created later finds no alert, gets an empty url and
        // closes at once.
        ViewModelFactory.emergencyAlertViewModel.currentEan = null
        campPlayer?.release()
        _binding = null
    }

    /**
     * Any pause, such as leaving the app, ends the alert and dismisses the modal; it is not shown
     * again on return.
     */
    override fun onPause() {
        super.onPause()
        closeModalAndResumePlay()
    }

    override fun onStart() {
        super.onStart()
        // False pauses the app's other playback while the alert shows; closeModalAndResumePlay
        // later sends true.
        PresentationFactory.getSpectrumNotificationPresentationData().resumeStreamPlayback.onNext(false)
        val disableBackCallback = object : OnBackPressedCallback(false) {
            override fun handleOnBackPressed() {
                // Do nothing to disable back button
            }
        }
        ViewModelFactory.orientationViewModel.setRequestedOrientation(OrientationViewModel.ScreenOrientation.LANDSCAPE)
        // Registered with this fragment as lifecycle owner, so the dispatcher drops the callback
        // when the fragment is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(this, disableBackCallback)
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog?.setCanceledOnTouchOutside(false)
        dialog?.window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
    }

    companion object {
        const val EAN_MODAL_TAG = "EAN Player"
    }
}
