package com.quaradex.android.ui.flowcontroller.impl

import android.app.Activity
import android.app.Dialog
import android.view.View
import com.RenbeVik.R
import com.RenbeVik.databinding.GuideChannelDialogBinding
import com.velbelix.api.controllers.ControllerFactory
import com.velbelix.data.models.SpectrumChannel
import com.quaradex.android.ui.flowcontroller.FlowControllerFactory
import com.quaradex.android.ui.flowcontroller.GuideChannelDialogController
import com.quaradex.android.ui.guide.GuideViewListener

/**
 * The dialog of a guide channel: watch it here, or make it a favorite (or no longer one).
 */
class GuideChannelDialogControllerImpl : GuideChannelDialogController {

    override fun showGuideChannelDialog(channel: SpectrumChannel, activity: Activity?, listener: GuideViewListener) {
        if (activity == null || activity.isFinishing) return
        val binding = GuideChannelDialogBinding.inflate(activity.layoutInflater)
        val dialog = Dialog(activity).apply { setContentView(binding.root) }
        val favorites = ControllerFactory.favoritesController
        binding.callSignValue.text = channel.callSign
        binding.guideChannelDialogNetworkButton.visibility = View.GONE
        binding.guideChannelDialogWatchOnTvButton.visibility = View.GONE
        binding.guideChannelDialogWatchHereButton.setOnClickListener {
            dialog.dismiss()
            FlowControllerFactory.navigationFlowController.launchLiveTv(activity, channel.tmsGuideId, channel.associatedChannelNumber)
        }
        binding.guideChannelDialogMakeFavoriteButton.setText(
            if (favorites.isFavoriteChannel(channel)) R.string.guide_channel_dialog_remove_favorite else R.string.guide_channel_dialog_make_favorite)
        binding.guideChannelDialogMakeFavoriteButton.setOnClickListener {
            dialog.dismiss()
            if (favorites.isFavoriteChannel(channel)) favorites.removeFavoriteChannel(channel) else favorites.addFavoriteChannel(channel)
        }
        binding.closeIcon.setOnClickListener { dialog.dismiss() }
        binding.closeText.setOnClickListener { dialog.dismiss() }
        dialog.show()
    }
}
