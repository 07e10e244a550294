package com.Lanralor.memesoundplayer

/** Binds the content-type callback to the item at an index of the list. */
private class ItemContentTypeLookup(
    private val contentType: (Any) -> Any?,
    private val items: List<Any>
) : (Int) -> Any? {
    /**
     * Items for which the callback returns equal values share one content type.
     */
    override fun invoke(index: Int): Any? = contentType(items[index])
}
