/*
 * Handles gestures on the popup: a long press asks for the expanded view, and a tap either pauses
 * or picks a sound and plays it. The State fields are read when the tap happens, so each tap sees
 * their current values rather than the values from when the handler was built.
 */
package com.Lanralor.memesoundplayer.service

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.runtime.State
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope
import com.Lanralor.memesoundplayer.audio.Sound
import android.widget.Toast

internal class FloatingPopupTapHandler(
    private val onExpandedChange: (Boolean) -> Unit,
    private val service: FloatingWindowService,
    private val latestIsActuallyPlaying: State<Boolean>,
    private val currentSounds: State<List<Sound>>,
    private val latestCurrentlyPlayingId: State<String?>
) : PointerInputEventHandler {
    override suspend fun PointerInputScope.invoke() {
        detectTapGestures(
            onLongPress = { onExpandedChange(true) },
            onTap = {
                if (latestIsActuallyPlaying.value) {
                    service.soundManager.pauseSound()
                } else {
                    val sounds = currentSounds.value
                    // With an empty list, the tap only shows a short message and plays nothing.
                    if (sounds.isEmpty()) {
                        Toast.makeText(service, "Loading sounds...", Toast.LENGTH_SHORT).show()
                        return@detectTapGestures
                    }

                    val playingId = latestCurrentlyPlayingId.value
                    // A known playing id selects that sound, and if it is no longer in the list,
                    // find gives null and nothing plays. Example: with timestamps 0, 5 and 9, the
                    // sound with 9 is chosen; if all are 0, the first sound is chosen.
                    val targetSound = if (playingId != null) {
                        sounds.find { it.id == playingId }
                    } else {
                        // Most recently played sound, or the first one if none was played yet
                        sounds.filter { it.lastPlayedTimestamp > 0 }.maxByOrNull { it.lastPlayedTimestamp } ?: sounds.firstOrNull()
                    }
                    targetSound?.let { service.soundManager.playSound(it) }
                }
            }
        )
    }
}
