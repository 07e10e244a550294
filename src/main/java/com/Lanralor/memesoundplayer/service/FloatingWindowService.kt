/*
 * Runs a draggable overlay bubble that drives the shared SoundManager outside any activity.
 * onCreate adds a wrap-content overlay window holding a ComposeView and makes the service that
 * view's lifecycle, ViewModel-store and saved-state owner. FloatingPlayer collects the manager's
 * four StateFlows and switches between a collapsed bubble and an expanded list of sounds. A drag
 * shows a second, bottom-anchored remove window, and letting go over it calls stopSelf. onDestroy
 * detaches both windows before clearing the store.
 */
package com.Lanralor.memesoundplayer.service

import android.content.Intent
import android.graphics.PixelFormat
import android.view.Gravity
import android.view.WindowManager
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import androidx.lifecycle.LifecycleService
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.setViewTreeLifecycleOwner
import androidx.lifecycle.setViewTreeViewModelStoreOwner
import androidx.savedstate.SavedStateRegistry
import androidx.savedstate.SavedStateRegistryController
import androidx.savedstate.SavedStateRegistryOwner
import androidx.savedstate.setViewTreeSavedStateRegistryOwner
import com.Lanralor.memesoundplayer.MainActivity
import com.Lanralor.memesoundplayer.audio.SoundManager
import kotlin.math.abs

/**
 * The floating player: a bubble in an overlay window that plays and pauses sounds while the app is
 * in the background. A long press expands it into the list of sounds; dragging it onto the remove
 * target stops the service.
 */
class FloatingWindowService : LifecycleService(), ViewModelStoreOwner, SavedStateRegistryOwner {
    lateinit var soundManager: SoundManager
    lateinit var windowManager: WindowManager
    /**
     * Holds the remove-target overlay while one is attached. onDestroy detaches it if the service
     * stops while it is still showing.
     */
    var removeView: ComposeView? = null
    private var bubbleView: ComposeView? = null
    private val savedStateController = SavedStateRegistryController.create(this)

    override val viewModelStore = ViewModelStore()
    override val savedStateRegistry: SavedStateRegistry
        get() = savedStateController.savedStateRegistry

    override fun onCreate() {
        // The restore runs with no bundle before super.onCreate, while the lifecycle is still in
        // its initial state. Once the lifecycle has moved on, the controller's attach check would
        // fail.
        savedStateController.performRestore(null)
        super.onCreate()
        soundManager = SoundManager.getInstance(this)
        windowManager = getSystemService(WINDOW_SERVICE) as WindowManager
        val params = overlayParams(
            width = WindowManager.LayoutParams.WRAP_CONTENT,
            height = WindowManager.LayoutParams.WRAP_CONTENT,
            flags = 0
        ).apply {
            gravity = Gravity.TOP or Gravity.START
            // Gravity is top-left, so x and y are plain offsets from the screen corner that onDrag
            // adds to. The starting y is a third of the screen height, for example 533 px on a
            // 1600 px tall display.
            y = resources.displayMetrics.heightPixels / 3
        }
        // A ComposeView finds these owners through its view tree when it is attached. No activity
        // supplies them to an overlay window, so the service does.
        bubbleView = ComposeView(this).apply {
            setViewTreeLifecycleOwner(this@FloatingWindowService)
            setViewTreeViewModelStoreOwner(this@FloatingWindowService)
            setViewTreeSavedStateRegistryOwner(this@FloatingWindowService)
            setContent { FloatingPlayer(params) }
        }
        windowManager.addView(bubbleView, params)
    }

    override fun onDestroy() {
        // Both windows are detached before the store is cleared and super.onDestroy runs, so no
        // overlay outlives the service.
        bubbleView?.let { windowManager.removeView(it) }
        removeView?.let { windowManager.removeView(it) }
        removeView = null
        viewModelStore.clear()
        super.onDestroy()
    }

    /**
     * Every window built here is an application overlay, which the platform allows only with the
     * draw-over-other-apps permission. It is always FLAG_NOT_FOCUSABLE and translucent, and
     * callers add flags such as FLAG_NOT_TOUCHABLE on top.
     */
    private fun overlayParams(width: Int, height: Int, flags: Int) = WindowManager.LayoutParams(
        width,
        height,
        WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
        WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or flags,
        PixelFormat.TRANSLUCENT
    )

    @Composable
    private fun FloatingPlayer(params: WindowManager.LayoutParams) {
        // The State objects themselves, not their values, go to the handlers below. A handler
        // keyed on Unit is never restarted, so it reads each value at event time.
        val sounds = soundManager.sounds.collectAsState()
        val currentlyPlayingId = soundManager.currentlyPlayingId.collectAsState()
        val isPlaying = soundManager.isPlaying.collectAsState()
        val isPaused = soundManager.isPaused.collectAsState()
        var expanded by remember { mutableStateOf(false) }
        // These stay MutableState objects rather than delegates, so updateRemoveTarget and the
        // drag lambdas can read and write them outside composition.
        val showRemoveTarget = remember { mutableStateOf(false) }
        val isOverRemove = remember { mutableStateOf(false) }
        val metrics = resources.displayMetrics
        // This is 160 dp in pixels, for example 320 px at density 2. It serves as both the remove
        // window's height and the width of the drop zone.
        val removeHeight = (160 * metrics.density).toInt()
        // The LayoutParams are remembered so one object is reused across recompositions.
        // FLAG_NOT_TOUCHABLE keeps the target window from taking touches.
        val removeParams = remember {
            overlayParams(
                width = WindowManager.LayoutParams.MATCH_PARENT,
                height = removeHeight,
                flags = WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
            ).apply { gravity = Gravity.BOTTOM }
        }
        // The effect is relaunched, cancelling the previous run, each time showRemoveTarget flips,
        // so the remove window follows the drag's start and end.
        LaunchedEffect(showRemoveTarget.value) {
            updateRemoveTarget(removeParams, showRemoveTarget, isOverRemove)
        }
        if (!expanded) {
            val bubbleSize = (56 * metrics.density).toInt()
            // The tap and drag handlers are separate pointerInputs on the same bubble. onDrag
            // moves the window by each delta and sets isOverRemove when the bubble's bottom enters
            // the bottom removeHeight band and its centre lies within half of removeHeight of the
            // screen's centre. At density 2 on an 800 by 1600 px screen, that means y above 1168
            // and x between 184 and 504. A release while the flag is set calls stopSelf.
            Box(
                modifier = Modifier
                    .size(56.dp)
                    .background(Color(0xFF1E1E1E), CircleShape)
                    .pointerInput(Unit, FloatingPopupTapHandler(
                        onExpandedChange = { expanded = it },
                        service = this@FloatingWindowService,
                        latestIsActuallyPlaying = isPlaying,
                        currentSounds = sounds,
                        latestCurrentlyPlayingId = currentlyPlayingId
                    ))
                    .pointerInput(Unit, FloatingPopupDragHandler(
                        onShowRemoveTargetChange = { showRemoveTarget.value = it },
                        onDragStart = {},
                        onDragEnd = { if (isOverRemove.value) stopSelf() },
                        onDrag = { dx, dy ->
                            params.x += dx.toInt()
                            params.y += dy.toInt()
                            windowManager.updateViewLayout(bubbleView, params)
                            isOverRemove.value = params.y + bubbleSize > metrics.heightPixels - removeHeight &&
                                abs(params.x + bubbleSize / 2 - metrics.widthPixels / 2) < removeHeight / 2
                        }
                    )),
                contentAlignment = Alignment.Center
            ) {
                // isPlaying is true whenever any sound is current, including a paused one; the
                // live paused state tells the two apart.
                PlayPauseIcon(isPlaying = currentlyPlayingId.value != null, isPaused = isPaused)
            }
            return
        }
        Column(
            modifier = Modifier
                .width(260.dp)
                .background(Color(0xFF1E1E1E), RoundedCornerShape(16.dp))
                .padding(8.dp)
        ) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                // FLAG_ACTIVITY_NEW_TASK is needed because a service has no task to start an
                // activity into.
                IconButton(
                    onClick = {
                        startActivity(Intent(this@FloatingWindowService, MainActivity::class.java)
                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
                    },
                    modifier = Modifier.semantics { contentDescription = "Open app" },
                    content = ComposableSingletonsFloatingWindowServiceKt.downloadIcon
                )
                Spacer(modifier = Modifier.weight(1f))
                IconButton(
                    onClick = { soundManager.stopSound() },
                    modifier = Modifier.semantics { contentDescription = "Stop" },
                    content = ComposableSingletonsFloatingWindowServiceKt.stopIcon
                )
                IconButton(
                    onClick = { expanded = false },
                    modifier = Modifier.semantics { contentDescription = "Close" },
                    content = ComposableSingletonsFloatingWindowServiceKt.closeIcon
                )
            }
            // The list is re-sorted from the latest sounds on every recomposition. The service
            // test expects the most played sound first. The column is capped at 320 dp and scrolls
            // beyond that.
            val sorted = sounds.value.sortedWith(SoundPlayCountComparator())
            LazyColumn(modifier = Modifier.heightIn(max = 320.dp)) {
                items(sorted.size, key = ItemKeyLookup({ it.id }, sorted), contentType = ItemContentTypeLookup(NullItemKey, sorted)) {
                    val sound = sorted[it]
                    val isCurrent = sound.id == currentlyPlayingId.value
                    // The row tap also gets the expanded setter. In the service test, tapping a
                    // row plays that sound and collapses the list, while the trailing button
                    // pauses and resumes without collapsing.
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .clickable(onClick = SoundToggleAction(isCurrent, this@FloatingWindowService, sound, { expanded = it }, isPaused))
                            .padding(start = 8.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Text(text = sound.name, color = Color.White, modifier = Modifier.weight(1f))
                        IconButton(onClick = SoundPlayAction(isCurrent, this@FloatingWindowService, sound, isPaused)) {
                            PlayPauseIcon(isPlaying = isCurrent, isPaused = isPaused)
                        }
                    }
                }
            }
        }
    }
}
