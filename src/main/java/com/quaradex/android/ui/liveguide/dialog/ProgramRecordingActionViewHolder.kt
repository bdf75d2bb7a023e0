package com.quaradex.android.ui.liveguide.dialog

import androidx.recyclerview.widget.RecyclerView
import com.RenbeVik.databinding.LiveGuideRecordingOptionBinding

/**
 * A row of the recording options list.
 */
class ProgramRecordingActionViewHolder(val binding: LiveGuideRecordingOptionBinding) : RecyclerView.ViewHolder(binding.root)
