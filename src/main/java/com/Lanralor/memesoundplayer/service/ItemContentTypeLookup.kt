/*
 * Maps a list index to the content type the given function returns for the sound there.
 */
package com.Lanralor.memesoundplayer.service

import com.Lanralor.memesoundplayer.audio.Sound

internal class ItemContentTypeLookup(
    private val contentType: (Sound) -> Any?,
    private val sounds: List<Sound>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(sounds[index])
}
