/*
 * Fills a lazy row with picker items, each as wide as the given item width and as tall as the row.
 * In repeated mode it declares Int.MAX_VALUE items drawn by SnapPickerRowRepeatedItem. Otherwise
 * it declares one item per value, drawn by SnapPickerRowValueItem. Both receive the same modifier,
 * list state, snapper layout info, values and item content.
 */
package io.syvanor.snappicker.compose

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.DpSize
import dev.chrisbanes.snapper.LazyListSnapperLayoutInfo

internal class SnapPickerRowContent<T>(
    private val itemSize: DpSize,
    private val repeated: Boolean,
    private val values: List<T>,
    private val lazyListState: LazyListState,
    private val snapperLayoutInfo: LazyListSnapperLayoutInfo,
    private val itemContent: @Composable BoxScope.(value: T) -> Unit,
) : (LazyListScope) -> Unit {
    override fun invoke(lazyRow: LazyListScope) {
        // A single Modifier is built on each invoke and shared by every item, so all items match
        // the width that the box's padding calculation uses.
        val modifier = Modifier
            .width(itemSize.width)
            .fillMaxHeight()

        if (repeated) {
            // A practically endless item count lets the values wrap around while scrolling.
            lazyRow.items(
                count = Int.MAX_VALUE,
                itemContent = SnapPickerRowRepeatedItem(
                    modifier = modifier,
                    lazyListState = lazyListState,
                    snapperLayoutInfo = snapperLayoutInfo,
                    itemContent = itemContent,
                    values = values,
                )
            )
        } else {
            // An empty values list declares no items at all.
            lazyRow.items(
                count = values.size,
                itemContent = SnapPickerRowValueItem(
                    modifier = modifier,
                    lazyListState = lazyListState,
                    snapperLayoutInfo = snapperLayoutInfo,
                    itemContent = itemContent,
                    values = values,
                )
            )
        }
    }
}
