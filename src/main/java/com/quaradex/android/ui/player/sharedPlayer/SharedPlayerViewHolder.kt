package com.quaradex.android.ui.player.sharedPlayer

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.RenbeVik.databinding.SharedPlayerViewBinding
import com.quaradex.android.ui.viewmodel.ViewModelFactory
import com.velbelix.api.controllers.ControllerFactory
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

/**
 * The view of the shared live player, made once per main activity and moved between the screens
 * that show live TV: the video frame with the player's view, the loading spinner and the error
 * text, which follow [SharedPlayerViewModel.viewState].
 */
object SharedPlayerViewHolder {
    private var binding: SharedPlayerViewBinding? = null
    private var stateJob: Job? = null
    private var transitioning = false

    @JvmStatic
    fun createCachedInstance(activity: Activity) {
        if (binding != null) return
        val viewModel = ViewModelFactory.sharedPlayerViewModel
        val newBinding = SharedPlayerViewBinding.inflate(LayoutInflater.from(activity))
        newBinding.sharedPlayerVideoFrame.addView(viewModel.attach(activity).getView(),
            ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        binding = newBinding
        stateJob = MainScope().launch { viewModel.viewState.collect { show(newBinding, it) } }
    }

    private fun show(binding: SharedPlayerViewBinding, state: SharedPlayerViewModel.ViewState) {
        binding.sharedPlayerProgressBar.visibility = if (state is SharedPlayerViewModel.ViewState.Loading) View.VISIBLE else View.GONE
        val error = (state as? SharedPlayerViewModel.ViewState.Error)?.let {
            val errorCode = ControllerFactory.errorCodesController.getErrorCode(it.errorCode)
            when (it.config.showError) {
                SharedPlayerConfig.ShowInlineError.FULL_ERROR_MESSAGE -> "${errorCode.fullCustomerMessage}\n${errorCode.fullErrorCode}"
                SharedPlayerConfig.ShowInlineError.ONLY_ERROR_CODE -> errorCode.fullErrorCode
                SharedPlayerConfig.ShowInlineError.NO -> null
            }
        }
        binding.sharedPlayerErrorText.text = error
        binding.sharedPlayerErrorText.visibility = if (error != null) View.VISIBLE else View.GONE
    }

    @JvmStatic
    fun clearCachedInstance() {
        stateJob?.cancel()
        stateJob = null
        binding?.root?.let { (it.parent as? ViewGroup)?.removeView(it) }
        binding = null
        transitioning = false
    }

    /** Moves the player's view into [container], out of wherever it was. */
    @JvmStatic
    fun addSharedPlayerToContainer(container: ViewGroup) {
        val root = binding?.root ?: return
        if (root.parent === container) return
        (root.parent as? ViewGroup)?.removeView(root)
        container.addView(root, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
    }

    /** True while the player's view moves from a card to the live TV tab, still playing. */
    @JvmStatic
    fun isTransitioning(): Boolean = transitioning

    @JvmStatic
    fun setTransitioning(transitioning: Boolean) {
        this.transitioning = transitioning
    }

    @JvmStatic
    fun cancelAnimation() {
        binding?.root?.animate()?.cancel()
        transitioning = false
    }
}
