/*
 * Runs tasks on four fixed-size thread pools, one each for general, priority, topology-event and
 * discovery work, and routes each submitted task to one of them. Core and maximum sizes are equal,
 * so the keep-alive time has no effect unless core-thread timeout is enabled. Each pool's reject
 * handler logs a warning and then applies discard-oldest: the longest-waiting queued task is
 * dropped so the new one can be queued.
 */
package com.lorrero.ov.ngnms.services.ovclient.executors;

import com.lorrero.ov.ngnms.services.ovclient.tasks.IPriorityTask;
import com.lorrero.ov.ngnms.services.ovclient.tasks.Task;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TaskExecutor {
	protected ExecutorService exec;
	protected ExecutorService pExec;
	protected ExecutorService topologyHandlerExec;
	protected ExecutorService discoveryHandlerExec;
	private int nThreads;
	private int capacity;
	private int npThreads;
	private int pCapacity;
	private int keepAliveInMillies;
	
	private static Logger logger = LoggerFactory.getLogger("TaskExecutor");

	public TaskExecutor(int nThreads, int topologyThreads, int capacity, int npThreads, int pCapacity, int nDiscoveryThreads, int discoveryCapacity, int keepAliveInMillies) {
		this.nThreads = nThreads;
		this.capacity = capacity;
		this.npThreads = npThreads;
		this.pCapacity = pCapacity;
		this.keepAliveInMillies = keepAliveInMillies;
		// The queue holds at most capacity waiting tasks; a capacity of 0 or less makes the
		// LinkedBlockingQueue constructor throw IllegalArgumentException.
		exec = new ThreadPoolExecutor(this.nThreads, this.nThreads, this.keepAliveInMillies, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>(this.capacity));
		((ThreadPoolExecutor) exec).setRejectedExecutionHandler(new ThreadPoolExecutor.DiscardOldestPolicy() {
			@Override
			public void rejectedExecution(Runnable runnable, ThreadPoolExecutor executor) {
				// DiscardOldestPolicy drops the head of the queue and retries the new task; once
				// the pool is shut down, the new task is discarded instead.
				logger.warn("DiscardOldestPolicy triggered normal executor!");
				// TODO log the rejected task
				super.rejectedExecution(runnable, executor);
			}
		});

		// priority
		
		pExec = new ThreadPoolExecutor(this.npThreads, this.npThreads, this.keepAliveInMillies, TimeUnit.MILLISECONDS, new PriorityBlockingQueue<Runnable>(this.pCapacity));

		((ThreadPoolExecutor) pExec).setRejectedExecutionHandler(new ThreadPoolExecutor.DiscardOldestPolicy() {
			// A PriorityBlockingQueue's constructor argument is only its initial size: the queue
			// grows without limit, so this handler runs only after shutdown, and a pCapacity below
			// 1 throws IllegalArgumentException.
			@Override
			public void rejectedExecution(Runnable runnable, ThreadPoolExecutor executor) {
				logger.warn("CallerRunsPolicy triggered for priority executor!");
				super.rejectedExecution(runnable, executor);
			}
		});
		
		// queue worker for handling topology events
		topologyHandlerExec = new ThreadPoolExecutor(topologyThreads, topologyThreads, this.keepAliveInMillies, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>(capacity), new ThreadFactory() {
			// Per-pool counter, so threads are named TopologyEventHandlerThread-1, -2 and so on.
			int count = 1;

			@Override
			public Thread newThread(Runnable r) {
				return new Thread(r, "TopologyEventHandlerThread-" + (count++));
			}
		}, new ThreadPoolExecutor.DiscardOldestPolicy() {
			@Override
			public void rejectedExecution(Runnable runnable, ThreadPoolExecutor executor) {
				logger.warn("CallerRunsPolicy triggered TopologyEventHandler executer!");
				super.rejectedExecution(runnable, executor);
			}
		});
		
		discoveryHandlerExec = new ThreadPoolExecutor(nDiscoveryThreads, nDiscoveryThreads, this.keepAliveInMillies, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>(discoveryCapacity), new ThreadFactory() {
			int count = 1;

			@Override
			public Thread newThread(Runnable r) {
				return new Thread(r, "DiscoveryEventHandlerThread-" + (count++));
			}
		}, new ThreadPoolExecutor.DiscardOldestPolicy() {
			@Override
			public void rejectedExecution(Runnable runnable, ThreadPoolExecutor executor) {
				logger.warn("DiscardOldestPolicy triggered for Discovery Job!");
				super.rejectedExecution(runnable, executor);
			}
		});
		
		
		
		
	}

	/**
	 * Checks the runtime type, so a priority task passed as a plain Task still reaches the
	 * priority pool.
	 */
	public void execute(Task task) {
		if (task instanceof IPriorityTask) {
			executePriorityTask((IPriorityTask) task);
		} else {
			exec.execute(task);
		}
	}

	public void executeTopologyEventTask(Task task) {
		topologyHandlerExec.execute(task);
	}

	public void execute(IPriorityTask pTask) {
		executePriorityTask(pTask);
	}
	
	/**
	 * shutdown stops new submissions but lets queued tasks finish, and it does not wait for them.
	 */
	public void shutdown(){
	        if (exec != null) {
	            exec.shutdown();
	            pExec.shutdown();
	        }
	        topologyHandlerExec.shutdown();
	        discoveryHandlerExec.shutdown();
	    }
	    
	/**
	 * Submitted unwrapped, so when it is queued it is ordered by its own natural ordering.
	 */
	private void executePriorityTask(IPriorityTask pTask) {
		pExec.execute(pTask);
	}
	
	public void executeDiscoveryTask(Task task){
	        discoveryHandlerExec.execute(task);
	    }
}
