package com.lorrero.ov.ngnms.multitenancy.datapond;

import java.io.Serializable;

/**
 * Answer of the data pond to an update: the error, if the update failed.
 */
public class ObjectUpdatedReponse implements Serializable {

	private static final long serialVersionUID = 1L;

	private String error;

	public String getError() {
		return error;
	}

	public void setError(String error) {
		this.error = error;
	}
}
