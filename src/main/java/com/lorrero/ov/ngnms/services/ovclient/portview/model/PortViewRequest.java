package com.lorrero.ov.ngnms.services.ovclient.portview.model;

/**
 * A port view request: the devices (by IP address) whose ports the poller views.
 */
public class PortViewRequest extends PortViewProfileModel
{
	private static final long serialVersionUID = 1L;
}
