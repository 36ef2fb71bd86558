package com.lorrero.ov.ngnms.telnet.requestobjects;

import java.util.List;

import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.lorrero.ov.ngnms.telnet.vo.TelnetGenericVO;

/** A telnet request on scripting files or logs. */
public class TelnetGenericRequestObject extends TelnetRequestObject {

	private static final long serialVersionUID = 1L;

	/** Each element's JSON names its class (the elements are of subclasses). */
	@JsonTypeInfo(use = JsonTypeInfo.Id.CLASS)
	private List<TelnetGenericVO> valueObjects;

	public TelnetGenericRequestObject() {
	}

	public TelnetGenericRequestObject(TelnetRequestType requestType, TelnetObjectType objectType) {
		super(requestType, objectType);
	}

	public List<TelnetGenericVO> getValueObjects() {
		return valueObjects;
	}

	public void setValueObjects(List<TelnetGenericVO> valueObjects) {
		this.valueObjects = valueObjects;
	}
}
