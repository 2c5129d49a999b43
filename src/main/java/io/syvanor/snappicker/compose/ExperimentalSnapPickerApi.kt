package io.syvanor.snappicker.compose

/**
 * Marks the snap picker API, which may still change.
 */
@RequiresOptIn(message = "The snap picker API is experimental and may change.")
@Retention(AnnotationRetention.BINARY)
annotation class ExperimentalSnapPickerApi
