package com.quaradex.android.ui.cdvr

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.RenbeVik.R
import com.RenbeVik.databinding.ActivityCdvrRecordingsSeriesDetailsBinding
import com.RenbeVik.databinding.CdvrRecordedSeriesListItemBinding
import com.velbelix.api.presentation.PresentationFactory
import com.velbelix.data.models.unified.UnifiedEvent

/**
 * The recorded episodes of one series (the event under KEY_UNIFIED_EVENT), from the recordings
 * last fetched.
 */
class CdvrRecordingsSeriesDetailsActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ActivityCdvrRecordingsSeriesDetailsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        val series = intent.getSerializableExtra("KEY_UNIFIED_EVENT") as? UnifiedEvent ?: return finish()
        val episodes = PresentationFactory.getCdvrRecordingsPresentationData().recordedList.filter {
            if (series.isSeries) it.tmsSeriesId == series.tmsSeriesId else it.tmsSeriesIdStr == series.tmsSeriesIdStr
        }
        binding.textViewTitle?.text = series.seriesTitle ?: series.title
        binding.textViewRecordingCount?.text = resources.getQuantityString(R.plurals.cdvr_recorded_episodes_count, episodes.size, episodes.size)
        binding.recyclerViewSeriesRecording.layoutManager = LinearLayoutManager(this)
        binding.recyclerViewSeriesRecording.adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            override fun getItemCount() = episodes.size

            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : RecyclerView.ViewHolder(
                CdvrRecordedSeriesListItemBinding.inflate(LayoutInflater.from(parent.context), parent, false).root) {}

            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
                CdvrRecordedSeriesListItemBinding.bind(holder.itemView).textViewEpisodeName.text = episodes[position].title
            }
        }
    }
}
