package app.network;

import app.db.dao.TelnetDao;

import java.io.IOException;
import java.net.Socket;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.MutableSharedFlow;

import model.MessageSerializers;

/**
 * The telnet connection: its socket, the lines it receives (receivedLines) and the DAO its sessions
 * are stored through; RepositoryProvider sets dao, dispatcher and receivedLines.
 */
public final class SocketHolder {
    public TelnetDao dao;
    public CoroutineDispatcher dispatcher;
    public MutableSharedFlow<MessageSerializers> receivedLines;
    public Socket socket;

    /**
     * SocketReader emits each received line here, SocketWriter a null when it finds no connection.
     * Each goes on as a row of its own (the null as a row without text), so that the view model's
     * distinctUntilChanged lets through a line equal to the one before.
     */
    public final FlowCollector<String> getLineCollector() {
        return (line, continuation) -> this.receivedLines.emit(new MessageSerializers(line, null), continuation);
    }

    // Connected, and not disconnected by refresh or closed.
    public final boolean isActive() {
        return this.socket != null && this.socket.isConnected() && !this.socket.isClosed() && !this.socket.isOutputShutdown();
    }

    /**
     * Disconnects: the server gets the end of the stream, and SocketReader's next read ends with
     * SocketClosedException(false), output no longer open.
     */
    public final void disconnect() throws IOException {
        if (this.socket != null) {
            this.socket.shutdownOutput();
            this.socket.shutdownInput();
        }
    }
}
