/*
 * Keeps three ready-made composable icon lambdas in one shared object; each draws a filled
 * Material icon with a fixed tint and a null content description, so accessibility services treat
 * it as decorative.
 */
package com.Lanralor.memesoundplayer.service

import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.CloudDownload
import androidx.compose.material.icons.filled.Stop
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.Lanralor.memesoundplayer.ui.theme.ElectricPurple

@Suppress("ktlint:standard:function-naming")
internal object ComposableSingletonsFloatingWindowServiceKt {
  /**
   * Each icon is a var, so module code can replace it for every later reader; this tint is a
   * literal colour, not a theme value.
   */
  var downloadIcon: @Composable (() -> Unit) = @Composable {
    Icon(
      imageVector = Icons.Default.CloudDownload,
      contentDescription = null,
      tint = Color(0xFF00E5FF)
    )
  }

  /**
   * An alpha of 0.7 makes the white glyph partly transparent.
   */
  var closeIcon: @Composable (() -> Unit) = @Composable {
    Icon(
      imageVector = Icons.Default.Close,
      contentDescription = null,
      tint = Color.White.copy(alpha = 0.7f)
    )
  }

  /**
   * Only this icon sets its own 20 dp size; the other two use Icon's default size.
   */
  var stopIcon: @Composable (() -> Unit) = @Composable {
    Icon(
      imageVector = Icons.Default.Stop,
      contentDescription = null,
      modifier = Modifier.size(20.dp),
      tint = ElectricPurple.copy(alpha = 0.6f)
    )
  }
}
