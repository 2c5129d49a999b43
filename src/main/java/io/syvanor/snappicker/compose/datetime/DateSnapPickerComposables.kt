package io.syvanor.snappicker.compose.datetime

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable

/**
 * Default container that only draws the inner pickers.
 */
private val defaultContainer:
    @Composable BoxScope.(
        @Composable () -> Unit
    ) -> Unit =
    { innerPickers-> innerPickers() }
