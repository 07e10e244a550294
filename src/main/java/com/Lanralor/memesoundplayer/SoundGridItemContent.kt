/*
 * Maps an index of a lazy sound grid to a MemeCard and sends its taps to SoundManager. A play tap
 * toggles: the sound whose id matches currentlyPlayingId is stopped, and any other sound is
 * started and then reported through onSoundSelected. A favorite tap toggles that sound's favorite
 * flag by id.
 */
package com.Lanralor.memesoundplayer

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.Lanralor.memesoundplayer.audio.Sound
import com.Lanralor.memesoundplayer.audio.SoundManager
import com.Lanralor.memesoundplayer.components.MemeCard

/** Renders the sound card at an index of the dashboard's sound grid. */
private class SoundGridItemContent(
    private val items: List<Sound>,
    private val currentlyPlayingId: String?,
    private val soundManager: SoundManager,
    private val onSoundSelected: (Sound) -> Unit
) {
    @Composable
    operator fun invoke(scope: LazyGridItemScope, index: Int) {
        // The index must lie within items, or the list lookup throws.
        val sound = items[index]
        // Each click lambda is remembered against the values it captures. When currentlyPlayingId
        // changes, the play handler is rebuilt, so it never compares against an old id.
        MemeCard(
            sound = sound,
            currentlyPlayingId = currentlyPlayingId,
            onPlayClick = remember(sound, currentlyPlayingId, soundManager, onSoundSelected) {
                {
                    // Tapping the sound that is already playing stops it
                    if (currentlyPlayingId == sound.id) {
                        // For example, with currentlyPlayingId "a", tapping sound "a" stops
                        // playback, while tapping "b" plays "b".
                        soundManager.stopSound()
                    } else {
                        soundManager.playSound(sound)
                        // The selection callback runs only after playback is requested, never when
                        // a tap stops a sound.
                        onSoundSelected(sound)
                    }
                }
            },
            onFavoriteClick = remember(soundManager, sound) { { soundManager.toggleFavorite(sound.id) } }
        )
    }
}
