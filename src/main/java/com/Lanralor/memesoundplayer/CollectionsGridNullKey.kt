package com.Lanralor.memesoundplayer

// Default key for items() when no key is given
object CollectionsGridNullKey : (Any?) -> Nothing? {
    /**
     * Null means no key, so the item is keyed by its list position.
     */
    override fun invoke(item: Any?): Nothing? = null
}
