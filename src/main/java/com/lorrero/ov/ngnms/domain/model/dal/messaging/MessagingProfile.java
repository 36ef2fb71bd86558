package com.lorrero.ov.ngnms.domain.model.dal.messaging;

import java.io.Serializable;

/**
 * Messaging profile of a DAL target: which service a DAL request for the target goes to.
 */
public class MessagingProfile implements Serializable {

	private static final long serialVersionUID = 1L;

	private String name;

	public MessagingProfile() {
	}

	public MessagingProfile(String name) {
		this.name = name;
	}

	/** Profile of an access point. */
	public static MessagingProfile apProfile() {
		return new MessagingProfile("ap");
	}

	/** Profile of an AP group. */
	public static MessagingProfile apGroupProfile() {
		return new MessagingProfile("apGroup");
	}

	/** Profile of a WMA service. */
	public static MessagingProfile wmaProfile() {
		return new MessagingProfile("wma");
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
