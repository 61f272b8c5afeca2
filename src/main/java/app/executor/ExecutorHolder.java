/*
 * Lazily holds one shared ExecutorPools; getInstance checks, locks on the class and checks again,
 * so concurrent first calls construct only one holder.
 */
package app.executor;

public final class ExecutorHolder {
    public static ExecutorHolder instance;
    public final ExecutorPools executors;

    public ExecutorHolder() {
        executors = new ExecutorPools();
    }

    public static ExecutorHolder getInstance() {
        if (instance == null) {
            synchronized (ExecutorHolder.class) {
                if (instance == null) instance = new ExecutorHolder();
            }
        }
        return instance;
    }
}
