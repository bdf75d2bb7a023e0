/*
 * Closed base type for the holders of the recordings list.
 */
package com.quaradex.android.ui.cdvr

import android.view.View
import androidx.recyclerview.widget.RecyclerView

sealed class CdvrMyRecordingsViewHolder(view: View) : RecyclerView.ViewHolder(view)
