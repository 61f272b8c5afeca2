/*
 * Fixed pool of nThreads with an unbounded PriorityBlockingQueue: tasks waiting for a thread are
 * taken in PriorityFutureTask order, while a task that starts a new thread skips the queue.
 */
package app.executor;

import java.util.concurrent.Future;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import app.tasks.PriorityRunnable;

public final class PriorityThreadPoolExecutor extends ThreadPoolExecutor {
    public PriorityThreadPoolExecutor(int nThreads, ThreadFactory threadFactory) {
        super(
                nThreads,
                nThreads,
                0L,
                TimeUnit.MILLISECONDS,
                new PriorityBlockingQueue<Runnable>(),
                threadFactory);
    }

    @Override
    public Future<?> submit(Runnable runnable) {
        // Wrapping makes each submitted item Comparable for the queue; a Runnable that is not a
        // PriorityRunnable throws ClassCastException here.
        PriorityFutureTask task = new PriorityFutureTask((PriorityRunnable) runnable);
        this.execute(task);
        return task;
    }
}
