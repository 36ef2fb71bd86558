package com.lorrero.ov.ngnms.saa.responseobjects;

import java.util.List;

import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.lorrero.ov.ngnms.saa.vo.SAAGenericVO;

/** The SAA objects a get request found. */
public class SAAVOResponseObject extends SAAResponseObject {

	private static final long serialVersionUID = 1L;

	/** Each element's JSON names its class (the elements are of subclasses). */
	@JsonTypeInfo(use = JsonTypeInfo.Id.CLASS)
	private List<SAAGenericVO> result;

	public List<SAAGenericVO> getResult() {
		return result;
	}

	public void setResult(List<SAAGenericVO> result) {
		this.result = result;
	}
}
