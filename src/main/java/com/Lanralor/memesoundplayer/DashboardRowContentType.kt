/*
 * Maps a row index to its item's content type by looking up items[i].
 */
package com.Lanralor.memesoundplayer

class DashboardRowContentType(private val contentType: (Any?) -> Any?, private val items: List<Any?>) : (Int) -> Any? {
    override fun invoke(i: Int): Any? = contentType(items[i])
}
