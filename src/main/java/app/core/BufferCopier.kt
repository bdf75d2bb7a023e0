package app.core

import java.nio.ByteBuffer

/**
 * Copies the encoded bytes of a heap buffer into the direct buffer handed to the native side.
 */
object BufferCopier {
    /**
     * Puts source.limit() bytes of [array], starting at [offset], into [target] and flips it, so
     * [target] reads from 0 to the copied length.
     */
    @JvmStatic
    fun copy(source: ByteBuffer, target: ByteBuffer, array: ByteArray, offset: Int) {
        target.clear()
        target.put(array, source.arrayOffset() + offset, source.limit() - offset)
        target.flip()
    }
}
