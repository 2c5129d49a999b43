package io.syvanor.snappicker.compose.datetime

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Stable
import androidx.compose.runtime.saveable.rememberSaveable
import io.syvanor.snappicker.compose.ExperimentalSnapPickerApi

@ExperimentalSnapPickerApi
@Composable
@Stable
fun rememberTimeSnapPickerState(
    initialPeriodIndex: Int = 0,
    initialHourIndex: Int = 0,
    initialMinuteIndex: Int = 0,
    initialSecondIndex: Int = 0,
): TimeSnapPickerState {
    // The initial indices are used only on first composition; afterwards Saver restores the state,
    // including after configuration changes or process recreation.
    return rememberSaveable(saver = TimeSnapPickerState.Saver) {
        TimeSnapPickerState(
            initialPeriodIndex,
            initialHourIndex,
            initialMinuteIndex,
            initialSecondIndex,
        )
    }
}
