/*
 * Shows the VOD player actions as a bottom sheet by hosting a VodPlayerActionsFragment in the
 * sheet's container. The SAP flag and the post-action callback pass straight through to that
 * fragment. The fragment is also given a callback that dismisses this sheet.
 */
package com.quaradex.android.ui.player.actions

import com.RenbeVik.R
import com.lanrofen.analytics.definitions.modalView.ModalName
import com.velbelix.logging.Tagger
import com.quaradex.android.ui.dialog.BaseBottomSheetDialogFragment
import com.quaradex.android.ui.liveguide.dialog.VodPlayerActionsFragment

class VodPlayerActionsBottomSheet(
        private val hasSAP: Boolean,
        private val postAction: (() -> Unit)
) : BaseBottomSheetDialogFragment(R.layout.vod_player_actions_fragment, ModalName.VOD_PLAYER_ACTIONS_MODAL) {
    override fun bindContent() {
        // Using replace instead of add keeps repeated binds from stacking fragments. Any arguments
        // set by newInstance are overwritten by this sheet's own argument bundle.
        childFragmentManager.beginTransaction()
                .replace(R.id.rootContainer, VodPlayerActionsFragment.newInstance({ dismiss() }, true, hasSAP, postAction).apply { arguments = this@VodPlayerActionsBottomSheet.arguments })
                .commit()
    }

    override fun updateDialogContent() {}

    override fun unbindContent() {}

    /**
     * The companion object is a Tagger built with this class name.
     */
    companion object : Tagger("VodPlayerActionsBottomSheet")
}
