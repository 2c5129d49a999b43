package io.syvanor.snappicker.compose.datetime

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Stable
import androidx.compose.runtime.saveable.rememberSaveable

import io.syvanor.snappicker.compose.ExperimentalSnapPickerApi

@ExperimentalSnapPickerApi
@Composable
@Stable
fun rememberDateSnapPickerState(
    initialYearIndex: Int = 2022,
    initialMonthIndex: Int = 0,
    initialDateIndex: Int = 0,
): DateSnapPickerState {
    // The initial indices are read only when no saved state exists; later argument changes are
    // ignored, and Saver restores the state after recreation.
    return rememberSaveable(saver = DateSnapPickerState.Saver) {
        DateSnapPickerState(
            initialYearIndex = initialYearIndex,
            initialMonthIndex = initialMonthIndex,
            initialDateIndex = initialDateIndex,
        )
    }
}
