/*
 * Applies a SETTINGS set received from an HTTP/2 peer as a one-shot task. While holding the writer
 * lock and then the connection lock, it layers the new values over the current peer settings and
 * stores the result. It also notes how much the initial window size changed and schedules the
 * listener callback. The ack is written before the writer lock is released, and afterwards each
 * open stream's write window is shifted by the change.
 */
package http2

import java.io.IOException
import tasks.NamedTask

internal class ApplySettings(
    name: String,
    @JvmField val owner: Http2Connection.Reader,
    @JvmField val settings: Settings
) : NamedTask(name = name, cancelable = true) {
    @JvmField
    val clearPrevious: Boolean = false
    override fun runOnce(): Long {
        val peerSettings: Settings
        var settings: Settings = this.settings
        val delta: Long
        var streamsToNotify: Array<Http2Stream>? = null
        val connection: Http2Connection = this@ApplySettings.owner.connection
        // Holding the writer lock across both the settings update and the ack keeps other writers
        // from sending frames between them.
        synchronized(connection.writer) {
            synchronized(connection) {
                peerSettings = connection.peerSettings
                // Layer the received values over the current peer settings.
                if (!clearPrevious) {
                    val merged = Settings()
                    merged.merge(peerSettings)
                    merged.merge(this@ApplySettings.settings)
                    settings = merged
                }
                // For example, going from 65535 to 131070 gives a delta of 65535, and a smaller
                // new window gives a negative delta that shrinks each stream's window.
                delta = settings.windowSize().toLong() - peerSettings.windowSize()
                if (delta != 0L && !connection.streams.isEmpty()) {
                    streamsToNotify = connection.streams.values.toTypedArray()
                }
                connection.peerSettings = settings
                val otherTaskName = "${connection.connectionName} onSettings"
                connection.taskRunner.schedule(otherTaskName, 0L) {
                    connection.listener.onSettings(connection, settings)
                    -1L
                }
            }
            try {
                connection.writer.applyAndAckSettings(settings)
            } catch (e: IOException) {
                // A failed ack closes the connection, using PROTOCOL_ERROR for both error codes.
                connection.close(ErrorCode.PROTOCOL_ERROR, ErrorCode.PROTOCOL_ERROR, e)
            }
        }
        // Streams are adjusted after the connection locks are released, and each one is locked on
        // its own while its window changes.
        if (streamsToNotify != null) {
            val toNotify = streamsToNotify
            for (toNotifyElement in toNotify) {
                synchronized(toNotifyElement) {
                    toNotifyElement.addBytesToWriteWindow(delta)
                }
            }
        }
        return -1
    }
}
