/*
 * Drives MainActivity through its Compose semantics under Robolectric to check uploading a picked
 * audio file, the floating-window switch and the privacy policy screen. Each test first seeds a
 * fresh SoundManager, then starts the activity and taps nodes by their label. The @After step
 * closes whatever was started and idles the looper, so queued Compose work from one test does not
 * stall the next.
 */
package com.Lanralor.memesoundplayer

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.compose.ui.semantics.SemanticsProperties
import com.Lanralor.memesoundplayer.TestUi.app
import com.Lanralor.memesoundplayer.TestUi.find
import com.Lanralor.memesoundplayer.TestUi.seed
import com.Lanralor.memesoundplayer.TestUi.tap
import com.Lanralor.memesoundplayer.TestUi.texts
import com.Lanralor.memesoundplayer.service.FloatingWindowService
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSettings
import java.io.File

@RunWith(RobolectricTestRunner::class)
class UploadAndSettingsTest {
    @After
    fun finish() = TestUi.finish()

    /**
     * Reads the merged tree, where the Upload button's label and its Disabled flag sit on one
     * node.
     */
    private fun uploadDisabled() = SemanticsProperties.Disabled in find("Upload", merged = true).second.config

    @Test
    fun uploadAddsThePickedFileUnderTheTypedName() {
        val manager = seed()
        val activity = TestUi.start().get()
        tap("Upload")
        tap("Pick audio file")
        // The picker is launched for a result, and the test answers it itself with a file written
        // to the cache dir.
        val request = shadowOf(activity).nextStartedActivityForResult
        assertEquals("audio/*", request.intent.type)
        val file = File(app.cacheDir, "bruh.mp3").apply { writeText("bruh") }
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
        TestUi.idle()
        // A picked file alone leaves Upload disabled; typing a name enables it.
        assertTrue(uploadDisabled())
        TestUi.type("Bruh")
        assertFalse(uploadDisabled())
        tap("Upload")
        TestUi.awaitSounds(manager, 1)
        val bruh = manager.sounds.value.single()
        // The name comes from the typed text and the category is "Uploaded", while the stored copy
        // keeps the picked file's content "bruh".
        assertEquals(listOf("Bruh", "Uploaded", "bruh"), listOf(bruh.name, bruh.category, File(bruh.filePath!!).readText()))
        tap("Bruh")
        assertEquals(bruh.id, manager.currentlyPlayingId.value)
    }

    @Test
    fun floatingSwitchDecidesWhetherLeavingStartsTheService() {
        seed()
        ShadowSettings.setCanDrawOverlays(true)
        val controller = TestUi.start()
        controller.userLeaving()
        // The switch starts on, so with overlay permission granted, leaving the activity starts
        // FloatingWindowService.
        assertEquals(FloatingWindowService::class.java.name, shadowOf(app).nextStartedService.component!!.className)
        tap("Settings")
        assertTrue(texts().containsAll(listOf("General", "Other", "Rate Us")))
        // Takes the first toggleable node on screen as the floating switch.
        val switch = TestUi.nodes().first { SemanticsProperties.ToggleableState in it.second.config }
        TestUi.tapAt(switch.first, switch.second.boundsInRoot.center)
        // The default here is true, so this passes only if false was actually stored.
        assertFalse(app.getSharedPreferences("settings", 0).getBoolean("floating_enabled", true))
        controller.userLeaving()
        assertNull(shadowOf(app).nextStartedService)

        // Without overlay permission, turning the switch back on opens the permission screen, and
        // the setting still ends up on, since leaving starts the service again once permission is
        // granted.
        ShadowSettings.setCanDrawOverlays(false)
        TestUi.tapAt(switch.first, switch.second.boundsInRoot.center)
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, shadowOf(controller.get()).nextStartedActivity.action)
        ShadowSettings.setCanDrawOverlays(true)
        controller.userLeaving()
        assertEquals(FloatingWindowService::class.java.name, shadowOf(app).nextStartedService.component!!.className)
    }

    @Test
    fun privacyPolicyOpensFromSettingsAndBackReturns() {
        seed()
        TestUi.start()
        tap("Settings")
        tap("Privacy Policy")
        assertTrue(texts().any { it.startsWith("Last Updated") })
        tap("Back")
        assertTrue("General" in texts())
    }
}
