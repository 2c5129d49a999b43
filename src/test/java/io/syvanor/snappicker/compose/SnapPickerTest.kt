package io.syvanor.snappicker.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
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
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipe
import androidx.compose.ui.unit.dp
import dev.chrisbanes.snapper.LazyListSnapperLayoutInfo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test

@OptIn(ExperimentalSnapPickerApi::class)
class SnapPickerTest {
    @get:Rule
    val rule = createComposeRule()

    private val words = listOf("ash", "birch", "cedar", "elm", "fir")
    private val word: @Composable BoxScope.(String) -> Unit = { BasicText(it, Modifier.fillMaxSize()) }

    // Drags the picker with the given tag by whole cells of 48 px towards its start, slowly enough
    // that it snaps to the nearest cell.
    private fun drag(cells: Int, vertical: Boolean = true, tag: String = "picker") {
        rule.onNodeWithTag(tag).performTouchInput {
            val by = if (vertical) Offset(0f, cells * 24f) else Offset(cells * 24f, 0f)
            swipe(center + by, center - by, 1000)
        }
        rule.waitForIdle()
    }

    // Asserts that the value at the centre of the picker is the given word.
    private fun assertCentred(value: String, tag: String = "picker") {
        val centre = rule.onNodeWithTag(tag).fetchSemanticsNode().boundsInRoot.center
        val nodes = rule.onAllNodes(hasText(value)).fetchSemanticsNodes()
        assertTrue(value, nodes.any { (it.boundsInRoot.center - centre).getDistance() < 1f })
    }

    @Test
    fun endlessVerticalPickerSelectsTheCentreValueAndWraps() {
        val state = SnapPickerState(0)
        rule.setContent {
            VerticalSnapPicker(words, Modifier.size(48.dp, 240.dp).testTag("picker"), state, itemContent = word)
        }
        drag(2)
        assertEquals(2, state.currentIndex)
        assertCentred("cedar")
        drag(4)
        assertEquals(1, state.currentIndex)
        assertCentred("birch")
    }

    @Test
    fun boundedVerticalPickerStopsAtItsEnds() {
        val state = SnapPickerState(0)
        rule.setContent {
            VerticalSnapPicker(
                words, Modifier.size(48.dp, 240.dp).testTag("picker"), state, repeated = false, itemContent = word,
            )
        }
        drag(-2)
        assertEquals(0, state.currentIndex)
        assertCentred("ash")
        drag(4)
        drag(3)
        assertEquals(4, state.currentIndex)
        assertCentred("fir")
    }

    @Test
    fun horizontalPickerSelectsTheCentreValue() {
        val state = SnapPickerState(0)
        rule.setContent {
            HorizontalSnapPicker(words, Modifier.size(240.dp, 48.dp).testTag("picker"), state, itemContent = word)
        }
        drag(3, vertical = false)
        assertEquals(3, state.currentIndex)
        assertCentred("elm")
    }

    @Test
    fun initialIndexSelectsItsValueAndSurvivesRestoration() {
        val restorer = Restorer(rule)
        var state: SnapPickerState? = null
        rule.setContent {
            restorer.Content {
                state = rememberSnapPickerState(initialIndex = 3)
                VerticalSnapPicker(words, Modifier.size(48.dp, 240.dp).testTag("picker"), state!!, itemContent = word)
            }
        }
        assertCentred("elm")
        drag(1)
        val before = state
        restorer.saveAndRestore()
        assertTrue(before !== state)
        assertEquals(4, state!!.currentIndex)
        assertCentred("fir")
    }

    @Test
    fun centreCellIsMoreOpaqueThanItsNeighbours() {
        rule.setContent {
            VerticalSnapPicker(words, Modifier.size(48.dp, 240.dp).testTag("picker")) {
                Box(Modifier.fillMaxSize().background(Color.Black))
            }
        }
        val image = rule.onNodeWithTag("picker").captureToImage().toPixelMap()
        val alphas = listOf(120, 168, 216).map { image[24, it].alpha }
        assertEquals(1f, alphas[0])
        assertTrue(alphas.toString(), alphas[0] > alphas[1] && alphas[1] > alphas[2])
    }

    @Test
    fun pickerAlphaDescribesItselfToTheInspector() {
        isDebugInspectorInfoEnabled = true
        try {
            val lazyListState = LazyListState()
            val snapperLayoutInfo = LazyListSnapperLayoutInfo(lazyListState)
            val modifier = Modifier.pickerAlpha(true, 3, lazyListState, snapperLayoutInfo) as InspectableValue
            assertEquals("pickerAlpha", modifier.nameFallback)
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
            VerticalSnapPicker(
                words, Modifier.size(48.dp, 240.dp).testTag("picker"), repeated = false,
                decorationBox = { innerPicker -> Box(Modifier.testTag("decoration")) { innerPicker() } },
                itemContent = word,
            )
        }
        rule.onNode(hasText("ash") and hasAnyAncestor(hasTestTag("decoration"))).assertExists()
    }
}
