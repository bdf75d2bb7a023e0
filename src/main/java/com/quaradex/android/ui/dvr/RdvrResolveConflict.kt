package com.quaradex.android.ui.dvr

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.RenbeVik.R
import com.RenbeVik.databinding.Rdvr2ConflictActivityBinding
import com.RenbeVik.databinding.Rdvr2ConflictElementBinding
import com.velbelix.api.controllers.ControllerFactory
import com.velbelix.data.models.rdvr.Recording
import com.velbelix.data.models.rdvr.RecordingList
import java.util.concurrent.atomic.AtomicInteger

/**
 * The recordings that a new set-top box recording conflicts with, each kept unless the user
 * unticks it. Done cancels the unticked ones and, when any was cancelled, schedules the new
 * recording again.
 */
open class RdvrResolveConflict : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = Rdvr2ConflictActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        val recording = intent.getSerializableExtra(EXTRA_RECORDING_KEY) as? Recording
        val conflicts = intent.getSerializableExtra(EXTRA_RECORDING_LIST_KEY) as? RecordingList ?: RecordingList()
        title = intent.getStringExtra(EXTRA_RECORDING_BACK_KEY) ?: getString(R.string.resolve_conflicts)
        binding.instructions.text = getString(R.string.resolve_conflicts)

        val rows = conflicts.map { conflict ->
            Rdvr2ConflictElementBinding.inflate(layoutInflater, binding.recordingContainer, true).apply {
                title.text = conflict.title
                description.text = conflict.episodeTitle ?: conflict.description
                keepMeCheckBox.isChecked = true
            }
        }
        binding.doneButton.setOnClickListener {
            val dropped = conflicts.filterIndexed { index, _ -> !rows[index].keepMeCheckBox.isChecked }
            // scheduled again once the box has cancelled every unticked one, so that their tuners are free
            val waiting = AtomicInteger(dropped.size)
            dropped.forEach {
                ControllerFactory.rdvrController.cancelRecording(it, false) { response ->
                    if (response.isSuccessful && waiting.decrementAndGet() == 0 && recording != null) {
                        ControllerFactory.rdvrController.scheduleRecording(recording) {}
                    }
                }
            }
            finish()
        }
    }

    companion object {
        // The keys UnifiedRecordingOptionsDialog puts its extras under.
        const val EXTRA_RECORDING_KEY = "extra_recording_key"
        const val EXTRA_RECORDING_LIST_KEY = "extra_recording_list_key"
        const val EXTRA_RECORDING_BACK_KEY = "extra_recording_back_key"
    }
}
