/*
 * Robolectric tests of the main activity. The first starts with an empty library and checks the
 * dashboard, the ads and the stopping of the floating service. The second follows download deep
 * links served by a local HttpServer on a free port.
 */
package com.Lanralor.memesoundplayer

import android.content.ComponentName
import android.content.Intent
import android.net.Uri
import com.Lanralor.memesoundplayer.TestUi.app
import com.Lanralor.memesoundplayer.TestUi.idle
import com.Lanralor.memesoundplayer.TestUi.seed
import com.Lanralor.memesoundplayer.TestUi.texts
import com.Lanralor.memesoundplayer.service.FloatingWindowService
import com.startapp.sdk.adsbase.StartAppAd
import com.startapp.sdk.adsbase.StartAppSDK
import com.sun.net.httpserver.HttpServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.net.InetSocketAddress

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    @After
    fun finish() = TestUi.finish()

    @Test
    fun startShowsTheDashboardAndAds() {
        seed()
        // The ad classes expose counters. They are reset before the start so the counts below
        // belong to this test alone.
        StartAppSDK.initCount = 0
        StartAppAd.loadCount = 0
        StartAppAd.showCount = 0
        val activity = TestUi.start().get()
        idle()
        assertTrue("Search sounds..." in texts())
        // With no sounds, the compact download row stands in the grid's place.
        assertEquals(2, texts().count { it == "Download meme sounds" })
        assertEquals(1, StartAppSDK.initCount)
        assertEquals(1, StartAppAd.loadCount)
        // Starting the activity is expected to stop the floating service.
        assertEquals(ComponentName(app, FloatingWindowService::class.java), shadowOf(app).nextStoppedService.component)

        // Showing an interstitial counts one show and loads the next ad, so the load count reaches
        // 2.
        activity.showInterstitialAd()
        assertEquals(1, StartAppAd.showCount)
        assertEquals(2, StartAppAd.loadCount)
    }

    @Test
    fun downloadLinkAddsAPlayableSound() {
        val manager = seed()
        // Port 0 lets the system pick a free port, which is read back from server.address.
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        // The declared length of 4 matches the bytes of beep, so the copied file can be checked
        // exactly.
        server.createContext("/airhorn.mp3") { it.sendResponseHeaders(200, 4); it.responseBody.use { body -> body.write("beep".toByteArray()) } }
        server.start()
        fun link(query: String) = Intent(Intent.ACTION_VIEW, Uri.parse("memesoundplayer://download?$query"))
        val url = "http://127.0.0.1:${server.address.port}/airhorn.mp3"
        try {
            val controller = TestUi.start(link("url=$url&name=Airhorn"))
            assertEquals("Downloading Airhorn...", ShadowToast.getTextOfLatestToast())
            TestUi.awaitSounds(manager, 1)
            val airhorn = manager.sounds.value.single()
            assertEquals("Downloaded", airhorn.category)
            assertEquals("beep", java.io.File(airhorn.filePath!!).readText())
            assertTrue("Airhorn" in texts())
            TestUi.tap("Airhorn")
            assertEquals(airhorn.id, manager.currentlyPlayingId.value)

            controller.newIntent(link("url=$url&name=Horn2"))
            TestUi.awaitSounds(manager, 2)
            // A link without a name must add nothing. The 200 ms sleep gives any background copy
            // time to finish before the list is checked for only two sounds.
            controller.newIntent(link("url=$url"))
            Thread.sleep(200)
            assertEquals(listOf("Airhorn", "Horn2"), manager.sounds.value.map { it.name })
        } finally {
            // The server is stopped with no delay in finally, so a failed assertion still releases
            // the port.
            server.stop(0)
        }
    }
}
