/*
 * Checks the date and time pickers column by column, aiming drags and centre checks at a share of
 * the width. A date picker's three columns sit at 1/6, 1/2 and 5/6. A twelve-hour time picker's
 * four columns sit at 1/8 to 7/8, and a twenty-four-hour one's three at 1/6 to 5/6.
 */
package io.syvanor.snappicker.compose.datetime

import androidx.compose.foundation.layout.size
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.unit.dp
import io.syvanor.snappicker.compose.ExperimentalSnapPickerApi
import io.syvanor.snappicker.compose.assertCentred
import io.syvanor.snappicker.compose.drag
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test

@OptIn(ExperimentalSnapPickerApi::class)
class DateTimeSnapPickerTest {
    @get:Rule
    val rule = createComposeRule()

    @Test
    fun datePickerOffersTheDaysOfTheSelectedMonth() {
        // The year index is the year itself, while month and day indices are zero-based, so this
        // shows 2022, 1 and 1.
        val state = DateSnapPickerState(2022, 0, 0)
        rule.setContent { DateSnapPicker(Modifier.size(150.dp, 240.dp).testTag("date"), state) }
        rule.assertCentred("2022", "date", 1 / 6f)
        rule.assertCentred("1", "date", 1 / 2f)
        rule.assertCentred("1", "date", 5 / 6f)
        rule.drag("date", 2, at = 1 / 6f)
        // Thirty-two cells forward run past January's 31 days, and the day column stops at 31.
        repeat(8) { rule.drag("date", 4, at = 5 / 6f) }
        rule.assertCentred("31", "date", 5 / 6f)
        // February of 2024, a leap year, has 29 days, so the day index drops from 30 to 28 and 30
        // is no longer shown.
        rule.drag("date", 1, at = 1 / 2f)
        val indices = listOf(state.yearState, state.monthState, state.dateState).map { it.currentIndex }
        assertEquals(listOf(2024, 1, 28), indices)
        rule.assertCentred("29", "date", 5 / 6f)
        rule.onNodeWithText("30").assertDoesNotExist()
    }

    @Test
    fun timePickerShowsPeriodsOnlyInTwelveHourFormat() {
        val state = TimeSnapPickerState(0, 0, 0, 0)
        var format by mutableStateOf(TimeFormat.Format12Hour)
        rule.setContent { TimeSnapPicker(Modifier.size(200.dp, 240.dp).testTag("time"), state, format) }
        rule.assertCentred("Am", "time", 1 / 8f)
        // Hour index 0 shows as 12 in twelve-hour format.
        rule.assertCentred("12", "time", 3 / 8f)
        rule.drag("time", 2, at = 5 / 8f)
        assertEquals(2, state.minuteState.currentIndex)
        // Minute 2 shows as 2, without padding.
        rule.assertCentred("2", "time", 5 / 8f)
        format = TimeFormat.Format24Hour
        rule.onNodeWithText("Am").assertDoesNotExist()
        // In 24-hour format, one cell back from hour 0 selects 23.
        rule.drag("time", -1, at = 1 / 6f)
        assertEquals(23, state.hourState.currentIndex)
        rule.assertCentred("23", "time", 1 / 6f)
    }
}
