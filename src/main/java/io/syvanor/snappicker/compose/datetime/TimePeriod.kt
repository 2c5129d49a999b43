package io.syvanor.snappicker.compose.datetime

/**
 * An enumeration of time period.
 */
enum class TimePeriod {
    /**
     * From midnight to midday.
     */
    Am,

    /**
     * From midday to midnight.
     */
    Pm,
}
