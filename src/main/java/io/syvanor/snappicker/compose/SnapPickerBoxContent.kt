/*
 * Lays out a scrollable picker that fills the measured max size of the enclosing box. It uses a
 * LazyColumn when vertical and a LazyRow otherwise. Both use the caller's LazyListState and a
 * snapper fling behavior built from that state, so flings settle on an item.
 * SnapPickerColumnContent or SnapPickerRowContent supplies the items, and each receives the same
 * state, layout info, values, repeat flag and item content. snapPickerContent creates the class
 * and invokes it at once, so it has to be called from inside a composition.
 */
package io.syvanor.snappicker.compose

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.DpSize
import dev.chrisbanes.snapper.LazyListSnapperLayoutInfo
import dev.chrisbanes.snapper.rememberSnapperFlingBehavior

/**
 * A composable function object whose fields are fixed at construction, so each call to
 * snapPickerContent builds a new one from the current arguments.
 */
internal class SnapPickerBoxContent<T>(
    private val isVertical: Boolean,
    private val boxScope: BoxWithConstraintsScope,
    private val itemSize: DpSize,
    private val lazyListState: LazyListState,
    private val repeated: Boolean,
    private val values: List<T>,
    private val snapperLayoutInfo: LazyListSnapperLayoutInfo,
    private val itemContent: @Composable BoxScope.(value: T) -> Unit,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // The content padding lets the first and last items snap to the center of the box.
        if (isVertical) {
            // Vertical padding is half the box height minus half the item height. For example, a
            // 200.dp box with 40.dp items gets 80.dp above and below, which puts an item's center
            // on the box's 100.dp midline. An item taller than the box gives a negative value,
            // which PaddingValues rejects.
            LazyColumn(
                modifier = Modifier
                    .size(
                        width = boxScope.maxWidth,
                        height = boxScope.maxHeight,
                    ),
                state = lazyListState,
                contentPadding = PaddingValues(
                    vertical = boxScope.maxHeight / 2 - itemSize.height / 2
                ),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally,
                flingBehavior = rememberSnapperFlingBehavior(
                    lazyListState = lazyListState,
                ),
                content = SnapPickerColumnContent(
                    itemSize = itemSize,
                    repeated = repeated,
                    values = values,
                    lazyListState = lazyListState,
                    snapperLayoutInfo = snapperLayoutInfo,
                    itemContent = itemContent,
                ),
            )
        } else {
            // The same scheme applied horizontally: a 300.dp wide box with 60.dp items gets 120.dp
            // of padding on the left and right, and an item wider than the box gives a negative
            // padding that PaddingValues rejects.
            LazyRow(
                modifier = Modifier
                    .size(
                        width = boxScope.maxWidth,
                        height = boxScope.maxHeight,
                ),
                state = lazyListState,
                contentPadding = PaddingValues(
                    horizontal = boxScope.maxWidth / 2 - itemSize.width / 2
                ),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Center,
                flingBehavior = rememberSnapperFlingBehavior(
                    lazyListState = lazyListState,
                ),
                content = SnapPickerRowContent(
                    itemSize = itemSize,
                    repeated = repeated,
                    values = values,
                    lazyListState = lazyListState,
                    snapperLayoutInfo = snapperLayoutInfo,
                    itemContent = itemContent,
                )
            )
        }
    }
}

/**
 * Runs the content object in the current composition right after building it; the result is the
 * Unit returned by invoke.
 */
@Composable
internal fun <T> snapPickerContent(
    isVertical: Boolean,
    boxScope: BoxWithConstraintsScope,
    itemSize: DpSize,
    lazyListState: LazyListState,
    repeated: Boolean,
    values: List<T>,
    snapperLayoutInfo: LazyListSnapperLayoutInfo,
    itemContent: @Composable BoxScope.(value: T) -> Unit,
) = SnapPickerBoxContent(
    isVertical, boxScope, itemSize, lazyListState, repeated, values, snapperLayoutInfo, itemContent,
)()
