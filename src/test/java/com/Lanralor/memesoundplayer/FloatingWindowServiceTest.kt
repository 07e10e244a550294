/*
 * Robolectric tests of the floating bubble. Each test seeds sounds, starts the service and sends
 * touches straight to the overlay's root view. A 50 ms press counts as a tap and a 1000 ms press
 * as a long press. The drag test moves in eight 20 px steps with 20 ms pauses, then checks that
 * the window moved, the remove window appeared, and a release stops the service.
 */
package com.Lanralor.memesoundplayer

import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import androidx.compose.ui.geometry.Offset
import com.Lanralor.memesoundplayer.TestUi.app
import com.Lanralor.memesoundplayer.TestUi.find
import com.Lanralor.memesoundplayer.TestUi.seed
import com.Lanralor.memesoundplayer.TestUi.tap
import com.Lanralor.memesoundplayer.TestUi.texts
import com.Lanralor.memesoundplayer.audio.Sound
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class FloatingWindowServiceTest {
    /**
     * Airhorn was played last (timestamp 20) but Bruh most often (5 plays). One fixture therefore
     * tells the bubble's tap choice apart from the list order.
     */
    private val sounds = arrayOf(
        Sound(id = "a", name = "Airhorn", filePath = null, playCount = 1, lastPlayedTimestamp = 20),
        Sound(id = "b", name = "Bruh", filePath = null, playCount = 5, lastPlayedTimestamp = 10)
    )

    @After
    fun finish() = TestUi.finish()

    /**
     * Presses the single overlay root at (28, 28), half of 56 on each axis; pressMs sets how long
     * the press is held.
     */
    private fun tapBubble(pressMs: Long = 50) = TestUi.tapAt(TestUi.roots().single(), Offset(28f, 28f), pressMs)

    private fun shown() = texts().filter { it in listOf("Airhorn", "Bruh") }

    @Test
    fun bubbleTapPlaysTheLastPlayedSoundThenPausesAndResumes() {
        val manager = seed(*sounds)
        TestUi.startService()
        tapBubble()
        assertEquals("a", manager.currentlyPlayingId.value)
        tapBubble()
        assertTrue(manager.isPaused.value)
        tapBubble()
        assertTrue(manager.isPlaying.value)
        // The count went from 1 to 2 on the first tap only; pausing and resuming add nothing.
        assertEquals(2, manager.sounds.value.first { it.id == "a" }.playCount)
    }

    @Test
    fun bubbleTapWithNoSoundsSaysLoading() {
        seed()
        TestUi.startService()
        tapBubble()
        assertEquals("Loading sounds...", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun longPressListsTheSoundsMostPlayedFirst() {
        val manager = seed(*sounds)
        TestUi.startService()
        tapBubble(pressMs = 1000)
        assertEquals(listOf("Bruh", "Airhorn"), shown())
        tap("Airhorn")
        assertEquals("a", manager.currentlyPlayingId.value)
        // Tapping a row plays it and collapses the list, so no names remain.
        assertEquals(emptyList<String>(), shown())

        tapBubble(pressMs = 1000)
        val (root, row) = find("Airhorn")
        // The row's play/pause button sits to the right of the name, so the tap lands 24 px past
        // the text's right edge at its vertical centre.
        val playPause = Offset(row.boundsInRoot.right + 24, row.boundsInRoot.center.y)
        TestUi.tapAt(root, playPause)
        assertTrue(manager.isPaused.value)
        TestUi.tapAt(root, playPause)
        assertTrue(manager.isPlaying.value)
        tap("Stop")
        assertNull(manager.currentlyPlayingId.value)
        tap("Open app")
        assertEquals(MainActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
        tap("Close")
        assertEquals(emptyList<String>(), shown())
    }

    @Test
    fun dragMovesTheBubbleAndDroppingOnTheRemoveTargetStopsTheService() {
        seed()
        val service = TestUi.startService()
        val root = TestUi.roots().single()
        val params = (root as View).rootView.layoutParams as WindowManager.LayoutParams
        val start = params.x to params.y
        TestUi.touch(root, MotionEvent.ACTION_DOWN, 28f, 28f)
        for (step in 1..8) {
            TestUi.touch(root, MotionEvent.ACTION_MOVE, 28f + 20 * step, 28f + 20 * step)
            TestUi.idle(20)
        }
        assertTrue(params.x > start.first && params.y > start.second)
        // Two roots mean the remove-target window was added during the drag.
        assertEquals(2, TestUi.roots().size)
        assertFalse(shadowOf(service).isStoppedBySelf)
        // The release comes where the last move ended, after which the service must have stopped
        // itself.
        TestUi.touch(root, MotionEvent.ACTION_UP, 188f, 188f)
        TestUi.idle()
        assertTrue(shadowOf(service).isStoppedBySelf)
    }
}
