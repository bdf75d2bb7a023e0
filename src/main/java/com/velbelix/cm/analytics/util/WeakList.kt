/*
 * Holds items through weak references so the list does not keep them alive; cleared references are
 * purged whenever strongList or remove walks the list.
 */
package com.velbelix.cm.analytics.util

import java.lang.ref.WeakReference

class WeakList<T> {
    private val list = mutableListOf<WeakReference<T>>()

    fun add(item: T) {
        list.add(WeakReference(item))
    }

    val strongList: List<T>
        get() {
        val hardList = mutableListOf<T>()
        // Iterates a copy so cleared references can be removed from the backing list mid-loop
        // without a ConcurrentModificationException.
        val iterator = list.toMutableList().iterator()
        while(iterator.hasNext()) {
            val ref = iterator.next()
            ref.get()?.apply {
                hardList.add(this)
            } ?: list.remove(ref)
        }
        return hardList
    }

    /**
     * Removes only the first live entry equal to item and returns true; cleared entries passed
     * before it are purged too.
     */
    fun remove(item: T): Boolean {
        val iterator = list.iterator()
        while(iterator.hasNext()) {
            val ref = iterator.next()
            ref.get()?.apply {
                if(this == item) {
                    iterator.remove()
                    return true
                }
            } ?: iterator.remove()
        }
        return false
    }
}
