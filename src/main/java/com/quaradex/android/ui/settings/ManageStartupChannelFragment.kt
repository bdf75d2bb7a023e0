package com.quaradex.android.ui.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.RenbeVik.databinding.SettingsManageStartupChannelBinding
import com.velbelix.api.domain.DomainFactory
import com.velbelix.api.presentation.PresentationFactory
import com.velbelix.data.models.SpectrumChannel
import com.velbelix.persistence.controller.StartupChannelPersistenceController
import com.velbelix.persistence.persistence

/**
 * The startup channel page that the preferences open (R.string.manageStartupChannel): the lineup's
 * channels; the one tapped becomes the channel live TV starts on.
 */
class ManageStartupChannelFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = SettingsManageStartupChannelBinding.inflate(inflater, container, false)
        val channels = PresentationFactory.getChannelsPresentationData().liveChannels.filter { it.isOnlineEntitled }
        binding.channelGrid.layoutManager = LinearLayoutManager(context)
        binding.channelGrid.adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            override fun getItemCount() = channels.size

            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : RecyclerView.ViewHolder(
                inflater.inflate(android.R.layout.simple_list_item_1, parent, false)) {}

            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
                val channel = channels[position]
                (holder.itemView as TextView).text = channel.networkName?.takeIf { it.isNotEmpty() } ?: channel.callSign
                holder.itemView.setOnClickListener { choose(channel) }
            }
        }
        return binding.root
    }

    private fun choose(channel: SpectrumChannel) {
        val account = DomainFactory.getAccountDomainData().account
        persistence<StartupChannelPersistenceController>().run {
            saveStartupChannelTmsId(account, channel.tmsGuideId)
            customChannelSelected(account, true)
        }
        parentFragmentManager.popBackStack()
    }
}
