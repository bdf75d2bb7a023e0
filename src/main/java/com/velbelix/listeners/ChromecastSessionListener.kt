package com.velbelix.listeners

import com.google.android.gms.cast.framework.Session
import com.google.android.gms.cast.framework.SessionManagerListener
import com.velbelix.api.presentation.CastConnection
import com.velbelix.api.presentation.PresentationFactory

/**
 * Follows the Cast session into the cast connection state of the Chromecast presentation data.
 */
object ChromecastSessionListener : SessionManagerListener<Session> {

    private fun publish(connection: CastConnection) {
        PresentationFactory.getChromecastPresentationData().castConnectionObservable.onNext(connection)
    }

    override fun onSessionStarting(session: Session) = publish(CastConnection.CONNECTING)
    override fun onSessionStarted(session: Session, sessionId: String) = publish(CastConnection.CONNECTED)
    override fun onSessionStartFailed(session: Session, error: Int) = publish(CastConnection.NOT_CONNECTED)
    override fun onSessionEnding(session: Session) {}
    override fun onSessionEnded(session: Session, error: Int) = publish(CastConnection.NOT_CONNECTED)
    override fun onSessionResuming(session: Session, sessionId: String) = publish(CastConnection.CONNECTING)
    override fun onSessionResumed(session: Session, wasSuspended: Boolean) = publish(CastConnection.CONNECTED)
    override fun onSessionResumeFailed(session: Session, error: Int) = publish(CastConnection.NOT_CONNECTED)
    override fun onSessionSuspended(session: Session, reason: Int) = publish(CastConnection.SUSPENDED)
}
