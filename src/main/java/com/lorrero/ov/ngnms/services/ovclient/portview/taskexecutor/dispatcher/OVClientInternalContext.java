/*
 * Builds the poller's internal context from properties and a JMS messaging context, filling in the
 * parts inherited from PollerInternalContext. The second constructor shares one async receive/send
 * broker between a multipart status reporter and a PollerDispatcherManager sized from properties.
 * It then builds a TaskManager over the single given deliver strategy and gives that strategy an
 * OvClientPollerProcessor that uses the same TaskManager.
 */
package com.lorrero.ov.ngnms.services.ovclient.portview.taskexecutor.dispatcher;

import com.lorrero.ov.ngnms.messaging.receiver.receivesend.JmsAsyncReceiveSend;
import com.lorrero.ov.ngnms.services.ovclient.portview.taskexecutor.jms.OVClientMessagingContext;
import com.lorrero.ov.ngnms.services.ovclient.portview.taskexecutor.processor.OvClientPollerProcessor;
import com.lorrero.ov.ngnms.taskexecutor.command.Commander;
import com.lorrero.ov.ngnms.taskexecutor.messaging.StatusReporterMultiparts;
import com.lorrero.ov.ngnms.taskexecutor.pools.PollerDispatcherManager;
import com.lorrero.ov.ngnms.taskexecutor.resourceobject.PollerInternalContext;
import com.lorrero.ov.ngnms.taskexecutor.task.TaskManager;
import com.lorrero.ov.ngnms.taskexecutor.task.transporter.DeliverStrategy;
import com.lorrero.ov.ngnms.taskexecutor.task.transporter.JMSDeliverStrategy;

import java.util.Collections;
import java.util.List;
import java.util.Properties;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class OVClientInternalContext extends PollerInternalContext{

	private static final Logger LOGGER = LoggerFactory.getLogger(OVClientInternalContext.class);

	private static final String MAX_REQUEST = "maxRequest";
	private static final String DEFAULT_MAX_REQUEST = "1000";
	private static final String DISPATCHER_CAPACITY = "dispatcherCapacity";
	private static final String DEFAULT_DISPATCHER_CAPACITY = "100";

	/**
	 * Passes the commanders straight to the parent; none of the property-driven wiring below runs.
	 */
	public OVClientInternalContext(String pollerId, List<Commander> commanders) {
		super(pollerId, commanders);
	}

	public OVClientInternalContext(String pollerId, Properties ovcProperties, OVClientMessagingContext messagingContext, DeliverStrategy deliverStrategy) {
		// No commanders are given here; dispatchers such as PortViewRequestDispatcherComparible
		// add themselves later through addCommand.
		super(pollerId, null);

		JmsAsyncReceiveSend responder = messagingContext.getAsyncReceiveSend();

		StatusReporterMultiparts statusSender = new StatusReporterMultiparts(responder);
		this.setStatusSender(statusSender);

		// Missing keys fall back to the string defaults, so an empty Properties gives maxRequest
		// 1000 and dispatcherCapacity 100; a non-numeric value makes Integer.parseInt throw
		// NumberFormatException and the context is not built.
		final int maxRequest = Integer.parseInt(ovcProperties.getProperty(MAX_REQUEST, DEFAULT_MAX_REQUEST));
		final int dispatcherCapacity = Integer.parseInt(ovcProperties.getProperty(DISPATCHER_CAPACITY, DEFAULT_DISPATCHER_CAPACITY));

		PollerDispatcherManager pollerDispatcherManager = new PollerDispatcherManager(responder,maxRequest, dispatcherCapacity);

		LOGGER.info("PollerDispatcherManager running with maxRequest={}, dispatcherCapacity={}",maxRequest, dispatcherCapacity);

		this.setPoolManager(pollerDispatcherManager);

		TaskManager taskManager = new TaskManager(Collections.singletonList(deliverStrategy));

		OvClientPollerProcessor reportProcessor = new OvClientPollerProcessor(taskManager, messagingContext);

		((JMSDeliverStrategy)deliverStrategy).setJmsReportProcessor(reportProcessor);
		// deliverStrategy must be a JMSDeliverStrategy, or the cast just before this line throws
		// ClassCastException; the same TaskManager is registered here and held by the report
		// processor.
		this.setTaskManager(taskManager);
	}

}
