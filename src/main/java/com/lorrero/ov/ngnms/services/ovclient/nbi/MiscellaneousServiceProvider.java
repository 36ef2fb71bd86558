/*
 * Receives miscellaneous-operation requests from a JMS destination and routes each one to a
 * MiscellaneousOperations method. The constructor builds the receive/send endpoint, init attaches
 * a processor wrapping this object and starts listening, and destroy stops and releases it, so
 * init and destroy both need an instance from the four-argument constructor. Single-message
 * requests are dispatched by reflection through the method tables in NgnmsNbiConstants and
 * answered in the same message; any failure is turned into an OVFaultResponse. Trap-configuration
 * requests are answered in parts by the three-argument processMessage, which on failure sends one
 * failed part and then the end flag.
 */
package com.lorrero.ov.ngnms.services.ovclient.nbi;

import com.lorrero.ov.ngnms.messaging.DestinationInfo;
import com.lorrero.ov.ngnms.messaging.NGMessage;
import com.lorrero.ov.ngnms.messaging.NGMessagingException;
import com.lorrero.ov.ngnms.messaging.NGMultiPartMessageProcessor;
import com.lorrero.ov.ngnms.messaging.provider.JmsResponderProvider;
import com.lorrero.ov.ngnms.messaging.receiver.receivesend.JmsAsyncReceiveSend;
import com.lorrero.ov.ngnms.messaging.util.NGMultiPartMessageUtil;
import com.lorrero.ov.ngnms.multitenancy.cloud.messaging.MTCloudNGMultiPartMessageProcessor;
import com.lorrero.ov.ngnms.services.ovclient.beans.AbstractRequestObject;
import com.lorrero.ov.ngnms.services.ovclient.beans.AbstractResponseObject;
import com.lorrero.ov.ngnms.services.ovclient.beans.OVFaultResponse;
import com.lorrero.ov.ngnms.services.ovclient.notification.ApplyConfigureTrapRequestObject;
import com.lorrero.ov.ngnms.services.ovclient.notification.ApplyConfigureTrapResponseObject;
import com.lorrero.ov.ngnms.services.ovclient.notification.beans.TrapConfigureResultBean;
import com.lorrero.ov.ngnms.services.ovclient.sbi.OperationsContext;
import com.lorrero.ov.ngnms.services.ovclient.sbi.miscellaneous.MiscellaneousOperations;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Properties;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MiscellaneousServiceProvider extends NGMultiPartMessageProcessor{

    /**
     * Target of every reflective call; the Method objects come from MiscellaneousOperations, so
     * invoke needs an instance of that type here.
     */
    private MiscellaneousOperations miscOps;
    private JmsAsyncReceiveSend asyncReceiveSend;
    private static final Logger LOGGER = LoggerFactory.getLogger(MiscellaneousServiceProvider.class);
    JmsResponderProvider responderProvider;


    /**
     * Leaves every field null, so init only logs a NullPointerException and destroy throws one on
     * an instance built this way.
     */
    public MiscellaneousServiceProvider()
    {

    }

    public MiscellaneousServiceProvider(Properties jmsProperties, DestinationInfo miscServiceDestination,JmsResponderProvider responderProvider, MiscellaneousOperations miscOps) throws NGMessagingException
    {
        this.responderProvider = responderProvider;
        this.miscOps = miscOps;
        // Building the endpoint here means a messaging failure reaches the caller as
        // NGMessagingException from the constructor, not as a log line.
        asyncReceiveSend = responderProvider.buildAsyncReceiveSend(jmsProperties, miscServiceDestination, null, null);
    }


    public void init(){

        LOGGER.debug("MiscellaneousServiceProvider : init : Starting message listener of MiscellaneousServiceProvider.");
        try
        {
            // The processor is set before start, and the wrapper handed to the endpoint is
            // constructed with this object.
            asyncReceiveSend.setProcessor(new MTCloudNGMultiPartMessageProcessor(this));
            asyncReceiveSend.start();
        }
        catch (Exception ex) {
            // Failures are logged and not rethrown, so the caller is not told when the listener
            // did not start.
            LOGGER.error("MiscellaneousServiceProvider : init : got exception ", ex);
        }
    }

    public void destroy()
    {
        LOGGER.debug("MiscellaneousServiceProvider : destroy : destorying the Mics responder...");
        // Order is stop receiving, then unregister from the provider, then destroy the provider;
        // nothing here is caught, so an exception leaves destroy part way.
        asyncReceiveSend.stop();
        responderProvider.removeResponder(asyncReceiveSend);
        responderProvider.destroy();
    }

    @Override

    public NGMessage processMessage(NGMessage message){


        AbstractRequestObject abstractRequest = null;
        AbstractResponseObject abstractResponse = null;
        Method methodName =  null;
        try{
            LOGGER.debug("MiscellaneousServiceProvider : processmessage : start");
            // Deserialisation yields the concrete request subclass, whose class name is the lookup
            // key in both method tables.
            abstractRequest = (AbstractRequestObject)message.getBodyUsingJsonAnnotation(AbstractRequestObject.class);
            if(abstractRequest != null)
            {
                LOGGER.debug("MiscellaneousServiceProvider : processmessage : request object : {}" , abstractRequest);
                OperationsContext opCtx = new OperationsContext("misc");
                Object target = miscOps;
                // The sync table holds one-argument operations with a non-void return, keyed by
                // the exact declared parameter type name; a request whose runtime class is a
                // subclass of that type finds no entry, because getClass() gives the subclass
                // name.
                if(NgnmsNbiConstants.miscSyncMethodMap.containsKey(abstractRequest.getClass().getName()))
                {
                    methodName =  NgnmsNbiConstants.miscSyncMethodMap.get(abstractRequest.getClass().getName());
                    LOGGER.info("MiscellaneousServiceProvider : processmessage : calling sync method : {}" , methodName);
                    // invoke wraps any exception thrown by the operation in
                    // InvocationTargetException, handled below; the returned object becomes the
                    // reply body.
                    abstractResponse = (AbstractResponseObject)methodName.invoke(target, abstractRequest);
                }
                else
                {
                    // Trap configuration is answered in parts by the three-argument
                    // processMessage, so this path returns null instead of a reply message.
                    if(abstractRequest.getClass().equals(ApplyConfigureTrapRequestObject.class))
                    {
                        LOGGER.info("MiscellaneousServiceProvider : processmessage : switch to method processMessage of NGMultiPartMessageProcessor.");
                        return null;
                    }
                    // Void operations land here; when no entry exists methodName is null, invoke
                    // throws NullPointerException, and the general catch builds a fault whose text
                    // reads "exception Failed to process < null> " followed by the exception
                    // message.
                    methodName =  NgnmsNbiConstants.miscAsyncMethodMap.get(abstractRequest.getClass().getName());
                    LOGGER.info("MiscellaneousServiceProvider : processmessage : calling async method : {}" , methodName);
                    methodName.invoke(target, abstractRequest);

                }
                // The incoming message is reused as the reply; on the async path abstractResponse
                // was never assigned, so the body is written from null.
                message.setBodyUsingJsonAnnotation((AbstractResponseObject)abstractResponse);
            }
            else
            {
                // A null body leaves the message untouched, and it is returned as received.
                LOGGER.debug("MiscellaneousServiceProvider : processmessage : request is null..");
                
            }
            LOGGER.debug("MiscellaneousServiceProvider : processmessage : end");
        }
        catch (NGMessagingException e) {
            LOGGER.error("MiscellaneousServiceProvider : processmessage : got NGMessagingException excetpion ", e);
            OVFaultResponse ovFaultResponse = new OVFaultResponse();
            ovFaultResponse.setErrorDescription("exception Failed to process < " + methodName + "> "
                    + e.getMessage());
            OVFaultResponse response = ovFaultResponse;
            try {
                message.setBodyUsingJsonAnnotation(response);
            } catch (NGMessagingException e1) {
                LOGGER.error("MiscellaneousServiceProvider : processmessage : got NGMessagingException excetpion ", e1);
            }
        }
        catch (InvocationTargetException ite) {
            try {
                LOGGER.error("MiscellaneousServiceProvider : processmessage : exception Failed to process <{}> : {}",  methodName, ite);
                // Rethrowing the cause moves the operation's own exception into the Throwable
                // catch, so the description is the cause's message alone, without the method name;
                // a null cause is thrown as NullPointerException instead.
                throw ite.getCause();
            } catch (Throwable e) {

                OVFaultResponse ovFaultResponse = new OVFaultResponse();
                LOGGER.error("MiscellaneousServiceProvider : processmessage : got InvocationTargetException excetpion ", e);
                ovFaultResponse.setErrorDescription(e.getMessage());
                OVFaultResponse response = ovFaultResponse;
                try {
                    message.setBodyUsingJsonAnnotation(response);
                } catch (NGMessagingException e1) {
                    LOGGER.error("MiscellaneousServiceProvider : processmessage : got NGMessagingException excetpion ", e1);
                }

            }
        }
        catch(Exception ex)
        {
            LOGGER.error("MiscellaneousServiceProvider : processmessage : got gen excetpion ", ex);
            OVFaultResponse ovFaultResponse = new OVFaultResponse();
            ovFaultResponse.setErrorDescription("exception Failed to process < " + methodName + "> "
                    + ex.getMessage());
            // Only this branch also fills errorKey, with the same exception message.
            ovFaultResponse.setErrorKey(ex.getMessage());
            OVFaultResponse response = ovFaultResponse;
            try {
                message.setBodyUsingJsonAnnotation(response);
            } catch (NGMessagingException e1) {
                LOGGER.error("MiscellaneousServiceProvider : processmessage : got NGMessagingException excetpion ", e1);
            }

        }

        // Success and fault both return the request message carrying the new body; only the trap
        // case above returns null.
        return message;
    }

    /**
     *
     * @return {@link JmsAsyncReceiveSend}
     */
    public JmsAsyncReceiveSend getAsyncReceiveSend() {
        return this.asyncReceiveSend;
    }

    /**
     *
     *@param message MultiPart Message
     *@param startFlagMessage an initial Flag of the MultiPartMessage depends on.
     *@param endFlagMessage a ending Flag of the MultiPartMessage depends on.
     */
    @Override
    public void processMessage(final NGMessage message, final NGMessage startFlagMessage, final NGMessage endFlagMessage)
    {
        AbstractRequestObject abstractRequest = null;
        try
        {
            abstractRequest = (AbstractRequestObject)message.getBodyUsingJsonAnnotation(AbstractRequestObject.class);

            // A null body makes this getClass() call throw, which is handled like any other
            // failure below; request types other than trap configuration are ignored and nothing
            // is sent.
            if(abstractRequest.getClass().equals(ApplyConfigureTrapRequestObject.class))
            {
                // The start and end flag messages are passed on so the operation can send its own
                // parts of the reply.
                miscOps.applyConfiguredTrap((ApplyConfigureTrapRequestObject)abstractRequest, startFlagMessage, endFlagMessage);
            }
        }
        catch (Exception e)
        {
            LOGGER.error("MiscellaneousServiceProvider : processMessage : Failed to process the request message " , e);
            // On failure one failed part and then the end flag are sent, both tied to
            // startFlagMessage, so the part sequence still ends; the string is a message key
            // passed on unchanged.
            sendFailMessage(message, startFlagMessage, "notification.message.process.exception");
            sendEndFlagMessage(startFlagMessage);

        }
    }

    private void sendFailMessage(NGMessage message, NGMessage startFlagMessage, String errMessage)
    {
        LOGGER.debug("MiscellaneousServiceProvider : sendFailMessage");
        try
        {
            // The body is read again as the trap request type to recover its unique request id for
            // the reply.
            ApplyConfigureTrapRequestObject requestObject = (ApplyConfigureTrapRequestObject)message.getBodyUsingJsonAnnotation(ApplyConfigureTrapRequestObject.class);
            ApplyConfigureTrapResponseObject rs = new ApplyConfigureTrapResponseObject(requestObject.getUniqueRequestId());

            // finalResponse and finalPart are both set, marking this failed result as the last
            // part.
            rs.setFinalResponse(true);
            TrapConfigureResultBean status = new TrapConfigureResultBean();
            status.setSuccess(false);
            status.setMessage(errMessage);
            status.setFinalPart(true);

            rs.setResult(status);
            NGMessage mssResult = new NGMessage();
            mssResult.setBodyUsingJsonAnnotation(rs);
            asyncReceiveSend.respondAPart(mssResult,startFlagMessage);
        }
        catch (NGMessagingException e)
        {

            // Only messaging failures are caught; anything else, such as a NullPointerException
            // from a null request, leaves this method.
            LOGGER.error("MiscellaneousServiceProvider : sendFailMessage : Could not post the response " , e);
        }
    }

    private void sendEndFlagMessage(NGMessage startFlagMessage)
    {
        LOGGER.debug("MiscellaneousServiceProvider : sendEndFlagMessage");
        try
        {
            // The end flag is built from startFlagMessage so it belongs to the same multipart
            // exchange as the failed part.
            asyncReceiveSend.respondAPart(NGMultiPartMessageUtil.buildEndMultiPartFlagMessage(startFlagMessage),startFlagMessage);
        }
        catch (NGMessagingException e)
        {
            LOGGER.error("MiscellaneousServiceProvider : sendEndFlagMessage : Could not post the response " , e);
        }
    }


}
