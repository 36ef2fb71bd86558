package com.lorrero.ov.ngnms.util;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * A fixed size thread pool with a bounded queue of waiting tasks; its threads are named after the pool.
 * Tasks offered when the queue is full go to the rejected execution handler.
 */
public class ThreadPoolQueue extends ThreadPoolExecutor {

	public ThreadPoolQueue(final String name, int poolSize, int queueSize) {
		super(poolSize, poolSize, 0L, TimeUnit.MILLISECONDS, new ArrayBlockingQueue<Runnable>(queueSize),
				new ThreadFactory() {
					private final AtomicInteger count = new AtomicInteger();

					@Override
					public Thread newThread(Runnable r) {
						Thread thread = new Thread(r, name + "-" + count.incrementAndGet());
						thread.setDaemon(true);
						return thread;
					}
				});
	}
}
