/*
 * Maps a list index to the non-null key the given function returns for the sound there.
 */
package com.Lanralor.memesoundplayer.service

import com.Lanralor.memesoundplayer.audio.Sound

internal class ItemKeyLookup(
    private val key: (Sound) -> Any,
    private val sounds: List<Sound>
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(sounds[index])
}
