/*
 * Sends each status message as one JMS message tagged with a "final" flag, with no start or end
 * flag messages around it.
 */
package com.lorrero.ov.ngnms.services.ovclient.sbi.resourcemanager;

import com.lorrero.ov.ngnms.logger.NGLogger;
import com.lorrero.ov.ngnms.messaging.NGMessage;
import com.lorrero.ov.ngnms.messaging.NGMessagingException;
import com.lorrero.ov.ngnms.messaging.sender.JmsSender;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * A sender which is same with StatusSender in functionality, but there is no maintaining of status
 * sending, such as StartFlagMessage, EndFlagMessage.
 */
public class StatusReportSender {
    private static final Logger LOGGER = LoggerFactory.getLogger(StatusReportSender.class);

    private JmsSender jmsSenderReporter;

    public StatusReportSender(JmsSender jmsSenderReporter) {
        this.jmsSenderReporter = jmsSenderReporter;
    }

    public boolean send(NGMessageSetter theMsgSetter) {
        return send(theMsgSetter, false);
    }

    /**
     * Returns false without sending when no sender was supplied, and when building or sending
     * throws NGMessagingException, which is logged. The "final" property is set after the setter
     * runs, so it overrides any value the setter placed there.
     */
    public boolean send(NGMessageSetter theMsgSetter, boolean last) {
        if (jmsSenderReporter == null) {
            return false;
        }
        try {
            NGMessage apart = new NGMessage();
            theMsgSetter.setMessage(apart);
            apart.setProperty("final", last);
            jmsSenderReporter.send(apart);
        } catch (NGMessagingException e) {
            NGLogger.error(LOGGER, "Send message error.", e);
            return false;
        }
        return true;
    }

}
