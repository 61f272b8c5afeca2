/*
 * Wraps a PriorityRunnable so the pool's PriorityBlockingQueue can order it; the task's result is
 * null.
 */
package app.executor;

import java.util.concurrent.FutureTask;

import app.common.Ordinals;
import app.tasks.PriorityRunnable;

public final class PriorityFutureTask extends FutureTask<PriorityRunnable>
        implements Comparable<PriorityFutureTask> {
    public final PriorityRunnable priorityRunnable;

    public PriorityFutureTask(PriorityRunnable priorityRunnable) {
        super(priorityRunnable, null);
        this.priorityRunnable = priorityRunnable;
    }

    @Override
    public int compareTo(PriorityFutureTask priorityFutureTask) {
        int priority0 = priorityRunnable.priority;
        int priority1 = priorityFutureTask.priorityRunnable.priority;
        // Differing priorities are compared by Ordinals.ordinal in reverse, so the higher ordinal
        // sorts first. Equal priorities fall back to order: order 3 against order 5 gives -2, so 3
        // runs first.
        return priority0 == priority1
                ? priorityRunnable.order - priorityFutureTask.priorityRunnable.order
                : Ordinals.ordinal(priority1) - Ordinals.ordinal(priority0);
    }
}
