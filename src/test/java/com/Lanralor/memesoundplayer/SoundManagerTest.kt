/*
 * Tests SoundManager without any UI: pause and resume rules, end of playback, persistence across a
 * reload, and a failed download.
 */
package com.Lanralor.memesoundplayer

import com.Lanralor.memesoundplayer.TestUi.app
import com.Lanralor.memesoundplayer.TestUi.seed
import com.Lanralor.memesoundplayer.audio.Sound
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowMediaPlayer
import java.io.File

@RunWith(RobolectricTestRunner::class)
class SoundManagerTest {
    /**
     * Each test gets a freshly seeded manager holding Airhorn and Bruh, neither with a file.
     */
    private val manager = seed(
        Sound(id = "a", name = "Airhorn", filePath = null),
        Sound(id = "b", name = "Bruh", filePath = null)
    )

    private fun sound(id: String) = manager.sounds.value.first { it.id == id }

    @After
    fun finish() = TestUi.finish()

    @Test
    fun thePausedSoundResumesWhileAnotherStartsAnew() {
        manager.playSound(sound("a"))
        manager.pauseSound()
        assertEquals("a", manager.currentlyPlayingId.value)
        assertTrue(manager.isPaused.value)
        manager.playSound(sound("a"))
        assertTrue(manager.isPlaying.value)
        // Resuming the paused sound leaves playCount at 1; only a fresh start counts a play.
        assertEquals(1, sound("a").playCount)
        manager.pauseSound()
        manager.playSound(sound("b"))
        assertEquals("b", manager.currentlyPlayingId.value)
        assertFalse(manager.isPaused.value)
        manager.stopSound()
        assertNull(manager.currentlyPlayingId.value)
        assertFalse(manager.isPlaying.value)
    }

    @Test
    fun theEndOfPlaybackReturnsToIdle() {
        // Every source reports a 1000 ms duration, so idling 1500 ms passes the end. The
        // completion listener then calls stopSound.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(1000, 0) }
        manager.playSound(sound("a"))
        TestUi.idle(1500)
        assertNull(manager.currentlyPlayingId.value)
        assertFalse(manager.isPlaying.value)
    }

    @Test
    fun changesSurviveARestart() {
        manager.toggleFavorite("a")
        manager.togglePin("b")
        manager.playSound(sound("b"))
        manager.stopSound()
        val before = manager.sounds.value
        assertTrue(before[0].isFavorite && before[1].isPinned && before[1].playCount == 1)
        // The list read back after the reload must equal the one before, field for field.
        assertEquals(before, TestUi.reload().sounds.value)
    }

    @Test
    fun aFailedFetchAddsNothing() {
        // Port 1 on localhost is expected to refuse the connection. The copy then fails, its file
        // is deleted and no entry is added; the one-second sleep lets the background job finish.
        manager.downloadSoundFromUrl("http://127.0.0.1:1/nothing.mp3", "Nothing")
        Thread.sleep(1000)
        assertEquals(listOf("a", "b"), manager.sounds.value.map { it.id })
        assertEquals(0, File(app.filesDir, "sounds").list()?.size ?: 0)
    }
}
