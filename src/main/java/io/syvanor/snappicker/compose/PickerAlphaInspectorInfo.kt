/*
 * Fills Compose inspector info with the name "pickerAlpha" and the four values it was built with,
 * so a tool can show them; the class is itself the function, and the extension function below
 * builds one and runs it on its receiver.
 */
package io.syvanor.snappicker.compose

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.ui.platform.InspectorInfo
import dev.chrisbanes.snapper.LazyListSnapperLayoutInfo

class PickerAlphaInspectorInfo(
    private val lazyListState: LazyListState,
    private val snapperLayoutInfo: LazyListSnapperLayoutInfo,
    private val index: Int,
    private val isVertical: Boolean,
) : (InspectorInfo) -> Unit {
    override fun invoke(inspectorInfo: InspectorInfo) {
        inspectorInfo.name = "pickerAlpha"
        inspectorInfo.properties["lazyListState"] = lazyListState
        inspectorInfo.properties["snapperLayoutInfo"] = snapperLayoutInfo
        inspectorInfo.properties["index"] = index
        inspectorInfo.properties["isVertical"] = isVertical
    }
}

/**
 * Makes a new instance on each call and applies it to this receiver at once.
 */
internal fun InspectorInfo.pickerAlphaInspectorInfo(
    lazyListState: LazyListState,
    snapperLayoutInfo: LazyListSnapperLayoutInfo,
    index: Int,
    isVertical: Boolean,
) = PickerAlphaInspectorInfo(lazyListState, snapperLayoutInfo, index, isVertical)(this)
