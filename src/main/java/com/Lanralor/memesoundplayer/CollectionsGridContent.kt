/*
 * Renders one cell of a lazy grid for the sound at index i, wiring its card's play and favorite
 * taps to the shared SoundManager. The tap handlers compare against currentlyPlayingId as it was
 * when this instance was built, not against a value read at tap time.
 */
package com.Lanralor.memesoundplayer

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import com.Lanralor.memesoundplayer.audio.Sound
import com.Lanralor.memesoundplayer.audio.SoundManager
import com.Lanralor.memesoundplayer.components.MemeCard

class CollectionsGridContent(private val items: List<Any?>, private val currentlyPlayingId: String, private val soundManager: SoundManager, private val onSoundSelected: (Sound) -> Unit) {
    @Composable
    operator fun invoke(scope: LazyGridItemScope, i: Int) {
                // The item list must hold a Sound at every index the grid renders; any other
                // element makes this cast throw.
                val sound = items[i] as Sound
                MemeCard(
                    sound = sound,
                    currentlyPlayingId = currentlyPlayingId,
                    onPlayClick = {
                        // Tapping the sound that is playing stops it
                        if (sound.id == currentlyPlayingId) {
                            soundManager.stopSound()
                        } else {
                            soundManager.playSound(sound)
                            onSoundSelected(sound)
                        }
                    },
                    onFavoriteClick = {
                        soundManager.toggleFavorite(sound.id)
                    }
                )
    }
}
