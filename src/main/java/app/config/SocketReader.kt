/*
 * Opens a socket into the shared SocketHolder, emits whether the holder is active, then forwards
 * each line read to the holder's lineCollector until the holder goes inactive or the stream ends
 * with SocketClosedException.
 */
package app.config

import app.errors.SocketClosedException
import app.network.SocketHolder
import kotlinx.coroutines.flow.FlowCollector
import java.io.BufferedReader
import java.io.InputStreamReader
import java.net.Socket

public class SocketReader(
    private val socketHolder: SocketHolder,
    private val host: String,
    private val port: Int,
) {
    public suspend fun run(
        collector: FlowCollector<Boolean>,
    ) {
        socketHolder.socket = Socket(host, port)

        collector.emit(socketHolder.isActive())

        // One reader per socket, so lines already buffered are not lost between reads
        var reader: BufferedReader? = null
        var readerSocket: Socket? = null

        while (socketHolder.isActive()) {
            // The holder's socket is read again each pass; if it was replaced, the identity check
            // below builds a new reader for it.
            socketHolder.socket?.let { socket ->
                val current = reader?.takeIf { readerSocket === socket }
                    ?: BufferedReader(InputStreamReader(socket.getInputStream())).also {
                        reader = it
                        readerSocket = socket
                    }
                current.readLine()?.run {
                    socketHolder.lineCollector.emit(this)
                } ?: kotlin.run {
                    // A null line means end of stream; the exception gets true while output is not
                    // yet shut down.
                    throw SocketClosedException(!socket.isOutputShutdown)
                }
            }
        }
    }
}
