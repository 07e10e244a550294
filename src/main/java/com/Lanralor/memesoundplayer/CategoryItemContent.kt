/*
 * Maps an index of a lazy category row to a CategoryChip. The chip is highlighted when its name
 * equals the shared selectedCategory state, and a tap writes its name back into that state.
 */
package com.Lanralor.memesoundplayer

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import com.Lanralor.memesoundplayer.components.CategoryChip

/** Renders the category chip at an index of the dashboard's category row. */
internal class CategoryItemContent(
    private val items: List<String>,
    private val selectedCategory: MutableState<String>
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // The index must lie within items, or the list lookup throws.
        val category = items[index]
        // The click lambda is remembered per category, so it is rebuilt only when this slot shows
        // a different category.
        CategoryChip(
            name = category,
            isSelected = category == selectedCategory.value,
            onClick = remember(category) { { selectedCategory.value = category } }
        )
    }
}
