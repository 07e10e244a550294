/*
 * Holds one sound entry: how to load it (a file path or a resource id) and its display, usage and
 * ranking data.
 */
package com.Lanralor.memesoundplayer.audio

/**
 * Defaults describe an unplayed, unfavorited, unpinned, non-default sound in category "All".
 */
data class Sound(
    val id: String,
    val name: String,
    val filePath: String?,
    val resId: Int? = null,
    val icon: String = "🔊",
    val isFavorite: Boolean = false,
    val isPinned: Boolean = false,
    val playCount: Int = 0,
    val lastPlayedTimestamp: Long = 0L,
    val durationMs: Long = 0L,
    val isDefault: Boolean = false,
    val category: String = "All",
    val trendingScore: Float = 0.0f
)
