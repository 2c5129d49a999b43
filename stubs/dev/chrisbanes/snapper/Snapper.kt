// Stand-in for the Snapper library (dev.chrisbanes.snapper), which is served only as an Android
// AAR: just the members this library calls, working from a LazyListState and handing flings on to
// Compose foundation's snapping.
package dev.chrisbanes.snapper

import androidx.compose.foundation.gestures.FlingBehavior
import androidx.compose.foundation.gestures.snapping.rememberSnapFlingBehavior
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

/**
 * Tells how far each item of a lazy list lies from its snap position, the centre of the viewport.
 */
class LazyListSnapperLayoutInfo(private val lazyListState: LazyListState) {
    /**
     * The pixels between the item's centre and the viewport's centre; an item that is not laid out
     * is placed after or before the laid-out ones, at their average size.
     */
    fun distanceToIndexSnap(index: Int): Int {
        val layoutInfo = lazyListState.layoutInfo
        val items = layoutInfo.visibleItemsInfo
        if (items.isEmpty()) return 0
        val snapOffset = (layoutInfo.viewportStartOffset + layoutInfo.viewportEndOffset) / 2
        val item = items.firstOrNull { it.index == index }
        if (item != null) return item.offset + item.size / 2 - snapOffset
        val first = items.first()
        val averageSize = (items.last().offset + items.last().size - first.offset) / items.size
        return first.offset + (index - first.index) * averageSize + averageSize / 2 - snapOffset
    }
}

@Composable
fun LazyListState.rememberLazyListSnapperLayoutInfo(): LazyListSnapperLayoutInfo =
    remember(this) { LazyListSnapperLayoutInfo(this) }

@Composable
fun rememberSnapperFlingBehavior(lazyListState: LazyListState): FlingBehavior =
    rememberSnapFlingBehavior(lazyListState)
