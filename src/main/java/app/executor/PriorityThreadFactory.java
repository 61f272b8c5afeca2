/*
 * Creates threads that lower themselves to Android's background priority before running their
 * task.
 */
package app.executor;

import android.os.Process;

import java.util.concurrent.ThreadFactory;

public final class PriorityThreadFactory implements ThreadFactory {

    @Override
    public Thread newThread(final Runnable r) {
        Runnable wrapped =
                new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // setThreadPriority acts on the calling thread, so it has to run
                            // inside the new thread; a failure here is ignored so the task still
                            // runs.
                            setPriority();
                        } catch (Throwable e) {
                            // ignore
                        }
                        r.run();
                    }
                };
        return new Thread(wrapped);
    }

    private void setPriority() {
        Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
    }
}
