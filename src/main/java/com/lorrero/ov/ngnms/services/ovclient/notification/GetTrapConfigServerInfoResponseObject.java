/*
 * Carries trap server details and a device list for one request. The server IP and port can only
 * be set together, through setServerInfo, while the device list has its own setter. Both strings
 * are kept as given, so the port is text and is not parsed or checked here.
 */
package com.lorrero.ov.ngnms.services.ovclient.notification;

import com.lorrero.ov.ngnms.services.ovclient.beans.AbstractResponseObject;
import com.lorrero.ov.ngnms.services.ovclient.notification.beans.DeviceBean;

import java.util.List;

public class GetTrapConfigServerInfoResponseObject extends AbstractResponseObject
{
	private static final long serialVersionUID = 1L;

	private String serverIp;
	private String port;
	private List<DeviceBean> devices;

	public GetTrapConfigServerInfoResponseObject()
	{
	}

	public GetTrapConfigServerInfoResponseObject(String uniqueRequestId)
	{
		super(uniqueRequestId);
	}

	public String getServerIp()
	{
		return serverIp;
	}

	public String getPort()
	{
		return port;
	}

	public List<DeviceBean> getDevices()
	{
		return devices;
	}

	public void setDevices(List<DeviceBean> devices)
	{
		this.devices = devices;
	}

	/**
	 * Sets the address and the port in one call; changing one means passing the other again.
	 */
	public void setServerInfo(String serverIp, String port)
	{
		this.serverIp = serverIp;
		this.port = port;
	}
}
