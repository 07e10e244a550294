package com.Lanralor.memesoundplayer

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.widget.Toast
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import com.Lanralor.memesoundplayer.audio.SoundManager
import com.Lanralor.memesoundplayer.service.FloatingWindowService
import com.Lanralor.memesoundplayer.ui.theme.MemeSoundPlayerTheme
import com.startapp.sdk.adsbase.StartAppAd
import com.startapp.sdk.adsbase.StartAppSDK

class MainActivity : ComponentActivity() {
    private lateinit var soundManager: SoundManager
    private var startAppAd: StartAppAd? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Initialize StartApp SDK
        StartAppSDK.init(this, "YOUR_STARTAPP_APP_ID", true)
        startAppAd = StartAppAd(this)
        startAppAd?.loadAd()

        soundManager = SoundManager.getInstance(this)
        
        // Stop the floating window service when the app is opened
        stopService(Intent(this, FloatingWindowService::class.java))

        // Handle the intent the activity was started with
        handleIntent(intent)

        enableEdgeToEdge()
        setContent {
            MemeSoundPlayerTheme {
                MainScreen(soundManager = soundManager)
            }
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        handleIntent(intent)
    }

    private fun handleIntent(intent: Intent?) {
        val data: Uri? = intent?.data
        if (data != null) {
            val soundUrl = data.getQueryParameter("url")
            val soundName = data.getQueryParameter("name")
            if (soundUrl != null && soundName != null) {
                Toast.makeText(this, "Downloading $soundName...", Toast.LENGTH_SHORT).show()
                soundManager.downloadSoundFromUrl(soundUrl, soundName)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onUserLeaveHint() {
        super.onUserLeaveHint()
        // Start service automatically when user leaves the app if enabled and overlays are allowed
        val prefs = getSharedPreferences("settings", Context.MODE_PRIVATE)
        val enabled = prefs.getBoolean("floating_enabled", true)
        if (enabled && Settings.canDrawOverlays(this)) {
            startService(Intent(this, FloatingWindowService::class.java))
        }
    }

    fun showInterstitialAd() {
        startAppAd?.showAd()
        startAppAd?.loadAd()
    }
}
