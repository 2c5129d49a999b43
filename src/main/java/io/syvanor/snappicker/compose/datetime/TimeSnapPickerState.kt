/*
 * Holds the picker states for a time picker's period, hour, minute and second. Their selected
 * indices survive saved instance state as a list of four ints, from which fresh states are
 * rebuilt.
 */
package io.syvanor.snappicker.compose.datetime

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Stable
import androidx.compose.runtime.saveable.listSaver
import androidx.compose.runtime.saveable.rememberSaveable
import io.syvanor.snappicker.compose.ExperimentalSnapPickerApi
import io.syvanor.snappicker.compose.SnapPickerState

@ExperimentalSnapPickerApi
@Composable
@Stable
fun rememberTimeSnapPickerState(
    initialPeriodIndex: Int = 0,
    initialHourIndex: Int = 0,
    initialMinuteIndex: Int = 0,
    initialSecondIndex: Int = 0,
): TimeSnapPickerState {
    // When a saved list exists, it decides the indices and the initial arguments are ignored;
    // those arguments apply only on first creation.
    return rememberSaveable(saver = TimeSnapPickerState.Saver) {
        TimeSnapPickerState(
            initialPeriodIndex,
            initialHourIndex,
            initialMinuteIndex,
            initialSecondIndex,
        )
    }
}

/**
 * The states of a time picker's inner pickers: period, hour, minute and second.
 */
@Stable
class TimeSnapPickerState(
    initialPeriodIndex: Int,
    initialHourIndex: Int,
    initialMinuteIndex: Int,
    initialSecondIndex: Int,
) {
    val periodState = SnapPickerState(initialPeriodIndex)
    val hourState = SnapPickerState(initialHourIndex)
    val minuteState = SnapPickerState(initialMinuteIndex)
    val secondState = SnapPickerState(initialSecondIndex)

    companion object {
        // Restore reads positions 0 to 3, so the save order must stay period, hour, minute,
        // second; for example, [1, 10, 30, 0] restores period 1, hour 10, minute 30 and second 0.
        val Saver = listSaver<TimeSnapPickerState, Int>(
            save = { state ->
                listOf(state.periodState, state.hourState, state.minuteState, state.secondState).map { it.currentIndex }
            },
            restore = { TimeSnapPickerState(it[0], it[1], it[2], it[3]) },
        )
    }
}
