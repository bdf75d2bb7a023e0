package com.quaradex.android.ui.settings

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.RenbeVik.databinding.SettingsBlockedChannelsKiteBinding
import com.velbelix.data.models.parentalControls.ParentalControlsChannelService

/**
 * The channels that parental controls can block, one checkable row each; checking a row blocks the
 * channel's service and tells the count listener.
 */
class ParentalControlsBlockChannelAdapter(val channelServices: List<ParentalControlsChannelService>) :
    RecyclerView.Adapter<ParentalControlsBlockChannelAdapter.ViewHolder>() {

    /** The activity's base context, as the fragment hands it on; the rows inflate in the list's themed context. */
    var baseContext: Context? = null
    private var blockedChannelsCountUpdateListener: (() -> Unit)? = null

    class ViewHolder(val binding: SettingsBlockedChannelsKiteBinding) : RecyclerView.ViewHolder(binding.root)

    fun setBlockedChannelsCountUpdateListener(listener: () -> Unit) {
        blockedChannelsCountUpdateListener = listener
    }

    /**
     * Unblocks every channel.
     */
    fun clearAll() {
        channelServices.forEach { it.isBlocked = false }
        notifyDataSetChanged()
        blockedChannelsCountUpdateListener?.invoke()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(SettingsBlockedChannelsKiteBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun getItemCount() = channelServices.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val service = channelServices[position]
        with(holder.binding) {
            txtCallSign.text = if (service.isShowCollapsedChannel) service.collapsedNetworkName else service.networkName
            checkBoxItem.setOnCheckedChangeListener(null)
            checkBoxItem.isChecked = service.isBlocked
            checkBoxItem.contentDescription = txtCallSign.text
            checkBoxItem.setOnCheckedChangeListener { _, isChecked ->
                service.isBlocked = isChecked
                blockedChannelsCountUpdateListener?.invoke()
            }
        }
    }
}
