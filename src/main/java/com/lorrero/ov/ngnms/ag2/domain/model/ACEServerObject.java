/*
 * Holds the settings of an ACE authentication server, which here are only a free-text description.
 */
package com.lorrero.ov.ngnms.ag2.domain.model;

/** RSA ACE server settings. */
public class ACEServerObject extends AAAServerObject {

	private static final long serialVersionUID = 1L;

	private String description;

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}
}
