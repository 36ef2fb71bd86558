/*
 * Drives two locator-search load runs against a Spring-configured client, with static fields as
 * state shared by every method and test case. main first calls assertOVServer, which through
 * startOVServer loads the context and fills the factory and probe fields. Each run then installs a
 * probe callback bound to a fresh ten-count latch before the benchmark starts. Every test case
 * issues a search and blocks on that latch until the probe has seen ten matching events.
 */
package com.lorrero.ov.ngnms.services.ovclient.measure.performance.test;

import com.alcatel.ov1.locator.shared.LocatorMessageEvent;
import com.lorrero.ov.ngnms.services.ovclient.locator.beans.LocatorSearchRequestObject;
import com.lorrero.ov.ngnms.services.ovclient.measure.performance.PerformanceBenchMark;
import com.lorrero.ov.ngnms.services.ovclient.measure.performance.SessionAwareTestCase;
import com.lorrero.ov.ngnms.services.ovclient.sbi.OperationsContext;
import com.lorrero.ov.ngnms.services.ovclient.sbi.OperationsFactory;
import com.lorrero.ov.ngnms.services.ovclient.sbi.locator.LocatorMsgEventTask;
import com.lorrero.ov.ngnms.services.ovclient.sbi.locator.LocatorOperations;
import com.lorrero.ov.ngnms.services.ovclient.tasks.Task;
import com.lorrero.ov.ngnms.services.ovclient.tasks.TaskProbe;
import com.lorrero.ov.ngnms.services.ovclient.tasks.TaskProbeCallback;

import java.rmi.dgc.VMID;
import java.util.concurrent.CountDownLatch;

import org.springframework.context.ApplicationContext;
import org.springframework.context.support.GenericXmlApplicationContext;

public class TestLocatorPerformance {

	public static OperationsContext opCtx;
	public static String sessionKey;
	public static OperationsFactory srvcFtry;
	public static ApplicationContext context;
	public static TaskProbe taskProbe;

	/**
	 * Turns startup into a yes or no: a false from startOVServer, or any exception it throws,
	 * yields false, and the exception message is printed.
	 */
	public static boolean assertOVServer() {

		try {
			if (startOVServer() == false) {
				return false;
			}

			System.out.println("OVServer: started.");
			return true;
		} catch (Exception e) {
			System.out.println(e.getMessage());
		}
		return false;
	}

	/**
	 * Overwrites the shared static session fields; the searches below build their own
	 * OperationsContext and do not read opCtx.
	 */
	public static void login(String key) {

		sessionKey = key;
		opCtx = new OperationsContext(sessionKey);
	}

	public static void main(String[] args) {

		if (assertOVServer() == false) {
			return;
		}

		// the probe holds one callback: it counts the end events of all the benchmark's searches (10 threads, 1 trial)
		final CountDownLatch barrier = new CountDownLatch(10);
		// Set before test starts, so the events of the earliest searches are counted too.
		taskProbe.setCallback(countEndEvents(barrier));
		PerformanceBenchMark prfMark = new PerformanceBenchMark(10, 1);
		prfMark.test(new SessionAwareTestCase() {

			@Override
			public void test(final VMID id) {

				login(id.toString());

				LocatorSearchRequestObject searchReq = new LocatorSearchRequestObject(
						"IP Address", "10.135.36.1", false, true,
						id.toString(), id.toString());
				LocatorOperations locOps = srvcFtry.locatorOperations(new OperationsContext(id.toString()));

				try {
					locOps.locateByType(searchReq);
					// The first run waits three seconds before joining the latch; the second run
					// joins it at once.
					Thread.sleep(3000);
					// await has no timeout, so this returns only after ten matching events,
					// counting those from every test case of the run.
					barrier.await();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		final CountDownLatch barrier2 = new CountDownLatch(10);
		// Replaces the first run's callback, so later events no longer count down barrier.
		taskProbe.setCallback(countEndEvents(barrier2));
		PerformanceBenchMark prfMark2 = new PerformanceBenchMark(10, 1);
		prfMark2.test(new SessionAwareTestCase() {

			@Override
			public void test(final VMID id) {

				login(id.toString());

				LocatorSearchRequestObject searchReq = new LocatorSearchRequestObject(
						"MAC Address", "000285:216ae0", true, true,
						id.toString(), id.toString());
				LocatorOperations locOps = srvcFtry.locatorOperations(new OperationsContext(id.toString()));
				try {
					locOps.locateByType(searchReq);
					barrier2.await();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

	}

	/** A probe callback that counts the locator searches' end events down on the latch. */
	private static TaskProbeCallback countEndEvents(final CountDownLatch barrier) {
		return new TaskProbeCallback() {
			@Override
			public void callback(Task task) {
				// Other task types, and events whose type is not 199, leave the latch unchanged.
				if (task instanceof LocatorMsgEventTask) {
					LocatorMsgEventTask tsk = (LocatorMsgEventTask) task;
					LocatorMessageEvent msgEvent = tsk
							.getLocEvent();
					if (msgEvent != null && msgEvent.getEventType() == 199) {
						barrier.countDown();
					}
				}
			}
		};
	}

	public static boolean startOVServer() {

		// The null check makes setup run once; later calls return true without reloading the
		// context.
		if (srvcFtry == null) {
			try {
				context = new GenericXmlApplicationContext("ovclientContext.xml");
				srvcFtry = (OperationsFactory) context.getBean("opsFac");
				taskProbe = (TaskProbe) context.getBean("taskProbe");

				sessionKey = "1234";
				opCtx = new OperationsContext(sessionKey);
			} catch (Exception e) {
				return false;
			}
		}
		return true;
	}
}
