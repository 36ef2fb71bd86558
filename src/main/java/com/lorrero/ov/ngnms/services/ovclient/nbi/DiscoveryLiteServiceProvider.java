/*
 * Serves discovery-lite requests that arrive as messages. The body is read as a
 * DiscoveryRequestObject, and its class name picks a reflective Method from the discoveryLite maps
 * in NgnmsNbiConstants, which is invoked on discoveryLiteOperations. A sync result becomes the
 * reply body, while an async call leaves a null body. Failures are written as a
 * DiscoveryFaultResponse into the same message, so the caller always gets a message back. A
 * separate multi-part fault path sends a fault part and an end flag through messageReceiveSend,
 * which must be set first.
 */
package com.lorrero.ov.ngnms.services.ovclient.nbi;

import com.lorrero.ov.ngnms.discovery.DiscoveryLiteUtils;
import com.lorrero.ov.ngnms.discovery.request.DiscoveryRequestObject;
import com.lorrero.ov.ngnms.discovery.response.DiscoveryFaultResponse;
import com.lorrero.ov.ngnms.discovery.response.DiscoveryResponseObject;
import com.lorrero.ov.ngnms.i18nObject.MessageObject;
import com.lorrero.ov.ngnms.messaging.NGMessage;
import com.lorrero.ov.ngnms.messaging.NGMessagingException;
import com.lorrero.ov.ngnms.messaging.NGMultiPartMessageProcessor;
import com.lorrero.ov.ngnms.messaging.receiver.receivesend.JmsAsyncReceiveSend;
import com.lorrero.ov.ngnms.messaging.util.NGMultiPartMessageUtil;
import com.lorrero.ov.ngnms.services.ovclient.sbi.discoverylite.DiscoveryLiteOperations;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DiscoveryLiteServiceProvider extends NGMultiPartMessageProcessor {

    private static Logger logger = LoggerFactory.getLogger("DiscoveryLiteServiceProvicder");

    /**
     * Target of every reflective call; it must be set through its setter before messages arrive.
     */
    private DiscoveryLiteOperations discoveryLiteOperations;


    public JmsAsyncReceiveSend getMessageReceiveSend() {
        return messageReceiveSend;
    }

    public void setMessageReceiveSend(JmsAsyncReceiveSend messageReceiveSend) {
        this.messageReceiveSend = messageReceiveSend;
    }

    /**
     * Endpoint used only by the multi-part fault path to send its parts.
     */
    private JmsAsyncReceiveSend messageReceiveSend;

    /**
     * @return the discoveryLiteOperations
     */
    public DiscoveryLiteOperations getDiscoveryLiteOperations() {
        return discoveryLiteOperations;
    }

    /**
     * @param discoveryLiteOperations the discoveryLiteOperations to set
     */
    public void setDiscoveryLiteOperations(DiscoveryLiteOperations discoveryLiteOperations) {
        this.discoveryLiteOperations = discoveryLiteOperations;
    }

    @Override
    public void processMessage(NGMessage message, NGMessage startFlagMessage, NGMessage endFlagMessage) {
        // Only logs the part and its two flag messages; no reply is built here.
        logger.debug("processMessage multi part({}, {}, {})", new Object[] { message, startFlagMessage, endFlagMessage });

    }

    public NGMessage processMessage(NGMessage message) {
        logger.info("Process appserver request...");
        DiscoveryRequestObject abstractRequest = null;
        DiscoveryResponseObject abstractResponse = null;
        Method methodName = null;
        try {
            abstractRequest = message.getBodyUsingJsonAnnotation(DiscoveryRequestObject.class);
            if (abstractRequest != null) {
                // The sync map is checked first. A class in neither map yields null, so the invoke
                // throws and the generic fault branch handles it.
                if (NgnmsNbiConstants.discoveryLiteSyncMethodMap.containsKey(abstractRequest.getClass().getName())) {
                    logger.debug("processMessage: process sync request {}", abstractRequest);
                    methodName = NgnmsNbiConstants.discoveryLiteSyncMethodMap.get(abstractRequest.getClass().getName());
                    logger.debug("processmessage: calling sync method {}", methodName);
                    abstractResponse = (DiscoveryResponseObject) methodName.invoke(discoveryLiteOperations, abstractRequest);
                } else {
                    logger.debug("processMessage: process async request {}", abstractRequest);
                    methodName = NgnmsNbiConstants.discoveryLiteAsyncMethodMap.get(abstractRequest.getClass().getName());
                    logger.debug("processmessage: calling async method {}", methodName);
                    methodName.invoke(discoveryLiteOperations, abstractRequest);
                }
                // After an async call abstractResponse is still null, so the body is set from
                // null.
                message.setBodyUsingJsonAnnotation(abstractResponse);
            } else {
                logger.debug("processMessage: request is null");
            }
            return message;
        } catch (InvocationTargetException ite) {
            logger.error("processmessage got gen exception", ite);
            // The user-facing text is pulled from the wrapped exception by DiscoveryLiteUtils, not
            // taken from the wrapper's own message.
            String msg = DiscoveryLiteUtils.extractMessage4User(ite);
            sendSingleFaultResponse(message, msg);
            return message;
        } catch (Exception ex) {
            logger.error("processmessage got gen exception", ex);
            sendSingleFaultResponse(message, ex.getMessage());
            return message;
        }
    }

    private void sendSingleFaultResponse(NGMessage message, String faultMessage) {
        // An exception without a message gets this fixed text, so the fault never carries a null
        // message.
        if (faultMessage == null) {
            faultMessage = "Error while executing request";
        }
        DiscoveryFaultResponse ovFaultResponse = new DiscoveryFaultResponse();
        ovFaultResponse.setMessage(new MessageObject(faultMessage));

        try {
            // The fault replaces the incoming message's body; if serializing it fails, the error
            // is only logged.
            message.setBodyUsingJsonAnnotation(ovFaultResponse);
        } catch (NGMessagingException e) {
            logger.error("sendSingleFaultResponse: got an excetpion", e);
        }

    }

    private void sendMultiFaultResponse(DiscoveryResponseObject abstractRequest, String faultMessage) {
        DiscoveryFaultResponse ovFaultResponse = new DiscoveryFaultResponse();
        ovFaultResponse.setMessage(new MessageObject(faultMessage));

        DiscoveryResponseObject abstractResponse = ovFaultResponse;

        try {
            NGMessage startFlagMessage = new NGMessage();
            // The messageId is looked up in multiRequestJMSStartFlagMap by the response object's
            // user; a user with no entry gives a null id.
            startFlagMessage.setProperty("start-flag-message", true);
            startFlagMessage.setProperty("messageId", NgnmsNbiConstants.multiRequestJMSStartFlagMap
                    .get(abstractRequest.getUser()));
            // The end flag is built from this start flag.
            NGMessage endFlagMessage = NGMultiPartMessageUtil.buildEndMultiPartFlagMessage(startFlagMessage);

            NGMessage partialResponse = NGMultiPartMessageUtil.buildAPartOfMessageUsingJsonAnnotation(abstractResponse,
                    null, startFlagMessage);

            // The fault part is sent before the end flag, so the end flag closes the sequence
            // after it; both sends refer to the same start flag.
            messageReceiveSend.respondAPart(partialResponse, startFlagMessage);
            messageReceiveSend.respondAPart(endFlagMessage, startFlagMessage);

        } catch (NGMessagingException e1) {
            logger.error("sendMultiFaultResponse: got an excetpion", e1);
        }
    }

}
