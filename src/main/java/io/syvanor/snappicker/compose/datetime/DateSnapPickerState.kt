/*
 * Keeps the selected year, month and day positions of a date picker across recomposition and
 * saved-state restoration. rememberDateSnapPickerState creates a DateSnapPickerState through
 * rememberSaveable, and the Saver stores its three indices as a list that restore reads back by
 * position.
 */
package io.syvanor.snappicker.compose.datetime

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Stable
import androidx.compose.runtime.saveable.listSaver
import androidx.compose.runtime.saveable.rememberSaveable

import io.syvanor.snappicker.compose.ExperimentalSnapPickerApi
import io.syvanor.snappicker.compose.SnapPickerState

/**
 * The defaults select January 1, 2022: year index 2022, month index 0 and day index 0.
 */
@ExperimentalSnapPickerApi
@Composable
@Stable
fun rememberDateSnapPickerState(
    initialYearIndex: Int = 2022,
    initialMonthIndex: Int = 0,
    initialDateIndex: Int = 0,
): DateSnapPickerState {
    return rememberSaveable(saver = DateSnapPickerState.Saver) {
        DateSnapPickerState(
            initialYearIndex = initialYearIndex,
            initialMonthIndex = initialMonthIndex,
            initialDateIndex = initialDateIndex,
        )
    }
}

/**
 * The states of a date picker's inner pickers: year, month and day of the month.
 */
@Stable
class DateSnapPickerState(initialYearIndex: Int, initialMonthIndex: Int, initialDateIndex: Int) {
    val yearState = SnapPickerState(initialYearIndex)
    val monthState = SnapPickerState(initialMonthIndex)
    val dateState = SnapPickerState(initialDateIndex)

    companion object {
        // Save and restore share one order (year, month, day), so changing the order in only one
        // of them would swap the fields on restore.
        val Saver = listSaver<DateSnapPickerState, Int>(
            save = { state ->
                listOf(state.yearState, state.monthState, state.dateState).map { it.currentIndex }
            },
            restore = { DateSnapPickerState(it[0], it[1], it[2]) },
        )
    }
}
