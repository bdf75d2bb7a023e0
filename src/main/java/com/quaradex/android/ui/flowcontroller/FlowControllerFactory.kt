package com.quaradex.android.ui.flowcontroller

import com.velbelix.data.models.unified.UnifiedActionType
import com.quaradex.android.ui.alto2.Alto2FlowController

/**
 * The context that FlowControllerFactory hands on to. The application start sets it before any
 * flow controller is read (TvsaApplicationStartupImpl sets a TVSAFlowControllerContext).
 */
private lateinit var flowControllerContext: FlowControllerContext

fun setFlowControllerContext(context: FlowControllerContext) {
    flowControllerContext = context
}

fun getFlowControllerContext(): FlowControllerContext = flowControllerContext

/**
 * Single access point to the flow controllers of the context set by [setFlowControllerContext].
 */
object FlowControllerFactory : FlowControllerContext {
    override fun getBookmarkFlowController(actionType: UnifiedActionType?): BookmarkFlowController =
        flowControllerContext.getBookmarkFlowController(actionType)
    override val deepLinkFlowController: DeepLinkFlowController get() = flowControllerContext.deepLinkFlowController
    override val settingsFlowController: SettingsFlowController get() = flowControllerContext.settingsFlowController
    override val navigationFlowController: NavigationFlowController get() = flowControllerContext.navigationFlowController
    override val pipFlowController: PipFlowController get() = flowControllerContext.pipFlowController
    override val autoPlayFlowController: AutoPlayFlowController get() = flowControllerContext.autoPlayFlowController
    override val nielsenSdkFlowController: NielsenSDKFlowController? get() = flowControllerContext.nielsenSdkFlowController
    override val myAccountFlowController: MyAccountFlowController get() = flowControllerContext.myAccountFlowController
    override val takeOverFlowController: TakeOverFlowController get() = flowControllerContext.takeOverFlowController
    override val errorMessagingFlowController: ErrorMessagingFlowController get() = flowControllerContext.errorMessagingFlowController
    override val aegisFlowController: AegisFlowController get() = flowControllerContext.aegisFlowController
    override val allowAccessFlowController: AllowAccessFlowController get() = flowControllerContext.allowAccessFlowController
    override val logoutFlowController: LogoutFlowController get() = flowControllerContext.logoutFlowController
    override val dvrFlowController: DvrFlowController get() = flowControllerContext.dvrFlowController
    override val autoAccessAccountVerifyFlowController: AutoAccessAccountVerifyFlowController get() = flowControllerContext.autoAccessAccountVerifyFlowController
    override val permissionFlowController: PermissionFlowController get() = flowControllerContext.permissionFlowController
    override val parentalControlsFlowController: ParentalControlsFlowController get() = flowControllerContext.parentalControlsFlowController
    override val locationFlowController: LocationFlowController get() = flowControllerContext.locationFlowController
    override val eulaFlowController: EulaFlowController get() = flowControllerContext.eulaFlowController
    override val appRatingFlowController: AppRatingFlowController get() = flowControllerContext.appRatingFlowController
    override val authorizeFailFlowController: AuthorizeFailureFlowController get() = flowControllerContext.authorizeFailFlowController
    override val networkDialogFlowController: NetworkDialogFlowController get() = flowControllerContext.networkDialogFlowController
    override val appInfoFlowController: AppInfoFlowController get() = flowControllerContext.appInfoFlowController
    override val shortcutsFlowController: ShortcutsFlowController get() = flowControllerContext.shortcutsFlowController
    override val actionNavigationFlowController: ActionNavigationController get() = flowControllerContext.actionNavigationFlowController
    override val appReinitFlowController: AppReinitFlowController get() = flowControllerContext.appReinitFlowController
    override val appValidityFlowController: AppValidityFlowController get() = flowControllerContext.appValidityFlowController
    override val searchFlowController: SearchFlowController get() = flowControllerContext.searchFlowController
    override val workManagerFlowController: WorkManagerFlowController get() = flowControllerContext.workManagerFlowController
    override val unifiedActionFlowController: UnifiedActionFlowController get() = flowControllerContext.unifiedActionFlowController
    override val progressDialogFlowController: ProgressDialogFlowController get() = flowControllerContext.progressDialogFlowController
    override val externalDisplayFlowController: ExternalDisplayFlowController get() = flowControllerContext.externalDisplayFlowController
    override val vpnFlowController: VpnFlowController get() = flowControllerContext.vpnFlowController
    override val messageFlowController: MessageFlowController get() = flowControllerContext.messageFlowController
    override val viewScalerAnimationController: ViewScalerAnimationController get() = flowControllerContext.viewScalerAnimationController
    override val guideDialogController: GuideDialogController get() = flowControllerContext.guideDialogController
    override val guideChannelDialogController: GuideChannelDialogController get() = flowControllerContext.guideChannelDialogController
    override val drmFlowController: DrmFlowController get() = flowControllerContext.drmFlowController
    override val alto2FlowController: Alto2FlowController get() = flowControllerContext.alto2FlowController
}
