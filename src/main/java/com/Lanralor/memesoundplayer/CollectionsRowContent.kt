/*
 * Renders the category chip at index i of a lazy row. The chip shows as selected when its name
 * equals the shared state, and a tap writes that name into the state.
 */
package com.Lanralor.memesoundplayer

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import com.Lanralor.memesoundplayer.components.CategoryChip

class CollectionsRowContent(private val items: List<Any?>, private val selectedCategory: MutableState<String>) {
    @Composable
    operator fun invoke(scope: LazyItemScope, i: Int) {
                // Every rendered item must be a String, or this cast throws.
                val cat = items[i] as String
                CategoryChip(
                    name = cat,
                    isSelected = selectedCategory.value == cat,
                    onClick = { selectedCategory.value = cat }
                )
    }
}
