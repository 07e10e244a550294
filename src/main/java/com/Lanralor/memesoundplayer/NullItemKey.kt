package com.Lanralor.memesoundplayer

/** Item key callback that yields no key for any item. */
private object NullItemKey : (Any) -> Any? {
    /**
     * A null key makes the lazy list key each item by its position.
     */
    override fun invoke(item: Any): Any? = null
}
