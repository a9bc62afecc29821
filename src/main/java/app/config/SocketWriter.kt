/*
 * Writes one message as a flushed line to the holder's socket while active; otherwise emits null
 * to lineCollector and closes the socket.
 */
package app.config

import app.network.SocketHolder
import java.io.PrintWriter

public class SocketWriter(
    private val socketHolder: SocketHolder,
    private val message: String,
) {
    public suspend fun run(): Unit? = when {
        socketHolder.isActive() -> socketHolder.socket?.run {
            PrintWriter(getOutputStream(), true).println(message)
        }
        else -> {
            socketHolder.lineCollector.emit(null)
            socketHolder.socket?.close()
        }
    }

}
