package com.quaradex.camp.common.dai

import com.velbelix.exoplayer.ExoCampPlayerV2
import org.simpleframework.xml.core.Persister

/**
 * The Simple-XML reader of the DAI manifest model, and the player that its read errors are
 * reported to (the one that last started a stream).
 */
object XMLSerializer {
    @Volatile
    var player: ExoCampPlayerV2? = null

    val simpleXmlPersister = Persister()
}
