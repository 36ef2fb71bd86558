package com.lorrero.ov.ngnms.discovery;

import java.util.ArrayList;
import java.util.List;

/** A discovery lite failure: the message is an i18n key, the data its parameters. */
public class DiscoveryLiteException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	private final List<String> data;

	public DiscoveryLiteException(String key) {
		this(new ArrayList<String>(), key);
	}

	public DiscoveryLiteException(List<String> data, String key) {
		super(key);
		this.data = data;
	}

	public List<String> getData() {
		return data;
	}
}
