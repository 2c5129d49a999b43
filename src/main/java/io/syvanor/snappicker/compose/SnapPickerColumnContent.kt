/*
 * Supplies the items of a vertical snap picker's lazy list. An instance is itself a function of
 * LazyListScope, so it can be handed to a LazyColumn as its content. Each call adds one item per
 * value, or Int.MAX_VALUE items for a repeated picker, and snapPickerItem draws every item.
 */
package io.syvanor.snappicker.compose

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.DpSize
import dev.chrisbanes.snapper.LazyListSnapperLayoutInfo

/**
 * Fills a LazyColumn as SnapPickerRowContent fills a LazyRow, with cells of the item's height.
 */
internal class SnapPickerColumnContent<T>(
    private val itemSize: DpSize,
    private val repeated: Boolean,
    private val values: List<T>,
    private val lazyListState: LazyListState,
    private val snapperLayoutInfo: LazyListSnapperLayoutInfo,
    private val itemContent: @Composable BoxScope.(value: T) -> Unit,
) : (LazyListScope) -> Unit {
    /**
     * Only the height of itemSize is used; each cell spans the column's full width.
     */
    override fun invoke(lazyColumn: LazyListScope) {
        // Int.MAX_VALUE gives a repeated list practically no end, and snapPickerItem wraps each
        // index back into values; otherwise there is exactly one item per value, so indices never
        // leave the list.
        lazyColumn.items(
            count = if (repeated) Int.MAX_VALUE else values.size,
            itemContent = snapPickerItem(
                isVertical = true,
                repeated = repeated,
                modifier = Modifier.height(itemSize.height).fillMaxWidth(),
                lazyListState = lazyListState,
                snapperLayoutInfo = snapperLayoutInfo,
                itemContent = itemContent,
                values = values,
            )
        )
    }
}
