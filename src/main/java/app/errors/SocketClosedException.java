package app.errors;

import java.io.IOException;

/**
 * The telnet server's stream ended. outputOpen tells whether this side's output was still open,
 * that is whether the other side, not refresh, ended the session.
 */
public final class SocketClosedException extends IOException {
    public final boolean outputOpen;

    public SocketClosedException(final boolean outputOpen) {
        super("Connection closed");
        this.outputOpen = outputOpen;
    }
}
