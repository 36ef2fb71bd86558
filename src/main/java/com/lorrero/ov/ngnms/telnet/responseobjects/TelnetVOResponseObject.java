package com.lorrero.ov.ngnms.telnet.responseobjects;

import java.util.List;

import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.lorrero.ov.ngnms.telnet.vo.TelnetGenericVO;

/** The scripting files or logs a get request found. */
public class TelnetVOResponseObject extends TelnetResponseObject {

	private static final long serialVersionUID = 1L;

	/** Each element's JSON names its class (the elements are of subclasses). */
	@JsonTypeInfo(use = JsonTypeInfo.Id.CLASS)
	private List<TelnetGenericVO> result;

	public List<TelnetGenericVO> getResult() {
		return result;
	}

	public void setResult(List<TelnetGenericVO> result) {
		this.result = result;
	}
}
