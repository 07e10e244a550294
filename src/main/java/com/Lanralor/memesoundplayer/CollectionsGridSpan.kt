/*
 * Turns a per-item span function into the index-based form a lazy grid calls, passing the scope
 * through unchanged along with items[i].
 */
package com.Lanralor.memesoundplayer

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope

class CollectionsGridSpan(private val span: (LazyGridItemSpanScope, Any?) -> GridItemSpan, private val items: List<Any?>) : (LazyGridItemSpanScope, Int) -> GridItemSpan {
    override fun invoke(scope: LazyGridItemSpanScope, i: Int): GridItemSpan = span(scope, items[i])
}
