package com.lorrero.ov.ngnms.services.ovclient.sbi.discoverylite.integrate.progresscallback;

import java.util.List;

/**
 * Poll callback that also carries the WMA device ids being polled, along with their IP addresses.
 */
public interface IWmaPollDevicesCallback extends IPollDevicesCallback {
  
	/**
	 * Passing the device ids (wma device ids) down to the callback implementation.
	 * @param deviceIds
	 */
	public void setDeviceIds(List<String> deviceIds);
	public List<String> getDeviceIds();
	public List<String> getDeviceIpAddress();
}
