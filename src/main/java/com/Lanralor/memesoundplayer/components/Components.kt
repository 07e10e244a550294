/*
 * Two stateless Material 3 pieces for the sound screens: a category filter chip and a sound card.
 * Neither holds state of its own; each reports clicks through callbacks and leaves every change to
 * the caller.
 */
package com.Lanralor.memesoundplayer.components

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Favorite
import androidx.compose.material.icons.filled.FavoriteBorder
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.FilterChip
import androidx.compose.material3.FilterChipDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.Lanralor.memesoundplayer.audio.Sound
import com.Lanralor.memesoundplayer.ui.theme.ElectricPurple
import com.Lanralor.memesoundplayer.ui.theme.textGray

/** A category filter chip, filled with ElectricPurple while selected. */
@Composable
fun CategoryChip(name: String, isSelected: Boolean, onClick: () -> Unit) {
    // The 8 dp end padding spaces chips laid side by side. The label stays white whether or not
    // the chip is selected.
    FilterChip(
        selected = isSelected,
        onClick = onClick,
        label = { Text(text = name) },
        modifier = Modifier.padding(end = 8.dp),
        colors = FilterChipDefaults.filterChipColors(
            labelColor = Color.White,
            selectedContainerColor = ElectricPurple,
            selectedLabelColor = Color.White
        )
    )
}

/** A sound's card: its icon and name, filled with ElectricPurple while it plays, and a favourite button. */
@Composable
fun MemeCard(sound: Sound, currentlyPlayingId: String?, onPlayClick: () -> Unit, onFavoriteClick: () -> Unit) {
    // The whole card is the play target. It is highlighted by comparing ids with
    // currentlyPlayingId, which SoundManager keeps set while a sound is paused, so a paused card
    // stays purple too. A null id highlights no card.
    Card(
        onClick = onPlayClick,
        modifier = Modifier.padding(4.dp),
        colors = CardDefaults.cardColors(
            containerColor = if (sound.id == currentlyPlayingId) ElectricPurple else MaterialTheme.colorScheme.surface
        )
    ) {
        Column(
            modifier = Modifier.fillMaxWidth().padding(8.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The icon is drawn as text at 28 sp, above a name cut to a single line.
            Text(text = sound.icon, fontSize = 28.sp)
            Text(text = sound.name, color = Color.White, maxLines = 1)
            // The button takes its own tap, so toggling a favourite does not also play the card.
            // Its content description flips between Favorite and Unfavorite, which the tests tap
            // by.
            IconButton(onClick = onFavoriteClick) {
                Icon(
                    imageVector = if (sound.isFavorite) Icons.Default.Favorite else Icons.Default.FavoriteBorder,
                    contentDescription = if (sound.isFavorite) "Unfavorite" else "Favorite",
                    tint = if (sound.isFavorite) Color.Red else textGray
                )
            }
        }
    }
}
