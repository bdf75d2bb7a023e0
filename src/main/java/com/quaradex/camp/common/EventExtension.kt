package com.quaradex.camp.common

import android.media.MediaDrm
import com.google.android.exoplayer2.drm.DrmSession

/** True when the player error comes from a failed DRM session (licence or key request). */
fun Event.EventPlayerError.isMediaDrmSessionException(): Boolean =
    exception.isCausedBy(DrmSession.DrmSessionException::class.java)

/** True when the player error comes from the platform MediaDrm being in a bad state. */
fun Event.EventPlayerError.isMediaDrmStateException(): Boolean =
    exception.isCausedBy(MediaDrm.MediaDrmStateException::class.java)
