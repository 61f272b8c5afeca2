/*
 * Groups three executors: a fixed pool of POOL_SIZE background-priority threads ordered by task
 * priority, a single-thread executor that runs tasks one at a time, and an executor that posts to
 * the main thread.
 */
package app.executor;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class ExecutorPools {
    /**
     * With 4 processors this gives 9 threads.
     */
    public static final int POOL_SIZE = Runtime.getRuntime().availableProcessors() * 2 + 1;

    public final PriorityThreadPoolExecutor priorityExecutor;
    public final ExecutorService singleExecutor;
    public final MainThreadExecutor mainExecutor;

    public ExecutorPools() {
        PriorityThreadFactory threadFactory = new PriorityThreadFactory();
        this.priorityExecutor = new PriorityThreadPoolExecutor(POOL_SIZE, threadFactory);
        this.singleExecutor = Executors.newSingleThreadExecutor();
        this.mainExecutor = new MainThreadExecutor();
    }
}
