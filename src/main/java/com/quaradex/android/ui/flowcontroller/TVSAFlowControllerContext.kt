package com.quaradex.android.ui.flowcontroller

import com.velbelix.data.models.unified.UnifiedActionType
import com.quaradex.android.ui.alto2.Alto2FlowController
import com.quaradex.android.ui.alto2.Alto2FlowControllerImpl
import com.quaradex.android.ui.flowcontroller.impl.*

/**
 * The flow controllers of the TVSA app. Each is made on first use, then kept.
 */
class TVSAFlowControllerContext : FlowControllerContext {
    private val bookmarkFlowController: BookmarkFlowController by lazy { BookmarkFlowControllerImpl() }
    private val cDvrBookmarkFlowController: BookmarkFlowController by lazy { CDvrBookmarkFlowControllerImpl() }

    /** A cloud recording's resume point goes to the cloud DVR; every other one to on demand. */
    override fun getBookmarkFlowController(actionType: UnifiedActionType?): BookmarkFlowController = when (actionType) {
        UnifiedActionType.cdvrPlayRecording, UnifiedActionType.cdvrResumeRecording -> cDvrBookmarkFlowController
        else -> bookmarkFlowController
    }

    override val deepLinkFlowController: DeepLinkFlowController by lazy { DeepLinkFlowControllerImpl() }
    override val settingsFlowController: SettingsFlowController by lazy { SettingsFlowControllerImpl() }
    override val navigationFlowController: NavigationFlowController by lazy { NavigationFlowControllerImpl() }
    override val pipFlowController: PipFlowController by lazy { PipFlowControllerImpl() }
    override val autoPlayFlowController: AutoPlayFlowController by lazy { AutoPlayFlowControllerImpl() }
    override val nielsenSdkFlowController: NielsenSDKFlowController? by lazy { NielsenSDKFlowControllerImpl() }
    override val myAccountFlowController: MyAccountFlowController by lazy { object : MyAccountFlowController {} }
    override val takeOverFlowController: TakeOverFlowController by lazy { TakeOverFlowControllerImpl() }
    override val errorMessagingFlowController: ErrorMessagingFlowController by lazy { ErrorMessagingFlowControllerImpl() }
    override val aegisFlowController: AegisFlowController by lazy { AegisFlowControllerImpl() }
    override val allowAccessFlowController: AllowAccessFlowController by lazy { AllowAccessFlowControllerImpl() }
    override val logoutFlowController: LogoutFlowController by lazy { LogoutFlowControllerImpl() }
    override val dvrFlowController: DvrFlowController by lazy { DvrFlowControllerImpl() }
    override val autoAccessAccountVerifyFlowController: AutoAccessAccountVerifyFlowController by lazy { AutoAccessAccountVerifyFlowControllerImpl() }
    override val permissionFlowController: PermissionFlowController by lazy { PermissionFlowControllerImpl() }
    override val parentalControlsFlowController: ParentalControlsFlowController by lazy { ParentalControlsFlowControllerImpl() }
    override val locationFlowController: LocationFlowController by lazy { LocationFlowControllerImpl() }
    override val eulaFlowController: EulaFlowController by lazy { EulaFlowControllerImpl() }
    override val appRatingFlowController: AppRatingFlowController by lazy { AppRatingFlowControllerImpl() }
    override val authorizeFailFlowController: AuthorizeFailureFlowController by lazy { AuthorizeFailureFlowControllerImpl() }
    override val networkDialogFlowController: NetworkDialogFlowController by lazy { NetworkDialogFlowControllerImpl() }
    override val appInfoFlowController: AppInfoFlowController by lazy { AppInfoFlowControllerImpl() }
    override val shortcutsFlowController: ShortcutsFlowController by lazy { ShortcutsFlowControllerImpl() }
    override val actionNavigationFlowController: ActionNavigationController by lazy { ActionNavigationControllerImpl() }
    override val appReinitFlowController: AppReinitFlowController by lazy { AppReinitFlowControllerImpl() }
    override val appValidityFlowController: AppValidityFlowController by lazy { AppValidityFlowControllerImpl() }
    override val searchFlowController: SearchFlowController by lazy { object : SearchFlowController {} }
    override val workManagerFlowController: WorkManagerFlowController by lazy { WorkManagerFlowControllerImpl() }
    override val unifiedActionFlowController: UnifiedActionFlowController by lazy { object : UnifiedActionFlowController {} }
    override val progressDialogFlowController: ProgressDialogFlowController by lazy { ProgressDialogFlowControllerImpl() }
    override val externalDisplayFlowController: ExternalDisplayFlowController by lazy { ExternalDisplayFlowControllerImpl() }
    override val vpnFlowController: VpnFlowController by lazy { VpnFlowControllerImpl() }
    override val messageFlowController: MessageFlowController by lazy { MessageFlowControllerImpl() }
    override val viewScalerAnimationController: ViewScalerAnimationController by lazy { object : ViewScalerAnimationController {} }
    override val guideDialogController: GuideDialogController by lazy { GuideDialogControllerImpl() }
    override val guideChannelDialogController: GuideChannelDialogController by lazy { GuideChannelDialogControllerImpl() }
    override val drmFlowController: DrmFlowController by lazy { object : DrmFlowController {} }
    override val alto2FlowController: Alto2FlowController by lazy { Alto2FlowControllerImpl() }
}
