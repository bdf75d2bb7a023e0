/*
 * Serves as one registry through which callers reach the app's flow controllers. Most are
 * read-only properties that an implementation must supply. The bookmark controller is picked per
 * action type, the Nielsen controller may be absent, and the message controller has a default that
 * throws.
 */
package com.quaradex.android.ui.flowcontroller

import com.velbelix.data.models.unified.UnifiedActionType
import com.quaradex.android.ui.alto2.Alto2FlowController

interface FlowControllerContext {
    val deepLinkFlowController: DeepLinkFlowController
    val settingsFlowController: SettingsFlowController
    val navigationFlowController: NavigationFlowController
    val pipFlowController: PipFlowController
    /**
     * This is a function rather than a property, so an implementation can return a different
     * BookmarkFlowController for each action type, including a null one.
     */
    fun getBookmarkFlowController(actionType: UnifiedActionType?): BookmarkFlowController
    val autoPlayFlowController: AutoPlayFlowController
    /**
     * The property is nullable, so callers must handle a context that has no Nielsen controller.
     */
    val nielsenSdkFlowController: NielsenSDKFlowController?
    val myAccountFlowController: MyAccountFlowController
    val takeOverFlowController: TakeOverFlowController
    val errorMessagingFlowController: ErrorMessagingFlowController
    val aegisFlowController: AegisFlowController
    val allowAccessFlowController: AllowAccessFlowController
    val logoutFlowController: LogoutFlowController
    val dvrFlowController: DvrFlowController
    val autoAccessAccountVerifyFlowController: AutoAccessAccountVerifyFlowController
    val permissionFlowController: PermissionFlowController
    val parentalControlsFlowController: ParentalControlsFlowController
    val locationFlowController: LocationFlowController
    val eulaFlowController: EulaFlowController
    val appRatingFlowController: AppRatingFlowController
    val authorizeFailFlowController: AuthorizeFailureFlowController
    val networkDialogFlowController: NetworkDialogFlowController
    val appInfoFlowController: AppInfoFlowController
    val shortcutsFlowController: ShortcutsFlowController
    val actionNavigationFlowController: ActionNavigationController
    val appReinitFlowController: AppReinitFlowController
    val appValidityFlowController: AppValidityFlowController
    val searchFlowController: SearchFlowController
    val workManagerFlowController: WorkManagerFlowController
    val unifiedActionFlowController: UnifiedActionFlowController
    val progressDialogFlowController: ProgressDialogFlowController
    val externalDisplayFlowController: ExternalDisplayFlowController
    val vpnFlowController: VpnFlowController
    /**
     * The default getter throws NotImplementedError on every access, so any implementation whose
     * callers read this property must override it.
     */
    val messageFlowController: MessageFlowController get() = throw NotImplementedError("An operation is not implemented: Did to satisfy compiler.Interested classes should override this variable. Android runtime should never reach here.")
    val viewScalerAnimationController: ViewScalerAnimationController
    val guideDialogController: GuideDialogController
    val guideChannelDialogController: GuideChannelDialogController
    /**
     * The default untrusted-DRM check from DrmFlowController is reachable through whichever
     * implementation is supplied here.
     */
    val drmFlowController: DrmFlowController
    val alto2FlowController: Alto2FlowController
}
