package io.syvanor.snappicker.compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.LocalSaveableStateRegistry
import androidx.compose.runtime.saveable.SaveableStateRegistry
import androidx.compose.runtime.setValue
import androidx.compose.ui.test.junit4.ComposeContentTestRule

/**
 * Saves its content's state, disposes the content and composes it anew from what was saved, as a
 * recreated window would; StateRestorationTester cannot encode saved state on the desktop.
 */
class Restorer(private val rule: ComposeContentTestRule) {
    private var saved: Map<String, List<Any?>>? = null
    private var shown by mutableStateOf(true)
    private lateinit var registry: SaveableStateRegistry

    @Composable
    fun Content(content: @Composable () -> Unit) {
        if (shown) {
            registry = remember { SaveableStateRegistry(saved) { true } }
            CompositionLocalProvider(LocalSaveableStateRegistry provides registry, content = content)
        }
    }

    fun saveAndRestore() {
        saved = registry.performSave()
        shown = false
        rule.waitForIdle()
        shown = true
        rule.waitForIdle()
    }
}
