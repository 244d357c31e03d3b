package com.lanrenia.welfaresdk.net.thread;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * A thread pool made on first use.
 */
public class ThreadPoolProxy {

    private final int corePoolSize;
    private final int maximumPoolSize;
    private ThreadPoolExecutor executor;

    public ThreadPoolProxy(int corePoolSize, int maximumPoolSize) {
        this.corePoolSize = corePoolSize;
        this.maximumPoolSize = maximumPoolSize;
    }

    /**
     * Synchronized so two first calls create only one executor.
     */
    public synchronized void execute(Runnable task) {
        if (executor == null) {
            // With an unbounded queue, new threads start only up to corePoolSize. Extra tasks wait
            // in the queue, and no threads beyond the core count are added.
            executor = new ThreadPoolExecutor(corePoolSize, maximumPoolSize, 30, TimeUnit.SECONDS,
                    new LinkedBlockingQueue<Runnable>());
        }
        executor.execute(task);
    }
}
