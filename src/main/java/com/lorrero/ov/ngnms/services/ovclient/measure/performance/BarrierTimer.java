package com.lorrero.ov.ngnms.services.ovclient.measure.performance;

/**
 * Barrier action that times a benchmark run: the first trip of the barrier marks the start,
 * the next one the end.
 */
public class BarrierTimer implements Runnable
{
	private boolean started;
	private long startTime;
	private long endTime;

	public synchronized void run()
	{
		long t = System.nanoTime();
		if (!started)
		{
			started = true;
			startTime = t;
		}
		else
		{
			endTime = t;
		}
	}

	public synchronized void clear()
	{
		started = false;
	}

	/**
	 * @return the time between the start and the end of the last run, in nanoseconds
	 */
	public synchronized long getTime()
	{
		return endTime - startTime;
	}
}
