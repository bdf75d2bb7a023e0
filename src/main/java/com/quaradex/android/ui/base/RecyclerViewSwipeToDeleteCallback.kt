package com.quaradex.android.ui.base

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

/**
 * Swiping a row to the left asks to delete it (onSwiped); while it slides, a red band shows behind
 * it. A row whose adapter keeps a header above it (CheckForNonSlidingHeader) slides only its main
 * view, below that header (OnSwipeToDeleteDraw).
 */
abstract class RecyclerViewSwipeToDeleteCallback(context: Context) :
    ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.LEFT) {

    interface OnSwipeToDeleteDraw {
        fun getItemHeight(): Int
        fun getMainView(): View
        fun getTopPosition(): Int
    }

    interface CheckForNonSlidingHeader {
        fun hasNonSlidingHeader(): Boolean
    }

    private val background = Paint().apply { color = ContextCompat.getColor(context, android.R.color.holo_red_dark) }

    override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder) = false

    override fun onChildDraw(
        c: Canvas, recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder,
        dX: Float, dY: Float, actionState: Int, isCurrentlyActive: Boolean
    ) {
        val item = viewHolder.itemView
        val row = viewHolder as? OnSwipeToDeleteDraw
        if (row != null && (recyclerView.adapter as? CheckForNonSlidingHeader)?.hasNonSlidingHeader() == true) {
            val top = row.getTopPosition()
            c.drawRect(item.right + dX, top.toFloat(), item.right.toFloat(), (top + row.getItemHeight()).toFloat(), background)
            row.getMainView().translationX = dX
            return
        }
        c.drawRect(item.right + dX, item.top.toFloat(), item.right.toFloat(), item.bottom.toFloat(), background)
        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive)
    }

    override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
        (viewHolder as? OnSwipeToDeleteDraw)?.getMainView()?.translationX = 0f
        super.clearView(recyclerView, viewHolder)
    }
}
