package com.lorrero.ov.ngnms.discovery.request;

import java.io.Serializable;

/** Base of the discovery lite requests (the concrete class travels with the message). */
public abstract class DiscoveryRequestObject implements Serializable {

	private static final long serialVersionUID = 1L;
}
