package com.velbelix.data.models

/**
 * CdvrBookmark
 *
 * @property playMarker Position where playback of the recording should start.
 * @property entertainmentPlayMarker Position where playback of the entertainment content should start.
 * @property runTime Total runtime of the recorded program.
 */
data class CdvrBookmark (val playMarker: Int,
                         val entertainmentPlayMarker: Int,
                         val runTime: Int
)
