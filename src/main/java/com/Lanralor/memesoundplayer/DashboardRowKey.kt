/*
 * Maps a row index to its item's key by applying key to items[i].
 */
package com.Lanralor.memesoundplayer

class DashboardRowKey(private val key: (Any?) -> Any, private val items: List<Any?>) : (Int) -> Any {
    override fun invoke(i: Int): Any = key(items[i])
}
