/*
 * Keeps a drag-to-remove overlay window in step with two Compose states owned by the caller. When
 * showRemoveTarget is true, a ComposeView is built once and added with removeParams. Its content
 * reads showRemoveTarget and isOverRemove directly, so hover and hide changes recompose it in
 * place without rebuilding the window. When the flag is false, the function waits for the exit
 * animation, then detaches the window and clears removeView.
 */
package com.Lanralor.memesoundplayer.service

import android.view.WindowManager
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.Spring
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.spring
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.scaleIn
import androidx.compose.animation.scaleOut
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.unit.dp
import androidx.lifecycle.setViewTreeLifecycleOwner
import androidx.lifecycle.setViewTreeViewModelStoreOwner
import androidx.savedstate.setViewTreeSavedStateRegistryOwner
import kotlinx.coroutines.delay

/**
 * Shows or hides the "Drop to Remove" target overlay window.
 */
internal suspend fun FloatingWindowService.updateRemoveTarget(
    removeParams: WindowManager.LayoutParams,
    showRemoveTarget: MutableState<Boolean>,
    isOverRemove: MutableState<Boolean>
) {
    if (showRemoveTarget.value) {
        // Guarding on removeView means repeated calls while shown do nothing and never add a
        // duplicate overlay.
        if (removeView == null) {
            removeView = ComposeView(this).apply {
                // A ComposeView attached outside an activity needs these view-tree owners before
                // content is set, and the service supplies all three.
                setViewTreeLifecycleOwner(this@updateRemoveTarget)
                setViewTreeViewModelStoreOwner(this@updateRemoveTarget)
                setViewTreeSavedStateRegistryOwner(this@updateRemoveTarget)
                setContent {
                    // Starting at false and flipping to true after the first composition lets
                    // AnimatedVisibility play its fade and scale entrance rather than appearing
                    // already visible.
                    val visible = remember { mutableStateOf(false) }
                    LaunchedEffect(Unit) {
                        visible.value = true
                    }
                    // Hovering grows the 64 dp circle to 1.3 times, about 83.2 dp, and a bouncy
                    // spring returns it to 64 dp when the drag leaves.
                    val scaleAnim by animateFloatAsState(
                        targetValue = if (isOverRemove.value) 1.3f else 1.0f,
                        animationSpec = spring(dampingRatio = Spring.DampingRatioMediumBouncy),
                        label = "remove_scale"
                    )
                    
                    // Because showRemoveTarget is read here, setting it false starts the exit
                    // animation while the window is still attached.
                    AnimatedVisibility(
                        visible = visible.value && showRemoveTarget.value,
                        enter = fadeIn() + scaleIn(),
                        exit = fadeOut() + scaleOut()
                    ) {
                        Box(
                            modifier = Modifier.fillMaxSize(),
                            contentAlignment = Alignment.Center
                        ) {
                            Surface(
                                modifier = Modifier
                                    .size(64.dp)
                                    .scale(scaleAnim),
                                shape = CircleShape,
                                color = Color.Black.copy(alpha = 0.6f),
                                tonalElevation = 0.dp,
                                shadowElevation = 0.dp,
                                border = BorderStroke(
                                    width = 2.dp,
                                    color = if (isOverRemove.value) Color.Red else Color.White.copy(alpha = 0.7f)
                                )
                            ) {
                                Icon(
                                    Icons.Default.Close,
                                    null,
                                    modifier = Modifier.padding(16.dp),
                                    tint = if (isOverRemove.value) Color.Red else Color.White
                                )
                            }
                        }
                    }
                }
            }
            // The view is added only when it is created, so removeParams is not reapplied on later
            // calls.
            windowManager.addView(removeView, removeParams)
        }
    } else {
        // Waits 300 ms so the exit animation started in the composition can run before the window
        // is torn down.
        delay(300)
        if (removeView != null) {
            // Any exception from removing the view is ignored, and removeView is cleared anyway so
            // the next show builds a fresh view.
            try { windowManager.removeView(removeView) } catch (e: Exception) {}
            removeView = null
        }
    }
}
