/*
 * Holds the views of one scheduled-recording row and reports its geometry to the swipe-to-delete
 * callback. The part that slides is mainLayout, and getTopPosition moves the top edge below the
 * date header when that header is visible.
 */
package com.quaradex.android.ui.cdvr

import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.RenbeVik.databinding.CdvrScheduledRecordingsItemBinding
import com.quaradex.android.ui.base.RecyclerViewSwipeToDeleteCallback

/*
 ViewHolder for a single row of the scheduled recordings list
 */
class CdvrScheduledRecordingsItemViewHolder(binding: CdvrScheduledRecordingsItemBinding) : CdvrMyRecordingsViewHolder(binding.root),
    RecyclerViewSwipeToDeleteCallback.OnSwipeToDeleteDraw {

    val root: LinearLayout = binding.root
    val mainLayout: RelativeLayout = binding.mainLayout
    val titleLayout: RelativeLayout = binding.titleLayout
    val title: AppCompatTextView = binding.scheduledTitle
    val time: AppCompatTextView = binding.scheduledTime
    val date: AppCompatTextView = binding.scheduledDate
    val options: AppCompatImageView = binding.scheduledOptions

    override fun getItemHeight(): Int {
        // Measures only the sliding layout, not the date header above it.
        return mainLayout.bottom - mainLayout.top
    }

    override fun getMainView(): RelativeLayout {
        return mainLayout
    }

    override fun getTopPosition(): Int {
        var top = itemView.top
        if (date.visibility == View.VISIBLE) {
            val lp = date.layoutParams as ViewGroup.MarginLayoutParams
            // With itemView.top 100, a date height of 40 and margins of 8 and 4, the top becomes
            // 152.
            top += lp.height + lp.topMargin + lp.bottomMargin
        }
        return top
    }
}
