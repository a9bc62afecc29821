/*
 * An Executor whose behaviour is set by an int mode. Mode 0 hands each command to the four-thread
 * pool owned by the shared MainThreadPoster, and every other mode runs the command synchronously
 * on the calling thread.
 */
package app.executor;

import java.util.concurrent.Executor;

public final class DispatchExecutor implements Executor {
    public final int mode;

    public DispatchExecutor(final int mode) {
        switch (mode) {
            default: {
                this.mode = mode;
            }
        }
    }

    @Override
    public final void execute(final Runnable command) {
        switch (mode) {
            case 0: {
                MainThreadPoster.getInstance().handlerProvider.executor.execute(command);
                return;
            }
            default: {
                command.run();
            }
        }
    }
}
