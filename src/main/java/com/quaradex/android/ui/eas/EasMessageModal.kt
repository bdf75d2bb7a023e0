/*
 * Shows a dialog with an EAS alert's headline and text, and plays the audio at the alert's first
 * resource through a MediaPlayer while the dialog is in the foreground. The payload is kept as
 * JSON in the fragment arguments and decoded on first use. onCreateView fills the views and wires
 * the OK button, which signals other playback to resume and dismisses. onResume sizes the window
 * and starts the audio; onPause cancels any pending start and stops and releases the player, so
 * each resume plays the clip from the beginning.
 */
package com.quaradex.android.ui.eas

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.media.AudioAttributes
import android.media.MediaPlayer
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.RenbeVik.R
import com.RenbeVik.databinding.EasMessageModalBinding
import com.lanrofen.analytics.definitions.modalView.ModalName
import com.lanrofen.analytics.definitions.modalView.ModalType
import com.velbelix.api.controllers.ControllerFactory
import com.velbelix.api.presentation.PresentationFactory
import com.velbelix.common.util.AccessibilityUtil
import com.velbelix.data.gson.GsonUtil
import com.velbelix.data.models.eas.alert.EasPayload
import com.velbelix.data.models.eas.alert.Parameter
import com.velbelix.logging.SystemLog
import com.quaradex.android.analytics.ModalViewDialogFragment

class EasMessageModal() : ModalViewDialogFragment() {

    // The payload travels in the arguments, so the modal can be re-created (a turn of the screen, a process restore).
    constructor(payload: EasPayload) : this() {
        arguments = Bundle().apply { putString(ARG_PAYLOAD, GsonUtil.getGson().toJson(payload)) }
    }

    /**
     * requireArguments throws when the no-argument constructor was used without arguments set; the
     * JSON is parsed only on first access.
     */
    private val payload by lazy { GsonUtil.getGson().fromJson(requireArguments().getString(ARG_PAYLOAD), EasPayload::class.java) }

    private var _binding: EasMessageModalBinding? = null
    private val binding get() = checkNotNull(_binding)

    /**
     * Parameters [EASText=a, Other=x, EASText=b] give "b", the last match; a null list or no match
     * gives an empty string.
     */
    private fun getEasDescription(parameterList: List<Parameter>?): String {
        return parameterList?.lastOrNull {
            EAS_TEXT == it.valueName
        }?.value.orEmpty()
    }

    /**
     * Only the first resource plays, and each call builds a new MediaPlayer; prepare() is
     * synchronous, so the calling (main) thread blocks until the source is ready.
     */
    private fun resumeEasContentPlayback() {
        payload.info?.resource?.run {
            if (isNotEmpty()) {
                try {
                    mediaPlayer = MediaPlayer()
                    mediaPlayer?.apply {
                        setDataSource(this@run[0].uri)
                        // After the clip ends the player releases itself, but mediaPlayer still
                        // refers to it.
                        setOnCompletionListener { mediaPlayer ->
                            mediaPlayer.release()
                        }
                        setAudioAttributes(
                            AudioAttributes.Builder()
                                .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                                .build()
                        )
                        prepare()
                        start()
                    }
                } catch (ioe: Exception) {
                    // media error
                    SystemLog.getLogger().d(EAS_MODAL_TAG, "unable to play mp3 file: ${ioe.message}")
                    // Any exception during setup lands here, not only I/O; the partly built player
                    // is released and the field cleared so isPlaying and stop see no player.
                    mediaPlayer?.release()
                    mediaPlayer = null
                }
            }
        }
    }

    /**
     * Null whenever no clip is set up; resumeEasContentPlayback sets it and stopEasContentPlayback
     * clears it.
     */
    var mediaPlayer: MediaPlayer? = null

    private val easAudioHandler = Handler(Looper.getMainLooper())
    /**
     * One shared Runnable instance, so removeCallbacks in onPause can cancel the exact start
     * posted in onResume.
     */
    private val easAudioRunnable = Runnable { resumeEasContentPlayback() }

    private fun setEasMessageView(customLayout: View?, easPayload: EasPayload) {
        easPayload.info?.run {
            // customLayout only gates the update; the text is written through binding.
            customLayout?.let { layout ->
                binding.easTitle.text = headline
                binding.easMessage.text = getEasDescription(parameter)
            }
        }
    }

    fun isPlaying(): Boolean = mediaPlayer?.isPlaying ?: false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.BaseAppCompactFullscreenDialog)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        _binding = EasMessageModalBinding.bind(
            getModalViewRootView(
                inflater,
                R.layout.eas_message_modal,
                ModalName.EAS_MESSAGE_MODAL,
                ModalType.MESSAGE,
                payload.info?.description,
                null,
                payload.info?.resource?.run { if (!isEmpty()) this[0].uri else "" }.orEmpty()
            )
        )

        setCancelable(false)

        // fill in the alert's title and message
        setEasMessageView(binding.root, payload)

        // With cancel off, this button is the only way the user closes the modal.
        binding.okButton.setOnClickListener {
            PresentationFactory.getSpectrumNotificationPresentationData().resumeStreamPlayback.onNext(
                true
            )
            ControllerFactory.analyticsEASController.tagModalViewEasSelectActionOk()
            dismiss()
        }

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onPause() {
        super.onPause()
        // Cancels a delayed start still pending, so audio cannot begin after the modal has left
        // the foreground.
        easAudioHandler.removeCallbacks(easAudioRunnable)
        stopEasContentPlayback()
    }

    override fun onResume() {
        super.onResume()
        dialog?.apply {
            window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            setCanceledOnTouchOutside(false)
            window?.apply {
                // On non-phablet screens the dialog takes the full width; phablets get a fixed
                // width from dialog_window_size, and the height always wraps the content.
                if (!ControllerFactory.viewsController.isPhabletScreenSize(requireContext()))
                    setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                else
                    setLayout(
                        requireContext().resources.getDimensionPixelSize(R.dimen.dialog_window_size),
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
            }
        }
        // With TalkBack on, the audio starts EAS_AUDIO_DELAY (4000 ms) after resume; otherwise it
        // starts right away.
        if (AccessibilityUtil.isTalkBackEnabled(requireContext())) {
            easAudioHandler.postDelayed(
                easAudioRunnable, EAS_AUDIO_DELAY
            )
        } else {
            resumeEasContentPlayback()
        }
    }

    /**
     * If the player is in a state where isPlaying or stop throws IllegalStateException, the catch
     * only logs it, and mediaPlayer keeps its reference.
     */
    fun stopEasContentPlayback() {
        mediaPlayer?.apply {
            try {
                if (isPlaying) {
                    stop()
                }
                release()
                mediaPlayer = null
            } catch (ise: IllegalStateException) {
                SystemLog.getLogger().d(EAS_MODAL_TAG, "unable to stop mp3 file")
            }
        }
    }

    companion object {
        const val EAS_MODAL_TAG = "EASModal"
        /**
         * Milliseconds, as postDelayed expects.
         */
        const val EAS_AUDIO_DELAY = 4000L
        const val EAS_TEXT = "EASText"
        private const val ARG_PAYLOAD = "payload"
    }
}
