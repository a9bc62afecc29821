/*
 * Records a session event timestamp in the session log, moving the work off the calling thread
 * first. Kind 0 only resubmits a copy of itself with kind 1 to the disk worker, and kind 1 does
 * the write. The write is skipped while the crash exception handler is handling an exception.
 */
package app.task;

import sessionlog.SessionLogWriter;

public final class SessionEventTask implements Runnable {
    public final int kind;
    public final CrashReportCore owner;
    public final long timestamp;
    public final String sessionId;

    public SessionEventTask(CrashReportCore owner, long timestamp, String sessionId, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.timestamp = timestamp;
        this.sessionId = sessionId;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                owner.workers.diskWorker.submit(new SessionEventTask(owner, timestamp, sessionId, 1));
                break;
            }
            default: {
                CrashExceptionHandler s = owner.controller.exceptionHandler;
                if (s == null || !s.handlingException.get()) {
                    SessionLogWriter sw = (SessionLogWriter) owner.controller.logHolder.writer;
                    long ts = timestamp;
                    sw.recordEvent(sessionId, ts);
                }
            }
        }
    }
}
