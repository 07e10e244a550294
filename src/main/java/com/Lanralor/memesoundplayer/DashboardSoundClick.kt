/*
 * Play-button handler for one sound. If the sound's id matches the captured currentlyPlayingId, it
 * stops playback; otherwise it starts this sound and then reports it through onSoundSelected.
 */
package com.Lanralor.memesoundplayer

import com.Lanralor.memesoundplayer.audio.Sound
import com.Lanralor.memesoundplayer.audio.SoundManager

private class DashboardSoundClick(private val sound: Sound, private val currentlyPlayingId: String, private val soundManager: SoundManager, private val onSoundSelected: (Sound) -> Unit) : () -> Unit {
    override fun invoke() {
        // Tapping the sound that is playing stops it
        if (sound.id == currentlyPlayingId) soundManager.stopSound()
        else {
            soundManager.playSound(sound)
            onSoundSelected(sound)
        }
    }
}
