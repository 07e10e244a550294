/*
 * Click handler that calls toggleFavorite on SoundManager with the id of the captured sound.
 */
package com.Lanralor.memesoundplayer

import com.Lanralor.memesoundplayer.audio.Sound
import com.Lanralor.memesoundplayer.audio.SoundManager

private class DashboardFavoriteClick(private val soundManager: SoundManager, private val sound: Sound) : () -> Unit {
    override fun invoke() = run { soundManager.toggleFavorite(sound.id) }
}
