package com.lorrero.ov.ngnms.taskexecutor.task.transporter;

import com.lorrero.ov.ngnms.messaging.NGMessage;
import com.lorrero.ov.ngnms.messaging.NGMessagingException;
import com.lorrero.ov.ngnms.messaging.sender.JmsSender;
import com.lorrero.ov.ngnms.taskexecutor.task.transporter.poller.PollerReportProcessor;

/**
 * Delivers the tasks as JMS messages; their reports come back to the report processor.
 */
public class JMSDeliverStrategy implements DeliverStrategy {

	private final JmsSender sender;
	private PollerReportProcessor jmsReportProcessor;

	public JMSDeliverStrategy(JmsSender sender) {
		this.sender = sender;
	}

	/**
	 * Sets the processor of the tasks' reports and has it listen to them.
	 */
	public void setJmsReportProcessor(PollerReportProcessor jmsReportProcessor) {
		this.jmsReportProcessor = jmsReportProcessor;
		jmsReportProcessor.listen();
	}

	@Override
	public void deliver(NGMessage task) throws NGMessagingException {
		if (jmsReportProcessor == null) {
			throw new NGMessagingException("No processor of the reports of the delivered tasks");
		}
		sender.send(task);
	}
}
