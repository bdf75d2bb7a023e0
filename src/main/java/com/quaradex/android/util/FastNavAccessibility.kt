package com.quaradex.android.util

import android.content.Context
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Spinner
import androidx.recyclerview.widget.RecyclerView

/**
 * With TalkBack, the letter index of a list is a spinner ("#", A to Z): choosing an entry hands it to
 * [onIndexSelected], which scrolls [recyclerView].
 */
fun configureAccessibilityFastNav(
    context: Context,
    accessibleIndexView: Spinner,
    recyclerView: RecyclerView,
    onIndexSelected: (String) -> Unit
) {
    val indexValues = listOf("#") + ('A'..'Z').map { it.toString() }
    accessibleIndexView.adapter = ArrayAdapter(context, android.R.layout.simple_spinner_item, indexValues)
    accessibleIndexView.visibility = View.VISIBLE
    accessibleIndexView.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
        override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
            onIndexSelected(indexValues[position])
            recyclerView.requestFocus()
        }

        override fun onNothingSelected(parent: AdapterView<*>?) {
        }
    }
}
