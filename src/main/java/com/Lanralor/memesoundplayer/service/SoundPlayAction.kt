/*
 * Pauses when this is the current sound and it is not paused. Otherwise it calls playSound with
 * this sound, both for a paused current sound and for any other sound.
 */
package com.Lanralor.memesoundplayer.service

import androidx.compose.runtime.State
import com.Lanralor.memesoundplayer.audio.Sound

internal class SoundPlayAction(
    private val isPlaying: Boolean,
    private val service: FloatingWindowService,
    private val sound: Sound,
    private val isPaused: State<Boolean>
) : () -> Unit {
    override fun invoke() {
        if (isPlaying) {
            if (!isPaused.value) {
                service.soundManager.pauseSound()
            } else {
                service.soundManager.playSound(sound)
            }
        } else {
            service.soundManager.playSound(sound)
        }
    }
}
