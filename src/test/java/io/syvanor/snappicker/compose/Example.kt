/*
 * Opens a desktop window with a row of five pickers (endless, horizontal, bounded, date and time),
 * each laid out by Labelled above a text built from its state. The labels read currentIndex, which
 * is Compose state, so they recompose whenever a picker settles on a new cell.
 */
package io.syvanor.snappicker.compose

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.singleWindowApplication
import io.syvanor.snappicker.compose.datetime.DateSnapPicker
import io.syvanor.snappicker.compose.datetime.TimeFormat
import io.syvanor.snappicker.compose.datetime.TimePeriod
import io.syvanor.snappicker.compose.datetime.TimeSnapPicker
import io.syvanor.snappicker.compose.datetime.rememberDateSnapPickerState
import io.syvanor.snappicker.compose.datetime.rememberTimeSnapPickerState

// The library's example: a window with each kind of picker over the value that it has selected.
@OptIn(ExperimentalSnapPickerApi::class)
fun main() = singleWindowApplication(title = "Snap pickers") {
    val words = listOf("ash", "birch", "cedar", "elm", "fir")
    // Every cell shows its value's text centred, whatever the value's type.
    val text: @Composable androidx.compose.foundation.layout.BoxScope.(Any) -> Unit =
        { BasicText(it.toString(), Modifier.align(Alignment.Center)) }
    Row(Modifier.padding(16.dp), Arrangement.spacedBy(24.dp)) {
        val endless = rememberSnapPickerState()
        // currentIndex is already wrapped into the five words, so it can index the list directly.
        Labelled(words[endless.currentIndex]) {
            VerticalSnapPicker(words, Modifier.size(64.dp, 240.dp), endless, itemContent = text)
        }
        val horizontal = rememberSnapPickerState()
        Labelled(words[horizontal.currentIndex]) {
            HorizontalSnapPicker(words, Modifier.size(240.dp, 48.dp), horizontal, itemContent = text)
        }
        val bounded = rememberSnapPickerState()
        // The value at index i is i + 1, so the label shows the value itself: index 0 gives 1.
        Labelled("${bounded.currentIndex + 1}") {
            VerticalSnapPicker(
                (1..10).toList(), Modifier.size(64.dp, 240.dp), bounded, repeated = false, itemContent = text,
            )
        }
        val date = rememberDateSnapPickerState()
        val (year, month, day) = listOf(date.yearState, date.monthState, date.dateState).map { it.currentIndex }
        // Month and day indices start at zero, while the year index is the year itself, so the
        // state (2024, 1, 28) reads 2024-2-29.
        Labelled("$year-${month + 1}-${day + 1}") {
            DateSnapPicker(Modifier.size(180.dp, 240.dp), date)
        }
        val time = rememberTimeSnapPickerState()
        // Hour index 0 stands for 12 on a twelve-hour clock; other indices show as they are.
        val hour = time.hourState.currentIndex.takeIf { it > 0 } ?: 12
        val period = TimePeriod.entries[time.periodState.currentIndex]
        // Minutes and seconds are padded to two digits, so hour 3, minute 5 and second 9 read
        // 3:05:09 before the period.
        Labelled("%d:%02d:%02d %s".format(hour, time.minuteState.currentIndex, time.secondState.currentIndex, period)) {
            TimeSnapPicker(Modifier.size(200.dp, 240.dp), time, TimeFormat.Format12Hour)
        }
    }
}

@Composable
private fun Labelled(label: String, picker: @Composable () -> Unit) = Column {
    picker()
    BasicText(label)
}
