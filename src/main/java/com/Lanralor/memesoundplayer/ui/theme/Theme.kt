/*
 * Defines the app's dark palette and wraps content in a Material 3 theme built from it.
 */
package com.Lanralor.memesoundplayer.ui.theme

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

val ElectricPurple = Color(0xFFB026FF)
val textGray = Color(0xFF9E9E9E)

/** The app's dark Material 3 theme, with ElectricPurple as its accent. */
@Composable
fun MemeSoundPlayerTheme(content: @Composable () -> Unit) {
    // Only primary, background and surface are set; every other role keeps darkColorScheme's
    // defaults.
    MaterialTheme(
        colorScheme = darkColorScheme(
            primary = ElectricPurple,
            background = Color(0xFF121212),
            surface = Color(0xFF1E1E1E)
        ),
        content = content
    )
}
