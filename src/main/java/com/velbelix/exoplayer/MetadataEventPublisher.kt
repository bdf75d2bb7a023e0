/*
 * A function object that passes every event it receives to the player's publish.
 */
package com.velbelix.exoplayer

import com.quaradex.camp.common.Event

private class MetadataEventPublisher(
    private val player: ExoCampPlayerV2
) : (Event) -> Unit {

    override fun invoke(event: Event) = player.publish(event)
}
