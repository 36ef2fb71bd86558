package com.lorrero.ov.ngnms.discovery.response;

/** A failed discovery lite request. */
public class DiscoveryFaultResponse extends DiscoveryResponseObject {

	private static final long serialVersionUID = 1L;
}
