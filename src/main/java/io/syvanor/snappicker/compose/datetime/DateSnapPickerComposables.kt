package io.syvanor.snappicker.compose.datetime

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import io.syvanor.snappicker.compose.ExperimentalSnapPickerApi
import io.syvanor.snappicker.compose.SnapPickerState
import io.syvanor.snappicker.compose.VerticalSnapPicker
import java.time.YearMonth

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
fun DateSnapPicker(
    modifier: Modifier = Modifier,
    state: DateSnapPickerState = rememberDateSnapPickerState(),
    container: @Composable BoxScope.(@Composable () -> Unit) -> Unit = defaultContainer,
) {
    // The year index is the year itself; the month index counts from January.
    val days = YearMonth.of(state.yearState.currentIndex, state.monthState.currentIndex + 1).lengthOfMonth()
    Box(modifier = modifier) {
        container {
            Row {
                InnerPicker(List(10000) { it }, state.yearState, repeated = false)
                InnerPicker((1..12).toList(), state.monthState)
                // Bounded, as its values change with the month.
                InnerPicker((1..days).toList(), state.dateState, repeated = false)
            }
        }
    }
}

/**
 * One inner picker of a date or time picker, drawing its values as text, beside the others.
 */
@ExperimentalSnapPickerApi
@Composable
internal fun <T> RowScope.InnerPicker(values: List<T>, state: SnapPickerState, repeated: Boolean = true) =
    VerticalSnapPicker(values, Modifier.weight(1f), state, repeated = repeated) {
        BasicText(it.toString(), Modifier.align(Alignment.Center))
    }
