/*
 * Draws the 26 dp play or pause icon shown on one sound row.
 */
package com.Lanralor.memesoundplayer.service

import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.PauseCircle
import androidx.compose.material.icons.filled.PlayCircle
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.Lanralor.memesoundplayer.ui.theme.ElectricPurple

@Composable
internal fun PlayPauseIcon(isPlaying: Boolean, isPaused: State<Boolean>) {
    // Pause shows only when this sound is playing and not paused; a paused sound or any other
    // sound shows play.
    val icon = if (isPlaying && !isPaused.value) Icons.Default.PauseCircle else Icons.Default.PlayCircle
    Icon(
        imageVector = icon,
        contentDescription = null,
        modifier = Modifier.size(26.dp),
        tint = if (isPlaying) ElectricPurple else Color.White.copy(alpha = 0.6f)
    )
}
