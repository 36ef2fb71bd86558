/*
 * Passes one HA failover event to a configured list of processors, calling each in list order.
 * When a processor throws, its class name and the exception are logged and the loop moves on, so
 * one failing processor does not keep the later ones from running.
 */
package com.lorrero.ov.ngnms.services.ovclient.ha;

import com.lorrero.ov.ngnms.ha.event.failover.HAFailOverEvent;
import com.lorrero.ov.ngnms.ha.event.failover.HAFailOverEventProcessor;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class OVClientHAFailOverEventProcessor implements HAFailOverEventProcessor {
	private Logger m_logger = LoggerFactory.getLogger(OVClientHAFailOverEventProcessor.class);

	private List<HAFailOverEventProcessor> m_processors;
	
	@Override
	public void processEvent(HAFailOverEvent event) throws Exception {
		for (HAFailOverEventProcessor processor : m_processors) {
			try {
				processor.processEvent(event);
			} catch (Exception e) {
				m_logger.error(String.format("Processor %s fails to process HAFailOverEvent", processor.getClass().getSimpleName()), e);
			}
		}
	}
	
	/**
	 * The logged count falls back to 0 when the list is null.
	 */
	public void setProcessors(List<HAFailOverEventProcessor> processors) {
		m_processors = processors;
		m_logger.info("Number of processors: {}.\nList of processors: {}", m_processors != null ? m_processors.size() : 0, processors);
	}
}
