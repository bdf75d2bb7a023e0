/*
 * Holds the views of one recording row, taken from the row's binding when the holder is created.
 * The adapter's bind and alpha code sets them directly, without looking them up again for each
 * bind.
 */
package com.quaradex.android.ui.cdvr

import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.RenbeVik.databinding.CdvrMyRecordingsItemBinding

class CdvrMyRecordingsItemViewHolder(binding: CdvrMyRecordingsItemBinding) : CdvrMyRecordingsViewHolder(binding.root) {

    val root: ConstraintLayout = binding.root
    val poster: AppCompatImageView = binding.poster
    val playIcon: AppCompatImageView = binding.playIcon
    val progressBar: ProgressBar = binding.progressBar
    val title: AppCompatTextView = binding.title
    val recordingDate: AppCompatTextView = binding.recordingDate
    val recordingCount: AppCompatTextView = binding.recordingCount
    val options: AppCompatImageView = binding.options

}
