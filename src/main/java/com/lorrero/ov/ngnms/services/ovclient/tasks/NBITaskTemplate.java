/*
 * Base for north-bound tasks: run first calls the subclass's setResponseObject to fill a response
 * slot, then processResponse, which does nothing unless overridden.
 */
package com.lorrero.ov.ngnms.services.ovclient.tasks;

import com.lorrero.ov.ngnms.i18nObject.AbstractOVI18nObject;
import com.lorrero.ov.ngnms.services.ovclient.beans.AbstractResponseObject;

public abstract class NBITaskTemplate implements Task {
	
	/**
	 * Two slots: the locator template reads this one, the SAA and telnet templates read the i18n
	 * one.
	 */
	private AbstractResponseObject responseObject;
	private AbstractOVI18nObject responseOVI18nObject;
	public AbstractResponseObject getResponseObject() {
		return responseObject;
	}
	public void setResponseObject(AbstractResponseObject resp){
		this.responseObject = resp;
	}
	public AbstractOVI18nObject getResponseOVI18nObject() {
		return responseOVI18nObject;
	}
	public void setResponseOVI18nObject(AbstractOVI18nObject responseOVI18nObject) {
		this.responseOVI18nObject = responseOVI18nObject;
	}
	
	@Override
	public void run() {
		this.setResponseObject();
		this.processResponse();
		
	}
	
	public abstract void setResponseObject();
	public void processResponse(){}

}
