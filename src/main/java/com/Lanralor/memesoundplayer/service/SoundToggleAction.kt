/*
 * Makes the same play or pause choice as the play action, but starting a sound that is not the
 * current one also collapses the popup through the callback.
 */
package com.Lanralor.memesoundplayer.service

import androidx.compose.runtime.State
import com.Lanralor.memesoundplayer.audio.Sound

internal class SoundToggleAction(
    private val isPlaying: Boolean,
    private val service: FloatingWindowService,
    private val sound: Sound,
    private val onExpandedChange: (Boolean) -> Unit,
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
            // Only this branch collapses the popup; pausing, or playing the paused current sound,
            // leaves it open.
            onExpandedChange(false)
        }
    }
}
