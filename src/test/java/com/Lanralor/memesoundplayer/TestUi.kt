package com.Lanralor.memesoundplayer

import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManagerGlobal
import androidx.compose.ui.InternalComposeUiApi
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.platform.InfiniteAnimationPolicy
import androidx.compose.ui.platform.WindowRecomposerPolicy
import androidx.compose.ui.platform.createLifecycleAwareWindowRecomposer
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import com.Lanralor.memesoundplayer.audio.Sound
import com.Lanralor.memesoundplayer.audio.SoundManager
import com.Lanralor.memesoundplayer.service.FloatingWindowService
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowMediaPlayer
import java.io.File
import java.util.concurrent.CancellationException
import java.util.concurrent.TimeUnit

/** Reads and touches what every window shows, as a user would, through Compose's semantics. */
object TestUi {
    val app get() = RuntimeEnvironment.getApplication()

    /** A fresh SoundManager holding the given sounds, each with a small file that MediaPlayer accepts. */
    @OptIn(InternalComposeUiApi::class)
    fun seed(vararg sounds: Sound): SoundManager {
        // Cancels infinite animations (a popup polls its position every frame), as Compose's test rule does.
        WindowRecomposerPolicy.setFactory { view ->
            view.createLifecycleAwareWindowRecomposer(object : InfiniteAnimationPolicy {
                override suspend fun <R> onInfiniteOperation(block: suspend () -> R): R = throw CancellationException()
            })
        }
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(60_000, 0) }
        val manager = reload()
        val update = SoundManager::class.java.getDeclaredMethod("update", Function1::class.java)
        update.isAccessible = true
        update.invoke(manager, { _: List<Sound> ->
            sounds.map { it.copy(filePath = File(app.filesDir, it.id).apply { writeText(it.name) }.path) }
        })
        return manager
    }

    private val started = mutableListOf<() -> Unit>()

    fun start(intent: Intent? = null): ActivityController<MainActivity> =
        Robolectric.buildActivity(MainActivity::class.java, intent).setup().also { started += it::close }

    fun startService(): FloatingWindowService =
        Robolectric.buildService(FloatingWindowService::class.java).create().startCommand(0, 1).also { started += { it.destroy() } }.get()

    /**
     * Ends what the test started and runs the work that leaves: Robolectric drops queued work when
     * it resets the looper, and a dropped Compose dispatch stalls every later composition.
     */
    fun finish() {
        started.forEach { it() }
        started.clear()
        idle()
    }

    /** A new SoundManager, as after a restart: it reads back what the last one stored. */
    fun reload(): SoundManager {
        SoundManager::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        return SoundManager.getInstance(app)
    }

    /** Waits, up to five seconds, until the manager holds count sounds: adding one copies in the background. */
    fun awaitSounds(manager: SoundManager, count: Int) {
        val end = System.currentTimeMillis() + 5000
        while (manager.sounds.value.size < count && System.currentTimeMillis() < end) Thread.sleep(20)
        idle()
    }

    fun idle(ms: Long = 500) = shadowOf(Looper.getMainLooper()).idleFor(ms, TimeUnit.MILLISECONDS)

    fun roots(): List<RootForTest> {
        val windows = WindowManagerGlobal.getInstance()
        return windows.viewRootNames.mapNotNull { findRoot(windows.getRootView(it)) }
    }

    private fun findRoot(view: View): RootForTest? = view as? RootForTest
        ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { findRoot(group.getChildAt(it)) } }

    /** Lays out each root first, as a frame's draw pass would (Robolectric draws none). */
    fun nodes(merged: Boolean = false): List<Pair<RootForTest, SemanticsNode>> =
        roots().onEach { it.measureAndLayoutForTest() }.flatMap { root -> root.semanticsOwner.getAllSemanticsNodes(mergingEnabled = merged).map { root to it } }

    fun labels(node: SemanticsNode): List<String> =
        node.config.getOrElse(SemanticsProperties.Text) { emptyList() }.map { it.text } +
            node.config.getOrElse(SemanticsProperties.ContentDescription) { emptyList() }

    /** Every text and content description on screen, in the order of the semantics trees. */
    fun texts(): List<String> = nodes().flatMap { labels(it.second) }

    fun find(label: String, index: Int = 0, merged: Boolean = false) = nodes(merged).filter { label in labels(it.second) }[index]

    /** Types into the text field on screen, as the keyboard's input would. */
    fun type(text: String) {
        nodes().first { SemanticsActions.SetText in it.second.config }.second.config[SemanticsActions.SetText].action!!(AnnotatedString(text))
        idle()
    }

    fun touch(root: RootForTest, action: Int, x: Float, y: Float) {
        val now = SystemClock.uptimeMillis()
        (root as View).dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0))
    }

    /** Presses the point for pressMs, then releases it. */
    fun tapAt(root: RootForTest, at: Offset, pressMs: Long = 50) {
        touch(root, MotionEvent.ACTION_DOWN, at.x, at.y)
        idle(pressMs)
        // Gesture timeouts, a long press's among them, wait twice on real time.
        repeat(2) {
            Thread.sleep(pressMs)
            idle()
        }
        touch(root, MotionEvent.ACTION_UP, at.x, at.y)
        idle()
    }

    /** Taps the centre of the index-th node that shows the label. */
    fun tap(label: String, index: Int = 0) = find(label, index).let { (root, node) -> tapAt(root, node.boundsInRoot.center) }
}
