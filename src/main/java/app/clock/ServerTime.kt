package app.clock

/**
 * The current time in epoch milliseconds, against which event start times are compared. The app
 * keeps no offset to the server's clock, so this is the device's clock.
 */
fun serverTime(): Long = System.currentTimeMillis()
