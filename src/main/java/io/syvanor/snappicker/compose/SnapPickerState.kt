/*
 * Keeps a picker's list position and its selected value apart. The LazyListState counts absolute
 * list positions, while currentIndex is the value index that snapPickerIndexCollector derives from
 * the first visible position, wrapped for a repeated picker. Only this module can write
 * currentIndex.
 */
package io.syvanor.snappicker.compose

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Stable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.Saver
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue

@ExperimentalSnapPickerApi
@Composable
@Stable
fun rememberSnapPickerState(initialIndex: Int = 0): SnapPickerState {
    // The initial index is used only on first composition; afterwards Saver restores the state.
    return rememberSaveable(saver = SnapPickerState.Saver) {
        SnapPickerState(initialIndex)
    }
}

/**
 * The scroll position of a snap picker and the index of its selected value.
 */
@Stable
class SnapPickerState(initialIndex: Int) {
    val lazyListState = LazyListState(firstVisibleItemIndex = initialIndex)

    /**
     * The index of the value at the picker's centre.
     */
    var currentIndex by mutableStateOf(initialIndex)
        internal set

    /**
     * Reads the list's own flag, so it is true for drags, flings and scrolls started by code
     * alike.
     */
    val isScrollInProgress: Boolean
        get() = lazyListState.isScrollInProgress

    /**
     * Takes a list position, not a value index, and does not set currentIndex itself.
     */
    suspend fun scrollToItem(index: Int) = lazyListState.scrollToItem(index)

    companion object {
        // Only currentIndex is kept, so a restored list starts at the wrapped value index. A
        // repeated picker at list position 7 of 5 values saves 2 and comes back at position 2.
        val Saver: Saver<SnapPickerState, Int> = Saver(
            save = { it.currentIndex },
            restore = { SnapPickerState(it) },
        )
    }
}

// The content padding puts the list's first visible item at the centre.
internal fun snapPickerIndexSource(state: SnapPickerState): Int =
    state.lazyListState.firstVisibleItemIndex

internal fun <T> snapPickerIndexCollector(state: SnapPickerState, repeated: Boolean, values: List<T>) {
    val index = snapPickerIndexSource(state)
    // List position 6 with 5 repeated values selects index 1; a bounded picker's position is its
    // index.
    state.currentIndex = if (repeated) index % values.size else index
}
