/*
 * Builds the item-content lambda that lazy pickers pass to items(). The two Row helpers only fix
 * the orientation to horizontal and choose whether indices wrap, then defer to snapPickerItem.
 * snapPickerItem wraps each cell in a Box carrying pickerAlpha for that index and draws the chosen
 * value inside it.
 */
package io.syvanor.snappicker.compose

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import dev.chrisbanes.snapper.LazyListSnapperLayoutInfo

/**
 * Horizontal cells whose list index wraps round values, for an endless row.
 */
internal fun <T> SnapPickerRowRepeatedItem(
    modifier: Modifier,
    lazyListState: LazyListState,
    snapperLayoutInfo: LazyListSnapperLayoutInfo,
    itemContent: @Composable BoxScope.(value: T) -> Unit,
    values: List<T>,
) = snapPickerItem(false, true, modifier, lazyListState, snapperLayoutInfo, itemContent, values)

/**
 * Horizontal cells indexed directly, for a row with one item per value.
 */
internal fun <T> SnapPickerRowValueItem(
    modifier: Modifier,
    lazyListState: LazyListState,
    snapperLayoutInfo: LazyListSnapperLayoutInfo,
    itemContent: @Composable BoxScope.(value: T) -> Unit,
    values: List<T>,
) = snapPickerItem(false, false, modifier, lazyListState, snapperLayoutInfo, itemContent, values)

/**
 * One cell: the value for the list index, faded by its distance from the centre. A repeated list
 * wraps the index round the values.
 */
internal fun <T> snapPickerItem(
    isVertical: Boolean,
    repeated: Boolean,
    modifier: Modifier,
    lazyListState: LazyListState,
    snapperLayoutInfo: LazyListSnapperLayoutInfo,
    itemContent: @Composable BoxScope.(value: T) -> Unit,
    values: List<T>,
): @Composable LazyItemScope.(Int) -> Unit = { index ->
    Box(modifier = modifier.pickerAlpha(isVertical, index, lazyListState, snapperLayoutInfo)) {
        // With five repeated values, index 12 gives 12 % 5 = 2, the third value. A repeated list
        // must not be empty, as the modulo would divide by zero. A list that does not repeat reads
        // the index as is, so its item count must not exceed values.size.
        itemContent(values[if (repeated) index % values.size else index])
    }
}
