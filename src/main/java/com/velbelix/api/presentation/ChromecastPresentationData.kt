/*
 * Shared Chromecast state for the presentation layer: RxJava subjects publish connection status,
 * controller state, slide offset, metadata, remote media state, mute, ad playback and device
 * count, and the behavior subjects replay their latest value to each new subscriber. The derived
 * properties walk the chain castContext, session manager, current session, device or remote media
 * client on every read, so they yield null or false until castContext is set. Setting castContext
 * registers ChromecastSessionListener on the new session manager.
 */
package com.velbelix.api.presentation

import com.google.android.gms.cast.framework.CastContext
import com.velbelix.api.controllers.ControllerFactory
import com.velbelix.api.presentation.models.ChromecastMetadata
import com.velbelix.data.models.SpectrumChannel
import com.velbelix.listeners.ChromecastSessionListener
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject

public class ChromecastPresentationData {
    var chromecastErrorDisposable: Disposable? = null
    /**
     * A publish subject keeps no value, so a subscriber added after an error is emitted never sees
     * that error.
     */
    val castErrorObservable = PublishSubject.create<Int>()
    val castConnectionObservable = BehaviorSubject.createDefault(CastConnection.NOT_CONNECTED)
    val controllerStateObservable = BehaviorSubject.create<ControllerState>()
    val slideOffsetObservable = BehaviorSubject.create<SlideOffset>()
    val metadataObservable = BehaviorSubject.create<ChromecastMetadata>()
    val remoteMediaStateObservable = BehaviorSubject.createDefault(RemoteMediaState.NO_MEDIA)
    val isMuteObservable = BehaviorSubject.createDefault(false)
    val isAdPlayingObservable = BehaviorSubject.createDefault(false)
    val deviceCountObservable = BehaviorSubject.createDefault(0)
    var channelBeforeConnecting: SpectrumChannel? = null

    var channelLoaded: SpectrumChannel? = null

    var castContext: CastContext? = null
        set(value) {
            field = value
            sessionManager?.apply {
                removeSessionManagerListener(ChromecastSessionListener)
                addSessionManagerListener(ChromecastSessionListener)
            }
        }
    val sessionManager get() = castContext?.sessionManager

    /**
     * true, если хотя бы одно устройство доступно для начала воспроизвидения..  или показатель еще не обновился.
     */
    val castDeviceAvailable get() = deviceCountObservable.value?.let {  it != 0 } ?: true

    val castSession get() = sessionManager?.currentCastSession

    val deviceName get() = castSession?.castDevice?.friendlyName

    /**
     * The fixed exchangeToken path is appended to the current settings' rootPI, recomputed on
     * every read so that a changed setting takes effect.
     */
    val exchangeTokenUrl get() = PresentationFactory.getConfigSettingsPresentationData().settings.run { "$rootPI/auth/oauth/exchangeToken" }

    val remoteMediaClient get() = castSession?.remoteMediaClient

    /**
     * true - в состоянии CONNECTED или CONNECTING.
     */
    val isCastConnectionInProgress get() = castConnectionObservable.value.let { it == CastConnection.CONNECTED || it == CastConnection.CONNECTING }

    /**
     *  true, если текущая сессия Cast подключена или подключается.
     */
    val isCastingSessionInProgress get() = castSession?.run { isConnected || isConnecting } ?: false


    /**
     * true, если на удалённом клиенте воспроизводится прямой эфир; null, если клиента нет.
     */
    val isLive get() = remoteMediaClient?.isLiveStream
    /**
     * This is false when the controller has no custom data, and a null isLive (no remote client)
     * also counts as not recording because it is compared with true.
     */
    val isRecordingInProgress get() = ControllerFactory.chromecastController.chromecastCustomData?.let { it.isCdvr && isLive == true } ?: false

    /**
     * true, если текущая подключённая сессия относится к приложению-получателю из настроек.
     */
    val isSTVAReceiverApplication: Boolean get() {
        // This needs a connected session whose application ID contains the configured receiver ID
        // as a substring; a missing session, metadata or ID gives false.
        return castSession?.let{ session ->
            session.isConnected &&
                    session.applicationMetadata?.applicationId?.let { appId ->
                        appId.contains(PresentationFactory.getConfigSettingsPresentationData().settings.chromecastReceiverAppId)
                    } ?: false
        } ?: false
    }
}
