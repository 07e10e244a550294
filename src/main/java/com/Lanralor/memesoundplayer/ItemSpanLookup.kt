package com.Lanralor.memesoundplayer

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope

/** Binds the span callback to the item at an index of the list. */
private class ItemSpanLookup(
    private val span: LazyGridItemSpanScope.(Any) -> GridItemSpan,
    private val items: List<Any>
) : (LazyGridItemSpanScope, Int) -> GridItemSpan {
    /**
     * Runs the span callback with the grid's span scope as its receiver, so the callback can read
     * that scope.
     */
    override fun invoke(scope: LazyGridItemSpanScope, index: Int): GridItemSpan =
        scope.span(items[index])
}
