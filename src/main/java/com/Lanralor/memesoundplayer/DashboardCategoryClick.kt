/*
 * Click handler that makes cat the selected category by writing it into the shared state.
 */
package com.Lanralor.memesoundplayer

import androidx.compose.runtime.MutableState

private class DashboardCategoryClick(private val cat: String, private val selectedCategory: MutableState<String>) : () -> Unit {
    override fun invoke() = run { selectedCategory.value = cat }
}
