package com.lorrero.ov.ngnms.services.ovclient.sbi.locator;

import java.util.Iterator;
import java.util.TimerTask;

import org.springframework.beans.factory.annotation.Autowired;

/**
 * This is LocatorOperationsImpl Bean Destroyer. This task cleans up and
 * removes the LocatorOperationsImpl beans that have been idle for longer
 * than the instance timeout.
 * 
 */
public class LocatorOperationsBeanDestroyer extends TimerTask {

	/**
	 * Compared against a System.currentTimeMillis() difference, so the unit is milliseconds.
	 */
	private int instanceTimeout; // Timeout value after which a bean is removed.

	@Autowired
	LocatorOperationsBeanFactory beanFac;

	public int getInstanceTimeout() {
		return instanceTimeout;
	}

	public void setInstanceTimeout(int timeout) {
		this.instanceTimeout = timeout;
	}

	public LocatorOperationsBeanDestroyer() {
		System.out.println("in default consructor LocatorOperationsBeanDestroyer");
	}

	public LocatorOperationsBeanDestroyer(int timeout) {
		setInstanceTimeout(timeout);
	}

	@Override
	public void run() {
		delIdleBeans();
	}

	/**
	 * synchronized only stops two runs on this instance from overlapping. Removal goes through the
	 * iterator so that this loop itself does not throw ConcurrentModificationException.
	 */
	public synchronized void delIdleBeans() {
		Iterator itr = beanFac.beanMap.keySet().iterator();
		while (itr.hasNext()) {

			String key = (String) itr.next();
			LocatorOperationsImpl ops = beanFac.beanMap.get(key);

			long currentTime = System.currentTimeMillis();
			// Beans whose last operation time is not before now, for example after the clock moved
			// back, are kept.
			if (currentTime > ops.lastOpPerformedTime) { // extra safe logic
															// check
				if ((currentTime - ops.lastOpPerformedTime) >= instanceTimeout) {
					ops.cleanUp();
					itr.remove();
				}
			}
		}
	}

}
