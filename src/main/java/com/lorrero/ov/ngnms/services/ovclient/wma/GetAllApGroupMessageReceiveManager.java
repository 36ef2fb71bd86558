package com.lorrero.ov.ngnms.services.ovclient.wma;

import com.lorrero.ov.ngnms.messaging.provider.JmsReceiverProvider;
import com.lorrero.ov.ngnms.schedulerservice.messaging.SchedulerMessageReceiveManager;
import com.lorrero.ov.ngnms.schedulerservice.messaging.SchedulerMessagingRegisterInfo;

import java.util.List;
import java.util.Properties;

/**
 * Adds no behavior of its own. All three arguments pass straight to
 * SchedulerMessageReceiveManager.
 */
public class GetAllApGroupMessageReceiveManager extends SchedulerMessageReceiveManager {

	public GetAllApGroupMessageReceiveManager(List<SchedulerMessagingRegisterInfo> shInfos,
            JmsReceiverProvider jmsReceiverProvider, Properties jmsProperties) {
		super(shInfos, jmsReceiverProvider, jmsProperties);
	}
}
