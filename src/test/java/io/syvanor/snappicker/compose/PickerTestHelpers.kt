/*
 * Gives picker tests a gesture, a position check and a save-and-restore cycle. The gesture and the
 * check aim at one column of a tagged picker by its share of the node's width. Restorer sits
 * between the test rule and the content it composes.
 */
package io.syvanor.snappicker.compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.LocalSaveableStateRegistry
import androidx.compose.runtime.saveable.SaveableStateRegistry
import androidx.compose.runtime.setValue
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.ComposeContentTestRule
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipe
import org.junit.Assert.assertTrue

// Drags the picker at the given share of the tagged node's width by whole cells of 48 px towards
// its start, slowly enough that it snaps to the nearest cell.
fun ComposeContentTestRule.drag(tag: String, cells: Int, at: Float = 0.5f, vertical: Boolean = true) {
    onNodeWithTag(tag).performTouchInput {
        val start = Offset(width * at, centerY)
        // The swipe runs from half the distance past the start point to half before it. For cells
        // = 2 it goes from 48 px below to 48 px above, 96 px in all; a negative count reverses it.
        val by = if (vertical) Offset(0f, cells * 24f) else Offset(cells * 24f, 0f)
        swipe(start + by, start - by, 1000)
    }
    // Waiting lets the snap settle before the caller reads any state.
    waitForIdle()
}

// Asserts that the value at the centre of the picker at the given share of the node's width is the
// given text.
fun ComposeContentTestRule.assertCentred(value: String, tag: String, at: Float = 0.5f) {
    val bounds = onNodeWithTag(tag).fetchSemanticsNode().boundsInRoot
    val centre = Offset(bounds.left + bounds.width * at, bounds.center.y)
    // Every node with the text is checked, since a repeated list can show one value in several
    // cells.
    val nodes = onAllNodes(hasText(value)).fetchSemanticsNodes()
    // A node counts as centred when its centre is within 1 px of the point.
    assertTrue(value, nodes.any { (it.boundsInRoot.center - centre).getDistance() < 1f })
}

/**
 * Saves its content's state, disposes the content and composes it anew from what was saved, as a
 * recreated window would; StateRestorationTester cannot encode saved state on the desktop.
 */
class Restorer(private val rule: ComposeContentTestRule) {
    /**
     * Null on first composition, so the first registry has nothing to restore.
     */
    private var saved: Map<String, List<Any?>>? = null
    private var shown by mutableStateOf(true)
    private lateinit var registry: SaveableStateRegistry

    @Composable
    fun Content(content: @Composable () -> Unit) {
        if (shown) {
            // The registry is remembered only while shown, so the next showing builds one from
            // saved; its check accepts every value.
            registry = remember { SaveableStateRegistry(saved) { true } }
            CompositionLocalProvider(LocalSaveableStateRegistry provides registry, content = content)
        }
    }

    fun saveAndRestore() {
        saved = registry.performSave()
        shown = false
        // Each wait lets recomposition run, so the old content and its states are disposed before
        // new ones are made.
        rule.waitForIdle()
        shown = true
        rule.waitForIdle()
    }
}
