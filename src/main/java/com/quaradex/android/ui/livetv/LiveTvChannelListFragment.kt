package com.quaradex.android.ui.livetv

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.RenbeVik.databinding.LiveTvChannelListFragBinding
import com.RenbeVik.databinding.LiveTvChannelRowBinding
import com.velbelix.data.models.SpectrumChannel
import com.quaradex.android.ui.liveguide.LiveTvModelListener
import com.quaradex.android.ui.liveguide.LiveTvTabModel
import com.quaradex.android.ui.liveguide.channelIsBlockedWhileOutOfHome

/**
 * The mini guide's channel list: a [LiveTvChannelRow] for each channel of the live TV model's filtered and sorted
 * list, what is on now and next in each; the loading text until the model has loaded. A tap on a row tunes its
 * channel through the model (a restricted channel asks for the PIN first).
 */
class LiveTvChannelListFragment : Fragment(), LiveTvModelListener {

    private var binding: LiveTvChannelListFragBinding? = null
    private val adapter = LiveTvChannelListAdapter()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        LiveTvChannelListFragBinding.inflate(inflater, container, false).also { binding = it }.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.liveTvChannelRecyclerView?.layoutManager = LinearLayoutManager(requireContext())
        binding?.liveTvChannelRecyclerView?.adapter = adapter
        LiveTvTabModel.addListener(this)
        if (LiveTvTabModel.isModelLoaded) modelLoaded()
    }

    override fun onDestroyView() {
        LiveTvTabModel.removeListener(this)
        binding = null
        super.onDestroyView()
    }

    override fun modelLoaded() = displayChannelListChanged(LiveTvTabModel.displayChannelList)

    override fun displayChannelListChanged(channels: List<SpectrumChannel>) {
        binding?.loadingTextView?.visibility = View.GONE
        adapter.channels = channels
    }

    /** The rows mark the channel now playing. */
    @SuppressLint("NotifyDataSetChanged")
    override fun currentChannelChanged(channelChangedTo: SpectrumChannel) = adapter.notifyDataSetChanged()
}

/**
 * The rows of the channel list. Out of home, the channels that may not be watched there come last, under the
 * out-of-home header of the first of them.
 */
class LiveTvChannelListAdapter : RecyclerView.Adapter<LiveTvChannelListAdapter.RowHolder>() {

    class RowHolder(val row: LiveTvChannelRow) : RecyclerView.ViewHolder(row)

    var channels: List<SpectrumChannel> = emptyList()
        @SuppressLint("NotifyDataSetChanged")
        set(value) {
            field = value.sortedBy { channelIsBlockedWhileOutOfHome(it) }
            notifyDataSetChanged()
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        RowHolder(LiveTvChannelRowBinding.inflate(LayoutInflater.from(parent.context), parent, false).root)

    override fun onBindViewHolder(holder: RowHolder, position: Int) {
        val channel = channels[position]
        val firstBlocked = channelIsBlockedWhileOutOfHome(channel) && (position == 0 || !channelIsBlockedWhileOutOfHome(channels[position - 1]))
        holder.row.updateChannel(channel, holder.row.context)
        holder.row.setOohHeaderVisibility(if (firstBlocked) View.VISIBLE else View.GONE)
        holder.row.setOnClickListener { LiveTvTabModel.guideCellClicked(channel) }
    }

    override fun onViewRecycled(holder: RowHolder) = holder.row.unbind()

    override fun getItemCount() = channels.size
}
