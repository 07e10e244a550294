/*
 * Robolectric UI tests for the dashboard. Each test seeds the manager with three sounds and starts
 * the activity, then drives it by tapping visible texts and content descriptions. It checks both
 * what is shown and the SoundManager state behind it.
 */
package com.Lanralor.memesoundplayer

import android.content.Intent
import com.Lanralor.memesoundplayer.TestUi.app
import com.Lanralor.memesoundplayer.TestUi.seed
import com.Lanralor.memesoundplayer.TestUi.tap
import com.Lanralor.memesoundplayer.TestUi.texts
import com.Lanralor.memesoundplayer.audio.Sound
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File

@RunWith(RobolectricTestRunner::class)
class DashboardTest {
    /**
     * Only Cricket is pinned, so it leads the grid ahead of Airhorn and Bruh. None of the three
     * has a file.
     */
    private val manager = seed(
        Sound(id = "a", name = "Airhorn", filePath = null, category = "Memes"),
        Sound(id = "b", name = "Bruh", filePath = null, category = "Memes"),
        Sound(id = "c", name = "Cricket", filePath = null, category = "Nature", isPinned = true)
    )
    /**
     * Field initializers run in order for each test instance, so the activity starts only after
     * seeding.
     */
    private val activity = TestUi.start().get()

    @After
    fun finish() = TestUi.finish()

    /**
     * Keeps only the sound names among the visible texts, in their on-screen order.
     */
    private fun shown() = texts().filter { it in listOf("Airhorn", "Bruh", "Cricket") }

    @Test
    fun searchAndChipsFilterTheGridPinnedFirst() {
        assertEquals(listOf("Cricket", "Airhorn", "Bruh"), shown())
        // The uppercase query still finds Bruh, so search ignores case. Tapping Close clears the
        // search and brings all three back.
        TestUi.type("BR")
        assertEquals(listOf("Bruh"), shown())
        tap("Close")
        assertEquals(listOf("Cricket", "Airhorn", "Bruh"), shown())
        tap("Nature")
        assertEquals(listOf("Cricket"), shown())
        tap("All")
        assertEquals(3, shown().size)
    }

    @Test
    fun downloadRowOpensTheDownloadPage() {
        tap("Download meme sounds")
        // Robolectric records the activities the activity starts. The download row must start a
        // VIEW intent for the fixed page.
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals("https://www.soundboard.example", intent.dataString)
    }

    @Test
    fun tappingACardPlaysItAndTappingItAgainStopsIt() {
        tap("Airhorn")
        assertEquals("a", manager.currentlyPlayingId.value)
        assertEquals(1, manager.sounds.value.first { it.id == "a" }.playCount)
        assertTrue(manager.sounds.value.first { it.id == "a" }.lastPlayedTimestamp > 0)
        tap("Airhorn")
        assertNull(manager.currentlyPlayingId.value)
    }

    @Test
    fun favouritesShowInCollections() {
        // Index 1 picks Airhorn's heart, since pinned Cricket's card comes first.
        tap("Favorite", index = 1)
        assertTrue(manager.sounds.value.first { it.id == "a" }.isFavorite)
        tap("Collections")
        assertTrue("Search library..." in texts())
        assertEquals(listOf("Airhorn"), shown())
        tap("Unfavorite")
        assertEquals(emptyList<String>(), shown())
        tap("Back")
        assertTrue("Search sounds..." in texts())
    }

    @Test
    fun playerBarSkipsPinsAndDeletes() {
        tap("Airhorn")
        tap("Next")
        assertEquals("b", manager.currentlyPlayingId.value)
        tap("Previous")
        assertEquals("a", manager.currentlyPlayingId.value)
        tap("Pause")
        assertTrue(manager.isPaused.value)
        tap("Play")
        assertTrue(manager.isPlaying.value)
        tap("Next")
        tap("Player")
        tap("Pin")
        // With both Bruh and Cricket pinned, Bruh comes first, and unpinned Airhorn follows them.
        assertEquals(listOf("Bruh", "Cricket", "Airhorn"), shown().take(3))
        tap("Player")
        tap("Delete Sound")
        assertNull(manager.currentlyPlayingId.value)
        assertEquals(listOf("Cricket", "Airhorn"), shown())
        assertFalse(File(app.filesDir, "b").exists())
    }
}
