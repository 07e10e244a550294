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
   * A null contentDescription makes these icons decorative to accessibility services.
   */
  var `lambda-1819561951`: @Composable (() -> Unit) = @Composable {
    val composed: @Composable (() -> Unit) = {
      Icon(
        imageVector = Icons.Default.CloudDownload,
        contentDescription = null,
        tint = Color(0xFF00E5FF)
      )
    }
    composed()
  }

  var `lambda-148348232`: @Composable (() -> Unit) = @Composable {
    val composed: @Composable (() -> Unit) = {
      Icon(
        imageVector = Icons.Default.Close,
        contentDescription = null,
        tint = Color.White.copy(alpha = 0.7f)
      )
    }
    composed()
  }

  /**
   * Only this icon fixes its size to 20.dp. The others keep the Material3 default of 24.dp.
   */
  var `lambda--152545651`: @Composable (() -> Unit) = @Composable {
    val composed: @Composable (() -> Unit) = {
      Icon(
        imageVector = Icons.Default.Stop,
        contentDescription = null,
        modifier = Modifier.size(20.dp),
        tint = ElectricPurple.copy(alpha = 0.6f)
      )
    }
    composed()
  }
}
