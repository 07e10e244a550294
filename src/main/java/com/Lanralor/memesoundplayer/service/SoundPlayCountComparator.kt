/*
 * Orders sounds by play count from highest to lowest; equal counts compare as equal.
 */
package com.Lanralor.memesoundplayer.service

import com.Lanralor.memesoundplayer.audio.Sound

internal class SoundPlayCountComparator : Comparator<Sound> {
    override fun compare(a: Sound, b: Sound): Int = b.playCount.compareTo(a.playCount)
}
