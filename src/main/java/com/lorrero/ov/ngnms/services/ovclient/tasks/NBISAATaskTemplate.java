/*
 * Replies to an SAA request with one part of a multi-part message per response, taken from the
 * i18n response slot. On the final response it also sends the end flag and drops the request's
 * entry from the shared start-flag map, which supplies the messageId linking all parts of one
 * request.
 */
package com.lorrero.ov.ngnms.services.ovclient.tasks;

import com.lorrero.ov.ngnms.i18nObject.AbstractOVI18nObject;
import com.lorrero.ov.ngnms.logger.NGLogger;
import com.lorrero.ov.ngnms.messaging.NGMessage;
import com.lorrero.ov.ngnms.messaging.NGMessagingException;
import com.lorrero.ov.ngnms.messaging.util.NGMultiPartMessageUtil;
import com.lorrero.ov.ngnms.saa.responseobjects.SAAResponseObject;
import com.lorrero.ov.ngnms.services.ovclient.nbi.NgnmsNbiConstants;
import com.lorrero.ov.ngnms.services.ovclient.nbi.SAAServiceProvider;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

public abstract class NBISAATaskTemplate extends NBITaskTemplate{
	/**
	 * Logs under the name NBITelnetTaskTemplate, not this class's name, so look for that name in
	 * the logs.
	 */
	private static Logger LOGGER = LoggerFactory.getLogger("NBITelnetTaskTemplate");
	@Autowired
	SAAServiceProvider saaServiceProvider;
	
	@Override
	public void processResponse() {
		AbstractOVI18nObject responseAb = this.getResponseOVI18nObject();
		// The cast sits before the try block, so a response of another type throws
		// ClassCastException out of processResponse; a null passes the cast and is skipped by the
		// check below.
		SAAResponseObject response = (SAAResponseObject)responseAb;
		try{
			if (response != null) {
				NGLogger.debug(LOGGER,"NBISAATaskTemplate : processResponse : response"+response.toString()+" is final response :"+response.isFinalResponse()+" requestid "+response.getUniqueRequestId());
				
				NGMessage startFlagMessage = new NGMessage();
				startFlagMessage.setProperty("start-flag-message", true);
				// messageId is looked up by unique request id, so this part joins the sequence
				// already opened for that request.
				startFlagMessage.setProperty("messageId", NgnmsNbiConstants.multiRequestJMSStartFlagMap.get(response.getUniqueRequestId()));
	
				NGMessage partialResponse = NGMultiPartMessageUtil.buildAPartOfMessageUsingJsonAnnotation(response, null,startFlagMessage);
				saaServiceProvider.getMessageResponder().respondAPart(partialResponse, startFlagMessage);
				
				if (response.isFinalResponse()) {
					// The guard avoids building the debug string when debug logging is off.
					if(LOGGER.isDebugEnabled()) {
					NGLogger.debug(LOGGER,"NBISAATaskTemplate : processResponse :  sending signal of final response"+response.isFinalResponse());
					}
				NGMessage endFlagMessage = NGMultiPartMessageUtil.buildEndMultiPartFlagMessage(startFlagMessage);
				saaServiceProvider.getMessageResponder().respondAPart(endFlagMessage, startFlagMessage);
				endFlagMessage=null;
				// Removed only after the end flag is sent; if sending throws, the entry stays in
				// the map.
				NgnmsNbiConstants.multiRequestJMSStartFlagMap.remove(response.getUniqueRequestId());
				}
				startFlagMessage=null;
	
			} 
			} catch(NGMessagingException e){
				e.printStackTrace();
				NGLogger.error(LOGGER, "NBISAATaskTemplate : processResponse  : message exception failed");
	
			} catch(Exception ex){
				ex.printStackTrace();
				NGLogger.error(LOGGER, "NBITaskTeNBISAATaskTemplatemplate : processResponse  : failed");
			}
	}

}
