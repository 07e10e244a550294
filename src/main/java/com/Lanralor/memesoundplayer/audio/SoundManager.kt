package com.Lanralor.memesoundplayer.audio

import android.content.Context
import android.media.MediaPlayer
import android.net.Uri
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import org.json.JSONArray
import org.json.JSONObject
import java.io.File
import java.io.InputStream
import java.net.URL
import java.util.UUID

/**
 * The app-wide sound library and player. The list is kept in SharedPreferences and the files in
 * app storage; the list and the playback state are exposed as StateFlows.
 */
class SoundManager private constructor(private val context: Context) {
    private val prefs = context.getSharedPreferences("sounds", Context.MODE_PRIVATE)
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    private var player: MediaPlayer? = null

    private val _sounds = MutableStateFlow(load())
    val sounds: StateFlow<List<Sound>> = _sounds.asStateFlow()

    // Stays set while paused; cleared on stop and when playback completes.
    private val _currentlyPlayingId = MutableStateFlow<String?>(null)
    val currentlyPlayingId: StateFlow<String?> = _currentlyPlayingId.asStateFlow()

    private val _isPlaying = MutableStateFlow(false)
    val isPlaying: StateFlow<Boolean> = _isPlaying.asStateFlow()

    private val _isPaused = MutableStateFlow(false)
    val isPaused: StateFlow<Boolean> = _isPaused.asStateFlow()

    /** Plays the sound from its start, stopping any other; the paused current sound resumes. */
    fun playSound(sound: Sound) {
        if (sound.id == _currentlyPlayingId.value && _isPaused.value) {
            player?.start()
        } else {
            stopSound()
            player = MediaPlayer().apply {
                setDataSource(sound.filePath)
                setOnCompletionListener { stopSound() }
                prepare()
                start()
            }
            _currentlyPlayingId.value = sound.id
            edit(sound.id) { it.copy(playCount = it.playCount + 1, lastPlayedTimestamp = System.currentTimeMillis()) }
        }
        _isPlaying.value = true
        _isPaused.value = false
    }

    fun pauseSound() {
        val current = player ?: return
        current.pause()
        _isPlaying.value = false
        _isPaused.value = true
    }

    fun stopSound() {
        player?.release()
        player = null
        _currentlyPlayingId.value = null
        _isPlaying.value = false
        _isPaused.value = false
    }

    fun toggleFavorite(id: String) = edit(id) { it.copy(isFavorite = !it.isFavorite) }

    fun togglePin(id: String) = edit(id) { it.copy(isPinned = !it.isPinned) }

    /** Removes the sound's entry and its file, stopping it first if it is current. */
    fun deleteSound(id: String) {
        if (id == _currentlyPlayingId.value) stopSound()
        _sounds.value.find { it.id == id }?.filePath?.let { File(it).delete() }
        update { list -> list.filter { it.id != id } }
    }

    /** Fetches the URL in the background into a new sound of category "Downloaded". */
    fun downloadSoundFromUrl(url: String, name: String) =
        store(name = name, category = "Downloaded") { URL(url).openStream() }

    /** Copies a picked content or file Uri in the background into a new sound of category "Uploaded". */
    fun addSoundFromUri(uri: Uri, name: String) =
        store(name = name, category = "Uploaded") { context.contentResolver.openInputStream(uri)!! }

    // Copies on the background dispatcher; a source that fails leaves no file and no entry.
    private fun store(name: String, category: String, open: () -> InputStream) = scope.launch {
        val id = UUID.randomUUID().toString()
        val file = File(context.filesDir, "sounds/$id").apply { parentFile?.mkdirs() }
        try {
            open().use { input -> file.outputStream().use { input.copyTo(it) } }
        } catch (e: Exception) {
            file.delete()
            return@launch
        }
        update { it + Sound(id = id, name = name, filePath = file.path, category = category) }
    }

    private fun edit(id: String, change: (Sound) -> Sound) =
        update { list -> list.map { if (it.id == id) change(it) else it } }

    @Synchronized
    private fun update(transform: (List<Sound>) -> List<Sound>) {
        val list = transform(_sounds.value)
        _sounds.value = list
        val json = JSONArray(list.map {
            JSONObject()
                .put("id", it.id)
                .put("name", it.name)
                .put("filePath", it.filePath)
                .put("category", it.category)
                .put("isFavorite", it.isFavorite)
                .put("isPinned", it.isPinned)
                .put("playCount", it.playCount)
                .put("lastPlayedTimestamp", it.lastPlayedTimestamp)
        })
        prefs.edit().putString("sounds", json.toString()).apply()
    }

    private fun load(): List<Sound> {
        val json = JSONArray(prefs.getString("sounds", "[]"))
        return List(json.length()) { i ->
            val item = json.getJSONObject(i)
            Sound(
                id = item.getString("id"),
                name = item.getString("name"),
                filePath = item.getString("filePath"),
                category = item.getString("category"),
                isFavorite = item.getBoolean("isFavorite"),
                isPinned = item.getBoolean("isPinned"),
                playCount = item.getInt("playCount"),
                lastPlayedTimestamp = item.getLong("lastPlayedTimestamp")
            )
        }
    }

    companion object {
        @Volatile
        private var instance: SoundManager? = null

        fun getInstance(context: Context): SoundManager =
            instance ?: synchronized(this) {
                instance ?: SoundManager(context.applicationContext).also { instance = it }
            }
    }
}
