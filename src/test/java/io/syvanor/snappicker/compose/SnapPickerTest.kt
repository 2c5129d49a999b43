/*
 * Exercises the pickers through real gestures and state. Each test composes a 48 dp by 240 dp
 * picker or its horizontal twin and drags it with the helpers. It then checks both the state's
 * currentIndex and which text sits at the centre. Further tests cover restoration, the fading of
 * cells, the alpha modifier's inspector details and a custom decoration box.
 */
package io.syvanor.snappicker.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toPixelMap
import androidx.compose.ui.platform.InspectableValue
import androidx.compose.ui.platform.isDebugInspectorInfoEnabled
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.test.captureToImage
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasTestTag
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.unit.dp
import dev.chrisbanes.snapper.LazyListSnapperLayoutInfo
import io.syvanor.snappicker.compose.datetime.DateSnapPickerState
import io.syvanor.snappicker.compose.datetime.TimeSnapPickerState
import io.syvanor.snappicker.compose.datetime.rememberDateSnapPickerState
import io.syvanor.snappicker.compose.datetime.rememberTimeSnapPickerState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test

@OptIn(ExperimentalSnapPickerApi::class)
class SnapPickerTest {
    @get:Rule
    val rule = createComposeRule()

    private val words = listOf("ash", "birch", "cedar", "elm", "fir")
    /**
     * Each word fills its cell, so the text's centre is the cell's centre, which assertCentred
     * compares.
     */
    private val word: @Composable BoxScope.(String) -> Unit = { BasicText(it, Modifier.fillMaxSize()) }

    @Test
    fun endlessVerticalPickerSelectsTheCentreValueAndWraps() {
        // Built directly rather than remembered, so the test can read it outside composition.
        val state = SnapPickerState(0)
        // Held in state, so assigning a new list below recomposes the picker.
        var values by mutableStateOf(words)
        rule.setContent {
            VerticalSnapPicker(values, Modifier.size(48.dp, 240.dp).testTag("picker"), state, itemContent = word)
        }
        rule.drag("picker", 2)
        assertEquals(2, state.currentIndex)
        rule.assertCentred("cedar", "picker")
        // Four more cells take the list to position 6, which wraps to 6 % 5 = 1, birch.
        rule.drag("picker", 4)
        assertEquals(1, state.currentIndex)
        rule.assertCentred("birch", "picker")
        // With a sixth value added, the picker is expected to centre elm at index 3.
        values = words + "oak"
        rule.waitForIdle()
        assertEquals(3, state.currentIndex)
        rule.assertCentred("elm", "picker")
    }

    @Test
    fun boundedVerticalPickerStopsAtItsEnds() {
        val state = SnapPickerState(0)
        rule.setContent {
            VerticalSnapPicker(
                words, Modifier.size(48.dp, 240.dp).testTag("picker"), state, repeated = false, itemContent = word,
            )
        }
        // Dragging back from the first value cannot pass it, so the selection stays at 0.
        rule.drag("picker", -2)
        assertEquals(0, state.currentIndex)
        rule.assertCentred("ash", "picker")
        // Seven cells forward would pass the last value; the bounded list stops at index 4.
        rule.drag("picker", 4)
        rule.drag("picker", 3)
        assertEquals(4, state.currentIndex)
        rule.assertCentred("fir", "picker")
    }

    @Test
    fun horizontalPickerSelectsTheCentreValue() {
        val state = SnapPickerState(0)
        rule.setContent {
            HorizontalSnapPicker(words, Modifier.size(240.dp, 48.dp).testTag("picker"), state, itemContent = word)
        }
        rule.drag("picker", 3, vertical = false)
        assertEquals(3, state.currentIndex)
        rule.assertCentred("elm", "picker")
    }

    @Test
    fun initialIndexSelectsItsValueAndSurvivesRestoration() {
        val restorer = Restorer(rule)
        // Captured from inside the content, so each restored state can be compared with the one
        // before it.
        var state: SnapPickerState? = null
        var date: DateSnapPickerState? = null
        var time: TimeSnapPickerState? = null
        rule.setContent {
            restorer.Content {
                // Month 1 and day 28 are zero-based indices. The time state takes period, hour,
                // minute and second indices in that order, as checked below.
                date = rememberDateSnapPickerState(2024, 1, 28)
                time = rememberTimeSnapPickerState(1, 3, 45, 10)
                state = rememberSnapPickerState(initialIndex = 3)
                VerticalSnapPicker(words, Modifier.size(48.dp, 240.dp).testTag("picker"), state!!, itemContent = word)
            }
        }
        rule.assertCentred("elm", "picker")
        // One cell down from elm selects fir, index 4, which the restored state must keep.
        rule.drag("picker", 1)
        val before = listOf(state, date, time)
        restorer.saveAndRestore()
        // Every restored state is a new object, so the values checked below came through the saved
        // map and not through the old instances.
        assertTrue(before.zip(listOf(state, date, time)).all { (old, new) -> old !== new })
        assertEquals(4, state!!.currentIndex)
        val dates = date!!.run { listOf(yearState, monthState, dateState) }
        assertEquals(listOf(2024, 1, 28), dates.map { it.currentIndex })
        val times = time!!.run { listOf(periodState, hourState, minuteState, secondState) }
        assertEquals(listOf(1, 3, 45, 10), times.map { it.currentIndex })
        rule.assertCentred("fir", "picker")
    }

    @Test
    fun centreCellIsMoreOpaqueThanItsNeighbours() {
        // Cells are solid black, so the captured alpha shows only the picker's fading.
        rule.setContent {
            VerticalSnapPicker(words, Modifier.size(48.dp, 240.dp).testTag("picker")) {
                Box(Modifier.fillMaxSize().background(Color.Black))
            }
        }
        val image = rule.onNodeWithTag("picker").captureToImage().toPixelMap()
        // These pixels lie at x 24, the middle of the 48 px width. At y 120 is the centre of the
        // 240 px height, and 168 and 216 are one and two cells below it.
        val alphas = listOf(120, 168, 216).map { image[24, it].alpha }
        assertEquals(1f, alphas[0])
        // Alpha must fall strictly with distance from the centre.
        assertTrue(alphas.toString(), alphas[0] > alphas[1] && alphas[1] > alphas[2])
    }

    @Test
    fun pickerAlphaDescribesItselfToTheInspector() {
        // Inspector details are recorded only while this global flag is on, so finally resets it
        // whatever the outcome.
        isDebugInspectorInfoEnabled = true
        try {
            val lazyListState = LazyListState()
            val snapperLayoutInfo = LazyListSnapperLayoutInfo(lazyListState)
            val modifier = Modifier.pickerAlpha(true, 3, lazyListState, snapperLayoutInfo) as InspectableValue
            assertEquals("pickerAlpha", modifier.nameFallback)
            // The names and values must match, in this order.
            assertEquals(
                listOf("lazyListState" to lazyListState, "snapperLayoutInfo" to snapperLayoutInfo, "index" to 3,
                    "isVertical" to true),
                modifier.inspectableElements.map { it.name to it.value }.toList(),
            )
        } finally {
            isDebugInspectorInfoEnabled = false
        }
    }

    @Test
    fun customDecorationBoxWrapsThePicker() {
        rule.setContent {
            // decorationBox receives the picker as innerPicker. The check finds ash inside the
            // decoration's node, which proves that innerPicker was called within it.
            VerticalSnapPicker(
                words, Modifier.size(48.dp, 240.dp).testTag("picker"), repeated = false,
                decorationBox = { innerPicker -> Box(Modifier.testTag("decoration")) { innerPicker() } },
                itemContent = word,
            )
        }
        rule.onNode(hasText("ash") and hasAnyAncestor(hasTestTag("decoration"))).assertExists()
    }
}
