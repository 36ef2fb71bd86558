package com.lorrero.ov.ngnms.saa.requestobjects;

import java.util.List;

import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.lorrero.ov.ngnms.saa.vo.SAAGenericVO;

/** An SAA request carrying value objects or the id of the object to work on. */
public class SAAGenericRequestObject extends SAARequestObject {

	private static final long serialVersionUID = 1L;

	/** Each element's JSON names its class (the elements are of subclasses). */
	@JsonTypeInfo(use = JsonTypeInfo.Id.CLASS)
	private List<SAAGenericVO> values;
	private String objectId;
	private String configMode;
	private Boolean confirm = Boolean.FALSE;

	public List<SAAGenericVO> getValues() {
		return values;
	}

	public void setValues(List<SAAGenericVO> values) {
		this.values = values;
	}

	public String getObjectId() {
		return objectId;
	}

	public void setObjectId(String objectId) {
		this.objectId = objectId;
	}

	public String getConfigMode() {
		return configMode;
	}

	public void setConfigMode(String configMode) {
		this.configMode = configMode;
	}

	public Boolean getConfirm() {
		return confirm;
	}

	public void setConfirm(Boolean confirm) {
		this.confirm = confirm;
	}
}
