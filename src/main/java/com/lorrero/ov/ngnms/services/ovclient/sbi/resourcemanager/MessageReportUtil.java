/*
 * Wraps a progress update in an NGMessageSetter and hands it to the context's status report
 * sender, with isFinal marking the job's last message.
 */
package com.lorrero.ov.ngnms.services.ovclient.sbi.resourcemanager;

import java.util.Map;

public class MessageReportUtil {
	public static void reportInventoryProgress(String deliverKey, Map<String, Object> jobIdKey, int msgCode,
			String ipAddress, Object objMsg, ResourceManagerContext context, boolean isFinal) {
		NGMessageSetter theMsgSetter = MessageBuilderUtil.buildNGMessageSetter(deliverKey, jobIdKey, msgCode, ipAddress,
				objMsg);
		context.getStatusReportSender().send(theMsgSetter, isFinal);
	}
}
