/*
 * Builds horizontal and vertical snapping pickers over a list of values. Each public entry point
 * fixes the orientation, item size and repeat mode, then hands everything to one shared
 * composable. That composable links a snapper layout info to the state's lazy list and watches the
 * state in a coroutine. In repeated mode it scrolls back to a middle run of the values on start
 * and whenever a scroll stops, so the list never reaches an end. A caller-supplied decoration box
 * wraps the list, and a fading modifier sets each item's alpha from its distance to the snap
 * point.
 */
package io.syvanor.snappicker.compose

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.Stable
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.platform.debugInspectorInfo
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import dev.chrisbanes.snapper.LazyListSnapperLayoutInfo
import dev.chrisbanes.snapper.rememberLazyListSnapperLayoutInfo
import kotlin.math.abs

/**
 * Only the width is given, with height 0.dp, and repetition is always on.
 */
@ExperimentalSnapPickerApi
@Composable
fun <T> HorizontalSnapPicker(
    values: List<T>,
    modifier: Modifier = Modifier,
    state: SnapPickerState = rememberSnapPickerState(),
    itemWidth: Dp = 48.dp,
    decorationBox: @Composable BoxScope.(@Composable () -> Unit) -> Unit = { DefaultDecorationBox(it) },
    itemContent: @Composable BoxScope.(T) -> Unit,
) {
    CoreSnapPicker(
        values = values,
        state = state,
        isVertical = false,
        itemSize = DpSize(itemWidth, 0.dp),
        repeated = true,
        modifier = modifier,
        decorationBox = decorationBox,
        itemContent = itemContent
    )
}

@ExperimentalSnapPickerApi
@Composable
fun <T> VerticalSnapPicker(
    values: List<T>,
    modifier: Modifier = Modifier,
    state: SnapPickerState = rememberSnapPickerState(),
    itemHeight: Dp = 48.dp,
    decorationBox: @Composable BoxScope.(@Composable () -> Unit) -> Unit = { DefaultDecorationBox(it) },
    itemContent: @Composable BoxScope.(T) -> Unit,
) {
    CoreSnapPicker(
        values = values,
        state = state,
        isVertical = true,
        itemSize = DpSize(0.dp, itemHeight),
        repeated = true,
        modifier = modifier,
        decorationBox = decorationBox,
        itemContent = itemContent
    )
}

/**
 * This overload is the only entry point that can turn repetition off, which skips both recentring
 * effects below.
 */
@ExperimentalSnapPickerApi
@Composable
fun <T> VerticalSnapPicker(
    values: List<T>,
    modifier: Modifier = Modifier,
    state: SnapPickerState = rememberSnapPickerState(),
    itemHeight: Dp = 48.dp,
    repeated: Boolean = true,
    decorationBox: @Composable BoxScope.(@Composable () -> Unit) -> Unit = { DefaultDecorationBox(it) },
    itemContent: @Composable BoxScope.(T) -> Unit,
) {
    CoreSnapPicker(
        values = values,
        state = state,
        isVertical = true,
        itemSize = DpSize(0.dp, itemHeight),
        repeated = repeated,
        modifier = modifier,
        decorationBox = decorationBox,
        itemContent = itemContent
    )
}

@ExperimentalSnapPickerApi
@Composable
private fun <T> CoreSnapPicker(
    values: List<T>,
    state: SnapPickerState,
    isVertical: Boolean,
    itemSize: DpSize,
    repeated: Boolean,
    modifier: Modifier,
    decorationBox: @Composable BoxScope.(@Composable () -> Unit) -> Unit,
    itemContent: @Composable BoxScope.(T) -> Unit,
) {
    val lazyListState = state.lazyListState
    // Remembered against the state's own lazy list, so snapping and the alpha fade read the same
    // scroll positions.
    val snapperLayoutInfo = lazyListState.rememberLazyListSnapperLayoutInfo()

    // Keeps currentIndex on the value at the centre.
    LaunchedEffect(state, repeated, values) {
        // The source is re-read on each snapshot change that it reads, and the collector runs once
        // per emitted value. The effect restarts when the state, the repeat mode or the values
        // change.
        snapshotFlow { snapPickerIndexSource(state) }
            .collect { snapPickerIndexCollector(state, repeated, values) }
    }

    if (repeated) {
        // The Unit key makes this run once per entry into composition. For example, currentIndex 2
        // with 5 values jumps to item 5002.
        LaunchedEffect(Unit) {
            state.scrollToItem(calculateRepeatedLazyListMidIndex(state.currentIndex, values.size))
        }
        // Keyed on the scroll flag, so the effect reruns on every start and stop of a scroll. It
        // recentres only on a stop, and lands whole runs of values past currentIndex.
        LaunchedEffect(state.isScrollInProgress) {
            if (!state.isScrollInProgress) {
                state.scrollToItem(calculateRepeatedLazyListMidIndex(state.currentIndex, values.size))
            }
        }
    }

    // With propagateMinConstraints false, the modifier's minimum size is not forced onto the
    // decoration box.
    BoxWithConstraints(
        modifier = modifier,
        propagateMinConstraints = false
    ) {
        decorationBox {
            // The inner lambda has no receiver, so the BoxWithConstraints scope is passed
            // explicitly.
            snapPickerContent(
                isVertical = isVertical,
                boxScope = this@BoxWithConstraints,
                itemSize = itemSize,
                lazyListState = lazyListState,
                repeated = repeated,
                values = values,
                snapperLayoutInfo = snapperLayoutInfo,
                itemContent = itemContent
            )
        }
    }
}

// Draws only the inner picker.
@Composable
internal fun DefaultDecorationBox(innerPicker: @Composable () -> Unit) = innerPicker()

// Shifts the index by 1000 full runs of the values in the repeated list.
fun calculateRepeatedLazyListMidIndex(index: Int, valuesCount: Int): Int {
    // For example, index 4 with 12 values gives 12004.
    return valuesCount * 1000 + index
}

@Stable
internal fun Modifier.pickerAlpha(
    isVertical: Boolean,
    index: Int,
    lazyListState: LazyListState,
    snapperLayoutInfo: LazyListSnapperLayoutInfo
): Modifier = composed(
    inspectorInfo = debugInspectorInfo {
        pickerAlphaInspectorInfo(lazyListState, snapperLayoutInfo, index, isVertical)
    },
) {
    val layoutInfo = lazyListState.layoutInfo
    val visibleItemCount = layoutInfo.visibleItemsInfo.size

    val viewPortSize = when (isVertical) {
        true -> layoutInfo.viewportSize.height.toFloat()
        false -> layoutInfo.viewportSize.width.toFloat()
    }
    val singleItemSize = viewPortSize / visibleItemCount

    // This is the pixel distance left before this index snaps; abs drops the direction.
    val distanceAbsolute = abs(snapperLayoutInfo.distanceToIndexSnap(index))

    // Take a 300 px viewport with 5 visible items, so each item is 60 px. A distance of 30 gives 1
    // - 0.5 + 0.66 = 1.16. A distance of 90 gives 0.66 - 0.3 = 0.36. A distance of 300 gives
    // -0.34, which is coerced up to 0.1.
    val alpha = when {
        distanceAbsolute < singleItemSize -> {
            1f - (distanceAbsolute / singleItemSize) + 0.66f
        }
        else -> {
            (0.66f - (distanceAbsolute / viewPortSize)).coerceIn(0.1f, 0.66f)
        }
    }

    Modifier.alpha(alpha)
}
