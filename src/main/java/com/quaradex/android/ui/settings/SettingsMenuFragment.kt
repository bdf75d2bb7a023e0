package com.quaradex.android.ui.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.RenbeVik.R
import com.RenbeVik.databinding.SettingsMenuFragmentBinding
import com.RenbeVik.databinding.SettingsMenuItemKiteBinding
import com.quaradex.android.ui.flowcontroller.FlowControllerFactory

/**
 * The settings menu: a row for each settings page, which the settings flow controller opens in its place.
 */
class SettingsMenuFragment : Fragment() {

    private val menuTags = listOf(R.string.settings_menu_preferences, R.string.settings_menu_parental_controls)

    private class ViewHolder(val binding: SettingsMenuItemKiteBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = SettingsMenuFragmentBinding.inflate(inflater, container, false)
        binding.settingsRecyclerView.layoutManager = LinearLayoutManager(context)
        binding.settingsRecyclerView.adapter = object : RecyclerView.Adapter<ViewHolder>() {
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
                ViewHolder(SettingsMenuItemKiteBinding.inflate(LayoutInflater.from(parent.context), parent, false))

            override fun getItemCount() = menuTags.size

            override fun onBindViewHolder(holder: ViewHolder, position: Int) {
                holder.binding.menuItem.setText(menuTags[position])
                holder.binding.menuItem.setOnClickListener {
                    FlowControllerFactory.settingsFlowController.showSettingsDetails(it.context, menuTags[position], this@SettingsMenuFragment)
                }
            }
        }
        return binding.root
    }
}
