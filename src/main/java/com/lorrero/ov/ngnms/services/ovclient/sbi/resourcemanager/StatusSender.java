/*
 * Each send wraps caller-supplied content in a new part that carries the conversation's messageId
 * and passes it to the responder, optionally followed by the end flag message. A non-final part
 * with real content also notifies registered observers and records the send time. Keep-alive parts
 * do neither, so lastSendTime reflects the last real status, not the last keep-alive.
 */
package com.lorrero.ov.ngnms.services.ovclient.sbi.resourcemanager;

import com.lorrero.ov.ngnms.logger.NGLogger;
import com.lorrero.ov.ngnms.messaging.NGMessage;
import com.lorrero.ov.ngnms.messaging.NGMessagingException;
import com.lorrero.ov.ngnms.messaging.receiver.receivesend.JmsAsyncReceiveSend;
import com.lorrero.ov.ngnms.taskexecutor.messaging.response.ResponseObject;

import java.util.Date;
import java.util.Observable;
import java.util.concurrent.atomic.AtomicLong;

import org.apache.commons.collections.MapUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * A sender that sends status to NMS as the parts of a multi-part response, followed by an end flag message.
 */

public class StatusSender extends Observable {
    private static final Logger LOGGER = LoggerFactory.getLogger(StatusSender.class);
    private JmsAsyncReceiveSend responder;
    private NGMessage startFlagMessage;
    private NGMessage endFlagMessage;
    private String messageID;
    /**
     * Handed out by reference through the getter; once replaced through the setter, later sends
     * update the new instance.
     */
    private AtomicLong lastSendTime;

    public StatusSender(JmsAsyncReceiveSend responder, NGMessage startFlagMessage,
            NGMessage endFlagMessage) {
        this.startFlagMessage = startFlagMessage;
        this.endFlagMessage = endFlagMessage;
        this.responder = responder;
        // Read from the start message's property map; null when that map has no "messageId" entry.
        this.messageID = MapUtils.getString(startFlagMessage.getProperties(), "messageId");
        lastSendTime = new AtomicLong(new Date().getTime());
    }

    public String getMessageID() {
        return messageID;
    }

    public void setMessageID(String messageID) {
        this.messageID = messageID;
    }

    public AtomicLong getLastSendTime() {
        return lastSendTime;
    }

    public void setLastSendTime(AtomicLong lastSendTime) {
        this.lastSendTime = lastSendTime;
    }

    public boolean send(NGMessageSetter messageSetter) {
        return send(messageSetter, false);
    }

    public boolean send(NGMessageSetter theMsgSetter, boolean last) {
        return send(theMsgSetter, last, true);
    }

    /**
     * isRealMsg matters only when last is false: a final send delivers the part and then the end
     * flag, leaving the send time and observers untouched. Returns false when there is no
     * responder or when NGMessagingException is thrown, which is logged; if the part itself fails,
     * the end flag is not sent.
     */
    public boolean send(NGMessageSetter theMsgSetter, boolean last, boolean isRealMsg) {
        if (responder == null) {
            return false;
        }
        try {
            NGMessage apart = buildAPartOfMessage(startFlagMessage);
            theMsgSetter.setMessage(apart);
            responder.respondAPart(apart, startFlagMessage);
            if (last) {
                responder.respondAPart(endFlagMessage, startFlagMessage);
            } else if (isRealMsg) {
                updateLastSendTime();
            }
        } catch (NGMessagingException e) {
            NGLogger.error(LOGGER, "Send message error.", e);
            return false;
        }
        return true;
    }

    public void sendEndFlagMessage() {
        try {
            responder.respondAPart(endFlagMessage, startFlagMessage);
        } catch (NGMessagingException e) {
            NGLogger.error(LOGGER, "Send end flag message error. ", e);
        }
    }

    public void sendAKeepAliveMessage() {
        send(new NGMessageSetter() {
            @Override
            public void setMessage(NGMessage message) throws NGMessagingException {
                ResponseObject response = new ResponseObject();
                // A ResponseObject with code 103 is the body; passing isRealMsg as false keeps
                // this part from resetting the send time.
                response.setCode(103);
                message.setBody(response);
            }

        }, false, false);
    }

    private void updateLastSendTime() {
        // Observers are notified before the timestamp is stored, so one that reads getLastSendTime
        // during update still sees the previous send time.
        this.setChanged();
        this.notifyObservers();
        lastSendTime.set(new Date().getTime());
    }

    private NGMessage buildAPartOfMessage(NGMessage startFlagMessage)
            throws NGMessagingException {
        NGMessage subMessage = new NGMessage();

        // Each part is flagged multi-part and copies the start message's messageId property.
        subMessage.setProperty("multi-part", true);
        subMessage.setProperty("messageId", startFlagMessage.getProperty("messageId"));

        return subMessage;
    }
}
