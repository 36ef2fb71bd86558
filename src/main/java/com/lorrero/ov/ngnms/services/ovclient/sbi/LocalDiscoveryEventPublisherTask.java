package com.lorrero.ov.ngnms.services.ovclient.sbi;

import com.alcatel.ov1.services.shared.DiscoveryListItemBaseMacEvent;
import com.lorrero.ov.ngnms.services.ovclient.executors.TaskExecutor;

import java.util.Collection;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * Publishes the discovery events in this process (standalone mode, no JMS distribution): each buffered event
 * runs as a discovery list item event task on the task executor.
 */
public class LocalDiscoveryEventPublisherTask extends AbstractDiscoveryEventPublisherTask {

	private static Logger logger = LoggerFactory.getLogger("LocalDiscoveryEventPublisherTask");

	@Autowired
	private TaskExecutor tExec;

	public LocalDiscoveryEventPublisherTask(DiscoveryEventHandler discEvtHandler) {
		super(discEvtHandler);
	}

	@Override
	protected void publish(Collection<DiscoveryListItemBaseMacEvent> discEvtColl) {
		for (DiscoveryListItemBaseMacEvent discEvt : discEvtColl) {
			tExec.execute(taskFactory.newDiscoveryListItemEventTask(discEvt));
		}
	}

	@Override
	protected Logger getLogger() {
		return logger;
	}
}
