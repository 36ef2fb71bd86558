/*
 * Sends a locator task's response back as one part of a multi-part message, and closes the
 * sequence when the response is marked final. The messageId for the start flag comes from a shared
 * map keyed by the response's unique request id. That entry is removed only after the final part
 * and the end flag have gone out. A null response sends nothing.
 */
package com.lorrero.ov.ngnms.services.ovclient.tasks;

import com.lorrero.ov.ngnms.logger.NGLogger;
import com.lorrero.ov.ngnms.messaging.NGMessage;
import com.lorrero.ov.ngnms.messaging.NGMessagingException;
import com.lorrero.ov.ngnms.messaging.util.NGMultiPartMessageUtil;
import com.lorrero.ov.ngnms.services.ovclient.beans.AbstractResponseObject;
import com.lorrero.ov.ngnms.services.ovclient.nbi.LocatorServiceProvider;
import com.lorrero.ov.ngnms.services.ovclient.nbi.NgnmsNbiConstants;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

public abstract class NBILocatorTaskTemplate extends NBITaskTemplate {

	private static Logger logger = LoggerFactory.getLogger(NBILocatorTaskTemplate.class.getSimpleName());
	
	@Autowired
	LocatorServiceProvider locatorServiceProvider;
	

	@Override
	public void processResponse() {
		NGLogger.info(logger,"NBILocatorTaskTemplate : processResponse");
		AbstractResponseObject response = this.getResponseObject();
		try{
		if (response != null) {
			NGLogger.debug(logger,"NBILocatorTaskTemplate : processResponse : response"+response.toString()+" is final response :"+response.getFinalResponse()+" requestid "+response.getUniqueRequestId());
			NGMessage startFlagMessage = new NGMessage();
			startFlagMessage.setProperty("start-flag-message", true);
			startFlagMessage.setProperty("messageId", NgnmsNbiConstants.multiRequestJMSStartFlagMap.get(response.getUniqueRequestId()));

			// The response is serialised through its JSON annotations and tied to the start flag
			// message.
			NGMessage partialResponse = NGMultiPartMessageUtil.buildAPartOfMessageUsingJsonAnnotation(response, null,startFlagMessage);
			locatorServiceProvider.getMessageResponder().respondAPart(partialResponse, startFlagMessage);
			
			if (response.getFinalResponse()) {
			NGLogger.debug(logger,"NBILocatorTaskTemplate : processResponse :  sending signal of final response"+response.getFinalResponse());
			NGMessage endFlagMessage = NGMultiPartMessageUtil.buildEndMultiPartFlagMessage(startFlagMessage);
			// The end flag is built from the same start flag, so it closes the same sequence, and
			// it is sent after the last part.
			locatorServiceProvider.getMessageResponder().respondAPart(endFlagMessage, startFlagMessage);
			endFlagMessage=null;
			NgnmsNbiConstants.multiRequestJMSStartFlagMap.remove(response.getUniqueRequestId());
			}
			startFlagMessage=null;

		}

		} catch(NGMessagingException e){
			e.printStackTrace();
			NGLogger.error(logger, "NBITaskTemplate : processResponse  : message exception failed");

		} catch(Exception ex){
			ex.printStackTrace();
			NGLogger.error(logger, "NBITaskTemplate : processResponse  : failed");
		}
		
	}
}
