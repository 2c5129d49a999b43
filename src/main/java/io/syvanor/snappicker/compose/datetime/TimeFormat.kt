package io.syvanor.snappicker.compose.datetime

/**
 * An enumeration of time mode.
 */
enum class TimeFormat {
    /**
     * 12-hour mode flag.
     *
     * It follows the conventional division of the day into two periods, AM and PM.
     *
     * @see [TimePeriod]
     */
    Format12Hour,

    /**
     * 24-hour mode flag.
     */
    Format24Hour,
}
