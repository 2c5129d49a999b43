/*
 * Draws a time picker as a row of vertical snap pickers for hour, minute and second, with an AM/PM
 * column first in 12-hour mode. The selection lives in the TimeSnapPickerState's per-column
 * states, and the container must call its lambda inside the outer Box for the pickers to appear.
 */
package io.syvanor.snappicker.compose.datetime

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Row
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import io.syvanor.snappicker.compose.ExperimentalSnapPickerApi

/**
 * Default container that only draws the inner pickers.
 */
private val defaultContainer:
        @Composable BoxScope.(
    @Composable () -> Unit
        ) -> Unit =
    { innerPickers-> innerPickers() }

@ExperimentalSnapPickerApi
@Composable
fun TimeSnapPicker(
    modifier: Modifier = Modifier,
    state: TimeSnapPickerState = rememberTimeSnapPickerState(),
    timeFormat: TimeFormat = TimeFormat.Format24Hour,
    container: @Composable BoxScope.(@Composable () -> Unit) -> Unit = defaultContainer,
) {
    Box(modifier = modifier) {
        container {
            Row {
                // In 12-hour mode the time of day is the period index times 12 plus the hour
                // index: Pm (1) with hour index 3, shown as 3, gives 15:00.
                if (timeFormat == TimeFormat.Format12Hour) {
                    InnerPicker(TimePeriod.entries, state.periodState, repeated = false)
                    // Hour index 0 shows 12, so the period and hour indices still give the time of day.
                    InnerPicker(listOf(12) + (1..11), state.hourState)
                } else {
                    // In 24-hour mode the hour index equals the hour shown.
                    InnerPicker((0..23).toList(), state.hourState)
                }
                InnerPicker((0..59).toList(), state.minuteState)
                InnerPicker((0..59).toList(), state.secondState)
            }
        }
    }
}
