/*
 * Hosts the app's one activity and the Compose screens for browsing, playing, uploading and
 * managing sounds. MainActivity starts the ad SDK and gets the shared SoundManager. It stops the
 * floating player service while the app is in front and turns view intents carrying url and name
 * query parameters into downloads. Leaving the app starts the service again when the settings
 * preference and overlay permission allow it. MainScreen collects the manager's sounds, current id
 * and playing flag as state and picks a screen from a remembered string. The grids report the list
 * they showed, which PlayerBar's previous and next buttons then step through.
 */
package com.Lanralor.memesoundplayer

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.widget.Toast
import androidx.activity.ComponentActivity
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Favorite
import androidx.compose.material.icons.filled.Home
import androidx.compose.material.icons.filled.Pause
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material.icons.filled.Settings
import androidx.compose.material.icons.filled.Upload
import androidx.compose.material3.Button
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.NavigationBar
import androidx.compose.material3.NavigationBarItem
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.Lanralor.memesoundplayer.`ComposableSingletons$MainActivityKt` as Singletons
import com.Lanralor.memesoundplayer.audio.Sound
import com.Lanralor.memesoundplayer.audio.SoundManager
import com.Lanralor.memesoundplayer.service.FloatingWindowService
import com.Lanralor.memesoundplayer.ui.theme.ElectricPurple
import com.Lanralor.memesoundplayer.ui.theme.MemeSoundPlayerTheme
import com.startapp.sdk.adsbase.StartAppAd
import com.startapp.sdk.adsbase.StartAppSDK

/**
 * The activity's own state is only the sound manager and the ad object; all screen state lives in
 * the composables below.
 */
class MainActivity : ComponentActivity() {
    /**
     * Assigned in onCreate before handleIntent and setContent read it; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var soundManager: SoundManager
    /**
     * Nullable, so every use goes through a safe call.
     */
    private var startAppAd: StartAppAd? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Initialize StartApp SDK
        StartAppSDK.init(this, "YOUR_STARTAPP_APP_ID", true)
        // An ad is requested straight away so that one can be ready before showInterstitialAd is
        // first called.
        startAppAd = StartAppAd(this)
        startAppAd?.loadAd()

        // Must come before handleIntent and setContent, because both use soundManager.
        soundManager = SoundManager.getInstance(this)
        
        // Stop the floating window service when the app is opened
        stopService(Intent(this, FloatingWindowService::class.java))

        // Handle the intent the activity was started with
        handleIntent(intent)

        // Edge-to-edge drawing is turned on before the content is set; the Scaffold's padding then
        // keeps the screens clear of the bars.
        enableEdgeToEdge()
        setContent {
            MemeSoundPlayerTheme {
                MainScreen(soundManager = soundManager)
            }
        }
    }

    /**
     * When the running activity receives a new intent, setIntent makes getIntent return it, and it
     * is handled like the one from onCreate.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        handleIntent(intent)
    }

    /**
     * Acts only when the intent has a data URI whose query holds both url and name. For example, a
     * query with url set and name=Boom shows "Downloading Boom..." and downloads under that name.
     * A null intent, no data, or either parameter missing does nothing.
     */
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

    /**
     * Runs when the user moves the app to the background, for example with Home. The preference
     * defaults to true here and in SettingsScreen, so an unset preference counts as enabled.
     * Without overlay permission, the service is not started.
     */
    override fun onUserLeaveHint() {
        super.onUserLeaveHint()
        // Start service automatically when user leaves the app if enabled and overlays are allowed
        val prefs = getSharedPreferences("settings", Context.MODE_PRIVATE)
        val enabled = prefs.getBoolean("floating_enabled", true)
        if (enabled && Settings.canDrawOverlays(this)) {
            startService(Intent(this, FloatingWindowService::class.java))
        }
    }

    /**
     * Shows the ad loaded earlier, then requests the next one so a later call has an ad to show.
     */
    fun showInterstitialAd() {
        startAppAd?.showAd()
        startAppAd?.loadAd()
    }
}

/** The download page: the website that the privacy policy names. */
private const val DOWNLOAD_PAGE = "https://www.soundboard.example"

/**
 * Opens DOWNLOAD_PAGE with an ACTION_VIEW intent in whatever app handles it; DownloadRow calls
 * this on a tap.
 */
private fun openDownloadPage(context: Context) =
    context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(DOWNLOAD_PAGE)))

/**
 * Casts a two-argument function to the no-argument composable lambda type that Compose slots such
 * as content, icon and placeholder take. The cast is unchecked.
 */
private fun singleton(lambda: Function2<*, *, *>) = lambda as @Composable () -> Unit

/** The app's screens over a bottom navigation bar, with the player bar above it while a sound is current. */
@Composable
fun MainScreen(soundManager: SoundManager) {
    // collectAsState makes MainScreen recompose whenever the manager's flows emit.
    val sounds by soundManager.sounds.collectAsState()
    val currentlyPlayingId by soundManager.currentlyPlayingId.collectAsState()
    val isPlaying by soundManager.isPlaying.collectAsState()
    // Holds the name of the screen shown. "Privacy Policy" has no navigation item and is reached
    // only from Settings, through the else branch below.
    var screen by remember { mutableStateOf("Dashboard") }
    // The list on screen when the current sound was picked (all sounds before any pick): previous
    // and next move through it.
    var queue by remember { mutableStateOf(emptyList<Sound>()) }
    // The bottom bar stacks the player bar, when present, above the navigation bar.
    Scaffold(
        bottomBar = {
            Column {
                // The bar appears only while the current id matches a sound in the list. If that
                // sound disappears from sounds, find returns null and the bar goes away. An empty
                // queue falls back to all sounds.
                sounds.find { it.id == currentlyPlayingId }?.let {
                    PlayerBar(sound = it, isPlaying = isPlaying, queue = queue.ifEmpty { sounds }, soundManager = soundManager)
                }
                // No item is selected on the Privacy Policy screen, because its name is not in
                // this list.
                NavigationBar {
                    listOf(
                        "Dashboard" to Icons.Default.Home,
                        "Collections" to Icons.Default.Favorite,
                        "Upload" to Icons.Default.Upload,
                        "Settings" to Icons.Default.Settings
                    ).forEach { (name, icon) ->
                        NavigationBarItem(
                            selected = screen == name,
                            onClick = { screen = name },
                            icon = { Icon(imageVector = icon, contentDescription = null) },
                            label = { Text(text = name) }
                        )
                    }
                }
            }
        }
    ) { padding ->
        Box(modifier = Modifier.padding(padding)) {
            // Leaving a screen removes it from composition, so its remembered search text and
            // category reset when it is shown again.
            when (screen) {
                "Dashboard" -> DashboardScreen(sounds, currentlyPlayingId, soundManager, onQueueChange = { queue = it })
                "Collections" -> CollectionsScreen(sounds, currentlyPlayingId, soundManager, onQueueChange = { queue = it }, onBack = { screen = "Dashboard" })
                "Upload" -> UploadScreen(soundManager = soundManager, onDone = { screen = "Dashboard" })
                "Settings" -> SettingsScreen(onPrivacyPolicy = { screen = "Privacy Policy" })
                else -> PrivacyPolicyScreen(onBack = { screen = "Settings" })
            }
        }
    }
}

/** The sounds whose name holds the query and that are in the category ("All" holds all), pinned first. */
private fun filterSounds(sounds: List<Sound>, query: String, category: String) =
    sounds.filter { it.name.contains(query, ignoreCase = true) && (category == "All" || it.category == category) }
        .sortedByDescending { it.isPinned }

/**
 * The query state belongs to the caller. The clear button shows only while the text is non-empty
 * and sets the text back to "".
 */
@Composable
private fun SearchField(query: MutableState<String>, placeholder: Function2<*, *, *>, leadingIcon: Function2<*, *, *>, closeIcon: Function2<*, *, *>) {
    TextField(
        value = query.value,
        onValueChange = { query.value = it },
        modifier = Modifier.fillMaxWidth(),
        placeholder = singleton(placeholder),
        leadingIcon = singleton(leadingIcon),
        trailingIcon = {
            if (query.value.isNotEmpty()) IconButton(onClick = { query.value = "" }, content = singleton(closeIcon))
        },
        singleLine = true
    )
}

/**
 * A tappable row that opens the download page.
 */
@Composable
private fun DownloadRow(row: Function2<*, *, *>) {
    // The context is read during composition because the click lambda is not composable and cannot
    // read LocalContext itself.
    val context = LocalContext.current
    // Padding comes before clickable, so the 8 dp margins above and below do not take taps.
    Box(modifier = Modifier.padding(vertical = 8.dp).clickable { openDownloadPage(context) }) {
        singleton(row)()
    }
}

/** The chips of "All" and of each category that the sounds have. */
@Composable
private fun CategoryRow(sounds: List<Sound>, selectedCategory: MutableState<String>) {
    // "All" comes first, then each category once, in order of first appearance. For example,
    // sounds in Funny, Game, Funny give [All, Funny, Game]. With no sounds, only "All" is left.
    val categories = listOf("All") + sounds.map { it.category }.distinct()
    LazyRow {
        // One chip per index. The content reads categories at that index and shares
        // selectedCategory with the filter that drives the grid.
        items(categories.size, contentType = DashboardRowContentType(DashboardRowNullKey, categories)) {
            CategoryItemContent(categories, selectedCategory)(this, it)
        }
    }
}

/** The grid of sound cards, or the compact download row where it has no sounds. */
@Composable
private fun SoundGrid(shown: List<Sound>, currentlyPlayingId: String?, soundManager: SoundManager, onQueueChange: (List<Sound>) -> Unit, emptyRow: Function2<*, *, *>?) {
    // The early return swaps the whole grid for the download row. With emptyRow null, as in
    // Collections, an empty grid is shown instead.
    if (shown.isEmpty() && emptyRow != null) return DownloadRow(row = emptyRow)
    // Three cards per row.
    LazyVerticalGrid(columns = GridCells.Fixed(3)) {
        // Keyed by sound id, so a card keeps its item state when filtering or pinning moves it.
        items(shown.size, key = CollectionsGridKey({ (it as Sound).id }, shown), contentType = CollectionsGridContentType(CollectionsGridNullKey, shown)) {
            // A null current id is passed as "". The callback hands over the filtered list shown,
            // so previous and next follow the search and category order of the screen where the
            // sound was picked.
            CollectionsGridContent(shown, currentlyPlayingId ?: "", soundManager) { onQueueChange(shown) }(this, it)
        }
    }
}

/**
 * The sound library screen: a search field, download row, category chips and the sound grid.
 */
@Composable
fun DashboardScreen(sounds: List<Sound>, currentlyPlayingId: String?, soundManager: SoundManager, onQueueChange: (List<Sound>) -> Unit) {
    val query = remember { mutableStateOf("") }
    val selectedCategory = remember { mutableStateOf("All") }
    Column(modifier = Modifier.fillMaxSize().padding(16.dp)) {
        SearchField(query, Singletons.searchSoundsPlaceholder, Singletons.searchSoundsIcon, Singletons.clearSoundSearchIcon)
        DownloadRow(row = Singletons.downloadRow)
        CategoryRow(sounds = sounds, selectedCategory = selectedCategory)
        // Filtering reruns on each recomposition. sortedByDescending is stable, so pinned sounds
        // come first and each group keeps its order. For example, [A, B pinned, C] becomes [B, A,
        // C].
        SoundGrid(filterSounds(sounds, query.value, selectedCategory.value), currentlyPlayingId, soundManager, onQueueChange, Singletons.emptyGridDownloadRow)
    }
}

/** The favourite sounds, with their own search and category chips. */
@Composable
fun CollectionsScreen(sounds: List<Sound>, currentlyPlayingId: String?, soundManager: SoundManager, onQueueChange: (List<Sound>) -> Unit, onBack: () -> Unit) {
    val query = remember { mutableStateOf("") }
    val selectedCategory = remember { mutableStateOf("All") }
    // Both the chips and the grid are built from favourites only, so categories that appear only
    // among other sounds get no chip.
    val favorites = sounds.filter { it.isFavorite }
    Column(modifier = Modifier.fillMaxSize().padding(16.dp)) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            IconButton(onClick = onBack, content = singleton(Singletons.collectionsBackIcon))
            Text(text = "Collections", color = Color.White, fontWeight = FontWeight.Bold)
        }
        SearchField(query, Singletons.searchLibraryPlaceholder, Singletons.searchLibraryIcon, Singletons.clearLibrarySearchIcon)
        DownloadRow(row = Singletons.collectionsDownloadRow)
        CategoryRow(sounds = favorites, selectedCategory = selectedCategory)
        // No fallback row, so an empty result shows an empty grid.
        SoundGrid(filterSounds(favorites, query.value, selectedCategory.value), currentlyPlayingId, soundManager, onQueueChange, emptyRow = null)
    }
}

/** The current sound with previous, play-pause and next; a tap opens its menu (pin, delete). */
@Composable
fun PlayerBar(sound: Sound, isPlaying: Boolean, queue: List<Sound>, soundManager: SoundManager) {
    // Opened by tapping anywhere on the bar, and closed by dismissing it or by choosing an item.
    var menuOpen by remember { mutableStateOf(false) }
    // The index is -1 when the sound is not in the queue. Then previous looks up -2 and does
    // nothing, and next looks up 0 and plays the queue's first sound.
    val index = queue.indexOfFirst { it.id == sound.id }
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(MaterialTheme.colorScheme.surface)
            .clickable { menuOpen = true }
            .padding(8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        singleton(Singletons.playerIcon)()
        Text(text = sound.name, color = Color.White, maxLines = 1, modifier = Modifier.weight(1f).padding(horizontal = 8.dp))
        // There is no wrap-around: at index 0, getOrNull(-1) is null and the tap does nothing.
        IconButton(
            onClick = { queue.getOrNull(index - 1)?.let { soundManager.playSound(it) } },
            modifier = Modifier.semantics { contentDescription = "Previous" },
            content = singleton(Singletons.skipPreviousIcon)
        )
        // The icon and action follow the collected isPlaying flag. Pausing calls pauseSound;
        // otherwise playSound runs with the current sound.
        IconButton(onClick = { if (isPlaying) soundManager.pauseSound() else soundManager.playSound(sound) }) {
            Icon(
                imageVector = if (isPlaying) Icons.Default.Pause else Icons.Default.PlayArrow,
                contentDescription = if (isPlaying) "Pause" else "Play",
                tint = Color.White
            )
        }
        // At the last index, getOrNull(size) is null, so next does nothing.
        IconButton(
            onClick = { queue.getOrNull(index + 1)?.let { soundManager.playSound(it) } },
            modifier = Modifier.semantics { contentDescription = "Next" },
            content = singleton(Singletons.skipNextIcon)
        )
        // The pin label reads isPinned from the sound passed in, so it changes after togglePin
        // once the manager's list emits the updated sound.
        DropdownMenu(expanded = menuOpen, onDismissRequest = { menuOpen = false }) {
            DropdownMenuItem(
                text = { Text(text = if (sound.isPinned) "Unpin" else "Pin", color = Color.White) },
                leadingIcon = singleton(Singletons.pinIcon),
                onClick = {
                    soundManager.togglePin(sound.id)
                    menuOpen = false
                }
            )
            // After deleting, MainScreen's find no longer matches the sound once it is gone from
            // the list, and the bar disappears.
            DropdownMenuItem(
                text = singleton(Singletons.deleteSoundText),
                leadingIcon = singleton(Singletons.deleteSoundIcon),
                onClick = {
                    soundManager.deleteSound(sound.id)
                    menuOpen = false
                }
            )
        }
    }
}

/** Picks an audio file and adds it under the typed name. */
@Composable
fun UploadScreen(soundManager: SoundManager, onDone: () -> Unit) {
    // Null until a file is picked.
    var uri by remember { mutableStateOf<Uri?>(null) }
    var name by remember { mutableStateOf("") }
    // GetContent returns null when the picker is cancelled, which also clears an earlier pick.
    val picker = rememberLauncherForActivityResult(ActivityResultContracts.GetContent()) { uri = it }
    Column(modifier = Modifier.fillMaxSize().padding(16.dp)) {
        IconButton(onClick = onDone, content = singleton(Singletons.uploadBackIcon))
        // The picker is limited to audio MIME types.
        Button(onClick = { picker.launch("audio/*") }) {
            // The button shows the picked URI's last path segment, or the prompt before any pick.
            Text(text = uri?.lastPathSegment ?: "Pick audio file")
        }
        TextField(
            value = name,
            onValueChange = { name = it },
            modifier = Modifier.fillMaxWidth().padding(vertical = 16.dp),
            placeholder = singleton(Singletons.soundNamePlaceholder),
            singleLine = true
        )
        // The non-null assertion relies on enabled: the button can be pressed only while a file is
        // picked and the name is not blank. After adding, onDone returns to the dashboard.
        Button(
            onClick = {
                soundManager.addSoundFromUri(uri = uri!!, name = name)
                onDone()
            },
            enabled = name.isNotBlank() && uri != null,
            content = Singletons.uploadButtonText
        )
    }
}

/** General (the floating player switch) and Other (Rate Us, Privacy Policy). */
@Composable
fun SettingsScreen(onPrivacyPolicy: () -> Unit) {
    val context = LocalContext.current
    // Uses the same file and key as onUserLeaveHint, and the same default of true.
    val prefs = remember { context.getSharedPreferences("settings", Context.MODE_PRIVATE) }
    var floatingEnabled by remember { mutableStateOf(prefs.getBoolean("floating_enabled", true)) }
    LazyColumn(modifier = Modifier.fillMaxSize().padding(16.dp)) {
        item(content = Singletons.generalHeader)
        item {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text(text = "Floating player", color = Color.White, modifier = Modifier.weight(1f))
                // The switch saves its state with apply, which writes in the background. Turning
                // it on without overlay permission opens the system overlay settings for this
                // package. The preference stays true even if permission is refused, and
                // onUserLeaveHint checks permission again before starting the service.
                Switch(
                    checked = floatingEnabled,
                    onCheckedChange = {
                        floatingEnabled = it
                        prefs.edit().putBoolean("floating_enabled", it).apply()
                        if (it && !Settings.canDrawOverlays(context)) {
                            context.startActivity(Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:${context.packageName}")))
                        }
                    }
                )
            }
        }
        item(content = Singletons.sectionSpacer)
        item(content = Singletons.otherHeader)
        item(content = Singletons.rateUsItem)
        item { SettingsNavigationItem(title = "Privacy Policy", onClick = onPrivacyPolicy) }
    }
}

/**
 * A purple bold section title with vertical spacing.
 */
@Composable
fun SettingsHeader(title: String) {
    Text(text = title, color = ElectricPurple, fontWeight = FontWeight.Bold, modifier = Modifier.padding(vertical = 8.dp))
}

/**
 * clickable comes before padding, so the full width and the 12 dp margins all take taps.
 */
@Composable
fun SettingsNavigationItem(title: String, onClick: () -> Unit) {
    Text(
        text = title,
        color = Color.White,
        modifier = Modifier.fillMaxWidth().clickable(onClick = onClick).padding(vertical = 12.dp)
    )
}

/**
 * A scrolling page with a back button that returns to Settings, then the policy text.
 */
@Composable
fun PrivacyPolicyScreen(onBack: () -> Unit) {
    LazyColumn(modifier = Modifier.fillMaxSize().padding(16.dp)) {
        item { IconButton(onClick = onBack, content = singleton(Singletons.privacyPolicyBackIcon)) }
        item(content = Singletons.privacyPolicyText)
    }
}
