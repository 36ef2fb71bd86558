package com.lorrero.ov.ngnms.services.ovclient.converters;

import com.lorrero.ov.ngnms.management.Device;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bson.types.ObjectId;

/**
 * Converts the basic data WMA reports for an access point ("apBasic") into the NG device stored for it.
 * Keys named like a device property fill that property, "sysObjId" becomes the device's system object id,
 * every other key is kept in the device's others.
 */
public class SwitchDataConverter implements DataConverter
{
	private static final String WMA_COLLECTION_NAME = "apBasic";
	/** The collection devices are stored in (Spring Data's name for {@link Device}). */
	private static final String DEVICE_COLLECTION_NAME = "device";
	private static final String ADD_AP_EVENT = "addApEvent";

	private static final String SYS_OBJECT_ID_KEY = "sysObjId";
	private static final String DEVICE_SYS_OBJECT_ID = "SwitchSysObjId";

	@Override
	public String getWmaCollectionName()
	{
		return WMA_COLLECTION_NAME;
	}

	@Override
	public String getCollectionName()
	{
		return DEVICE_COLLECTION_NAME;
	}

	@Override
	public Object convert(String deviceId, List<Map<String, Object>> dataList)
	{
		Device device = new Device();
		if (deviceId != null && ObjectId.isValid(deviceId))
		{
			device.setInstanceid(new ObjectId(deviceId));
		}
		try
		{
			for (Map<String, Object> data : dataList)
			{
				buildDevice(device, data, null);
			}
		}
		catch (UnknownHostException e)
		{
			throw new IllegalStateException("Invalid ip address for device " + deviceId, e);
		}
		return device;
	}

	/**
	 * Fills the device from the access point's data.
	 *
	 * @param eventType {@link #ADD_AP_EVENT} when the access point is new: it gets its discovery time
	 * @throws UnknownHostException if the ip address is not valid
	 * @throws IllegalStateException if the data has no ip address
	 */
	protected void buildDevice(Device device, Map<String, Object> apData, String eventType) throws UnknownHostException
	{
		Object ip = apData.get("ipAddress");
		if (ip == null || ip.toString().isEmpty())
		{
			throw new IllegalStateException("Ip address can not be null or empty");
		}
		device.setIpAddress(InetAddress.getByName(ip.toString()));
		if (device.getOthers() == null)
		{
			device.setOthers(new HashMap<String, Object>());
		}
		for (Map.Entry<String, Object> entry : apData.entrySet())
		{
			String key = entry.getKey();
			Object value = entry.getValue();
			String text = value == null ? null : value.toString();
			if ("ipAddress".equals(key))
			{
				continue;
			}
			else if ("macAddress".equals(key))
			{
				device.setMacAddress(text);
			}
			else if ("name".equals(key))
			{
				device.setName(text);
			}
			else if ("description".equals(key))
			{
				device.setDescription(text);
			}
			else if ("location".equals(key))
			{
				device.setLocation(text);
			}
			else if ("model".equals(key))
			{
				device.setModel(text);
			}
			else if ("version".equals(key))
			{
				device.setVersion(text);
			}
			else if ("status".equals(key))
			{
				device.setStatus(text);
			}
			else if ("groupName".equals(key))
			{
				device.setGroupName(text);
			}
			else if (SYS_OBJECT_ID_KEY.equals(key))
			{
				if (text != null && !text.startsWith("."))
				{
					text = "." + text;
				}
				device.getOthers().put(DEVICE_SYS_OBJECT_ID, text);
			}
			else
			{
				device.getOthers().put(key, value);
			}
		}
		if (ADD_AP_EVENT.equals(eventType) && device.getDiscoveredDateTime() == null)
		{
			device.setDiscoveredDateTime(new Date());
		}
	}

	/**
	 * Completes the newly converted device with what the stored one has and the new one lacks.
	 *
	 * @return the new device
	 */
	protected Object buildUpdatedObject(Object oldObject, Object newObject)
	{
		Device oldDevice = (Device) oldObject;
		Device newDevice = (Device) newObject;
		newDevice.setInstanceid(oldDevice.getInstanceid());
		if (newDevice.getMacAddress() == null)
		{
			newDevice.setMacAddress(oldDevice.getMacAddress());
		}
		if (newDevice.getName() == null)
		{
			newDevice.setName(oldDevice.getName());
		}
		if (newDevice.getDescription() == null)
		{
			newDevice.setDescription(oldDevice.getDescription());
		}
		if (newDevice.getDeviceDNS() == null)
		{
			newDevice.setDeviceDNS(oldDevice.getDeviceDNS());
		}
		if (newDevice.getLocation() == null)
		{
			newDevice.setLocation(oldDevice.getLocation());
		}
		if (newDevice.getModel() == null)
		{
			newDevice.setModel(oldDevice.getModel());
		}
		if (newDevice.getVersion() == null)
		{
			newDevice.setVersion(oldDevice.getVersion());
		}
		if (newDevice.getStatus() == null)
		{
			newDevice.setStatus(oldDevice.getStatus());
		}
		if (newDevice.getGroupName() == null)
		{
			newDevice.setGroupName(oldDevice.getGroupName());
		}
		newDevice.setLicenseType(oldDevice.getLicenseType());
		newDevice.setDiscoveredDateTime(oldDevice.getDiscoveredDateTime());
		Map<String, Object> others = new HashMap<String, Object>();
		if (oldDevice.getOthers() != null)
		{
			others.putAll(oldDevice.getOthers());
		}
		if (newDevice.getOthers() != null)
		{
			others.putAll(newDevice.getOthers());
		}
		newDevice.setOthers(others);
		return newDevice;
	}
}
