package com.quaradex.android.analytics

import android.view.LayoutInflater
import android.view.View
import com.lanrofen.analytics.definitions.FeatureType
import com.lanrofen.analytics.definitions.Features
import com.lanrofen.analytics.definitions.modalView.ModalName
import com.lanrofen.analytics.definitions.modalView.ModalType
import com.quaradex.android.ui.base.BaseDialogFragment

/**
 * A dialog that the analytics count as a modal view: its view is made through
 * getModalViewRootView, which records what the modal is.
 */
abstract class ModalViewDialogFragment : BaseDialogFragment() {

    /**
     * What the analytics know of this modal: its name and type, its text, and the feature step it
     * belongs to.
     */
    class ModalController {
        var modalName: ModalName? = null
            private set
        var modalType: ModalType? = null
            private set
        var modalText: String? = null
            private set
        var section: String? = null
            private set
        var imageUrl: String? = null
            private set
        var feature: Features? = null
            private set
        var featureType: FeatureType? = null
            private set
        var featureStep: Int = 0
            private set
        var featureTotalSteps: Int = 0
            private set
        var featureStepName: String? = null
            private set

        fun setModal(name: ModalName, type: ModalType, text: String?, section: String?, imageUrl: String?) {
            modalName = name
            modalType = type
            modalText = text
            this.section = section
            this.imageUrl = imageUrl
        }

        fun setFeature(name: ModalName, feature: Features, featureType: FeatureType, step: Int, totalSteps: Int, stepName: String) {
            modalName = name
            this.feature = feature
            this.featureType = featureType
            featureStep = step
            featureTotalSteps = totalSteps
            featureStepName = stepName
        }
    }

    private val modalController = ModalController()

    fun getModalController(): ModalController = modalController

    @JvmOverloads
    fun getModalViewRootView(
        inflater: LayoutInflater,
        layoutResId: Int,
        modalName: ModalName,
        modalType: ModalType,
        modalText: String?,
        section: String?,
        imageUrl: String? = null
    ): View {
        modalController.setModal(modalName, modalType, modalText, section, imageUrl)
        return inflater.inflate(layoutResId, null, false)
    }
}
