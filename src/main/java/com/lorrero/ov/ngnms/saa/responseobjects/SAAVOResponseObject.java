package com.lorrero.ov.ngnms.saa.responseobjects;

import java.util.List;

import com.lorrero.ov.ngnms.saa.vo.SAAGenericVO;

/** The SAA objects a get request found. */
public class SAAVOResponseObject extends SAAResponseObject {

	private static final long serialVersionUID = 1L;

	private List<SAAGenericVO> result;

	public List<SAAGenericVO> getResult() {
		return result;
	}

	public void setResult(List<SAAGenericVO> result) {
		this.result = result;
	}
}
