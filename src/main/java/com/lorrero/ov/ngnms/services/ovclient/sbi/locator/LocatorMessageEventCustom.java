/*
 * Extends a locator message event so that it can also carry the separate ARP and forwarding result
 * events, plus a settable sid string. The event type, payload and key go to the parent unchanged.
 */
package com.lorrero.ov.ngnms.services.ovclient.sbi.locator;

import com.alcatel.ov1.locator.shared.LocatorMessageEvent;
import com.alcatel.ov1.services.shared.UniqueId;

public class LocatorMessageEventCustom extends LocatorMessageEvent {
	private static final long serialVersionUID = 1L;
	/**
	 * Either result event may be null. The consuming task skips the part for a result that is
	 * null.
	 */
	private LocatorMessageEvent arpMsgEventResult;
	private LocatorMessageEvent fwdMsgEventResult;
	/**
	 * The constructor does not set this field, so it stays null until setSid is called.
	 */
	private String sid;
	
	public LocatorMessageEventCustom(int aEventType,
			Object eventObject,
			LocatorMessageEvent arpMsgEventResult,
			LocatorMessageEvent fwdMsgEventResult,
			UniqueId eventKey) {
		super(aEventType,eventObject,eventKey);
		this.arpMsgEventResult=arpMsgEventResult;
		this.fwdMsgEventResult=fwdMsgEventResult;
	}

	public String getSid() {
		return sid;
	}

	public void setSid(String sid) {
		this.sid = sid;
	}

	public LocatorMessageEvent getArpMsgEventResult() {
		return arpMsgEventResult;
	}

	public void setArpMsgEventResult(LocatorMessageEvent arpMsgEventResult) {
		this.arpMsgEventResult = arpMsgEventResult;
	}

	public LocatorMessageEvent getFwdMsgEventResult() {
		return fwdMsgEventResult;
	}

	public void setFwdMsgEventResult(LocatorMessageEvent fwdMsgEventResult) {
		this.fwdMsgEventResult = fwdMsgEventResult;
	}

}
