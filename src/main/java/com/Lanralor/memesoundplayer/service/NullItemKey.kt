/*
 * Returns null for every sound, whatever its fields hold.
 */
package com.Lanralor.memesoundplayer.service

import com.Lanralor.memesoundplayer.audio.Sound

internal object NullItemKey : (Sound) -> Any? {
    override fun invoke(item: Sound): Any? = null
}
