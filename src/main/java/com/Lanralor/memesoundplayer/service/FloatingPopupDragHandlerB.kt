package com.Lanralor.memesoundplayer.service

import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope

/**
 * The remove target is shown from drag start until the drag ends or is cancelled.
 */
internal class FloatingPopupDragHandlerB(
    private val onShowRemoveTargetChange: (Boolean) -> Unit,
    private val onDragStart: (Offset) -> Unit,
    private val onDragEnd: () -> Unit,
    private val onDrag: (Float, Float) -> Unit
) : PointerInputEventHandler {
    override suspend fun PointerInputScope.invoke() {
        // A cancel is handled like an end, so the remove target is always hidden and onDragEnd
        // always runs. Each change is consumed, so enclosing handlers do not also act on it.
        detectDragGestures(
            onDragStart = {
                onShowRemoveTargetChange(true)
                onDragStart(it)
            },
            onDragEnd = {
                onShowRemoveTargetChange(false)
                onDragEnd()
            },
            onDragCancel = {
                onShowRemoveTargetChange(false)
                onDragEnd()
            },
            onDrag = { change, dragAmount ->
                change.consume()
                onDrag(dragAmount.x, dragAmount.y)
            }
        )
    }
}
