/*
 * Listens on a JMS destination for VMM events and, for change-location events, applies the SAA
 * configuration property through PmlOperations, passing the event's values as the new location
 * map. The constructor only builds the async receiver; init starts it with this handler as the
 * listener, and destroy stops it and removes it from the provider. No messages arrive before init,
 * and pmlOperations must be injected by then. The message body is decoded from JSON into a
 * VMMEventObject and every other event type is ignored. Decoding and apply failures are logged and
 * never rethrown to the receiver.
 */
package com.lorrero.ov.ngnms.services.ovclient.sbi.vmm;

import com.alcatel.ov1.services.shared.ClientPropertyAdapter;
import com.alcatel.ov1.services.shared.DefaultTargetDescriptor;
import com.alcatel.ov1.services.shared.TargetDescriptor;
import com.lorrero.ov.ngnms.logger.NGLogger;
import com.lorrero.ov.ngnms.messaging.DestinationInfo;
import com.lorrero.ov.ngnms.messaging.NGMessage;
import com.lorrero.ov.ngnms.messaging.NGMessageAbstractListener;
import com.lorrero.ov.ngnms.messaging.NGMessagingException;
import com.lorrero.ov.ngnms.messaging.provider.JmsReceiverProvider;
import com.lorrero.ov.ngnms.messaging.receiver.JmsAsyncReceiver;
import com.lorrero.ov.ngnms.saa.SAAHelper;
import com.lorrero.ov.ngnms.saa.vo.SAAReqCommandVO;
import com.lorrero.ov.ngnms.services.ovclient.sbi.PmlOperations;
import com.lorrero.ov.ngnms.vmm.shared.event.VMMEventObject;
import com.lorrero.ov.ngnms.vmm.shared.event.VMMEventType;
import com.lorrero.ov.ngnms.vmm.shared.request.VMMGenericRequestObject;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

public class VMMChangeHandler extends NGMessageAbstractListener {
	
	/**
	 * Logger instance
	 */
	private static Logger LOGGER = LoggerFactory.getLogger("VMMChangeHandler");
	
	/**
	 * Property name given to pmlOperations.apply for every location change.
	 */
	private static final String PRO_NAME_SAACONFIG = "ethoam/SAAConfig";
	
	@Autowired
	PmlOperations pmlOperations;

	/** The jms receiver provider. */
	private JmsReceiverProvider jmsReceiverProvider;
	
	/** The jms async receiver. */
	private JmsAsyncReceiver jmsAsyncReceiver;
	
	/**
	 * Constructor
	 * @param props
	 * @param listenerDestinationInfo
	 * @param receiverProvider
	 * @throws NGMessagingException
	 */
	public VMMChangeHandler(Properties props, DestinationInfo listenerDestinationInfo, JmsReceiverProvider receiverProvider)throws NGMessagingException {
		this.jmsReceiverProvider = receiverProvider;
		// The receiver is built here but not started, so delivery only begins when init runs.
		this.jmsAsyncReceiver = receiverProvider.buildAsyncReceiver(props, listenerDestinationInfo,null, null);
	}

	@Override
	public void onMessage(NGMessage message) {
		try {
			VMMEventObject vmmEventObject = (VMMEventObject)message.getBodyUsingJsonAnnotation(VMMEventObject.class);
			// Calling equals on the constant means a null event type is treated as "not a location
			// change" rather than throwing.
			if(VMMEventType.changelocation.equals(vmmEventObject.getEventType())){
				// Apply failures get their own catch so they are logged separately from
				// body-decoding failures.
				try{
					changeSAALocation(vmmEventObject);
				} catch (Exception e) {
					NGLogger.error(LOGGER, "Fail to change SAA Location ", e);
				}
			}
		} catch (NGMessagingException e) {
			NGLogger.error(LOGGER, "Fail to convert respone message",e);
		}
	}

	private void changeSAALocation(VMMEventObject vmmEventObject)throws Exception{
		// The values are cast to HashMap, so a map of another type throws ClassCastException,
		// which the caller logs.
		HashMap<String, String> saaChangeColl = vmmEventObject == null ? null : (HashMap<String, String>)vmmEventObject.getValues();
		if (saaChangeColl == null) {
			throw new NullPointerException(VMMGenericRequestObject.class.getName());
		}
		Map<String, Serializable> varMap = new HashMap<String, Serializable>();
		
		// The variable map carries two entries, reqCommand and newLocationMap, which together
		// describe the request to the property.
		varMap.put("reqCommand", SAAHelper.convertToSAAReqCommand(SAAReqCommandVO.CHANGE_SAA_LOCATION));
		varMap.put("newLocationMap", saaChangeColl);
		
		applyOpeationAndGetResult(PRO_NAME_SAACONFIG, varMap);
	}
	
    private ClientPropertyAdapter applyOpeationAndGetResult(String propName, Map<String, Serializable> applyVarMap) throws Exception {
        ClientPropertyAdapter result = null;
        // The map's text form is used for both the first and second descriptor arguments, with an
        // empty third argument.
        final TargetDescriptor desc = new DefaultTargetDescriptor(applyVarMap.toString(),applyVarMap.toString(),"");
        // The result is returned, but changeSAALocation ignores it.
        result = pmlOperations.apply(propName, applyVarMap, desc, true, false);

        return result;
    }

    public void init() {
        this.jmsAsyncReceiver.start(this);
    }

    public void destroy() {
        this.jmsAsyncReceiver.stop();
        // Removing the receiver after stopping it lets the provider release it; init cannot be
        // called again on this instance afterwards.
        this.jmsReceiverProvider.removeReceiver(this.jmsAsyncReceiver);
    }
}
