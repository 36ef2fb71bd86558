package com.lorrero.ov.ngnms.services.ovclient.sbi.telnet;

import java.util.Map;

import com.lorrero.ov.ngnms.discovery.DiscoveryDeviceInfo;
import com.lorrero.ov.ngnms.discovery.converter.DiscoveryConverter;
import com.lorrero.ov.ngnms.discovery.vo.DiscoveryProfileVO;
import com.lorrero.ov.ngnms.management.Device;

/** Builds the discovery update of a device whose telnet/FTP credentials were changed. */
public final class TelnetDiscoveryConvertUtil {

	private TelnetDiscoveryConvertUtil() {
	}

	/** The device's discovery settings, with the telnet/FTP login and secondary password kept in its "others". */
	public static DiscoveryDeviceInfo convertToDiscoveryDeviceInfo(Device device) {
		DiscoveryProfileVO profile = DiscoveryConverter.toDiscoveryProfileVO(device);
		Map<String, Object> others = device.getOthers();
		if (others != null) {
			profile.setTelnetOrFTPUser(toStr(others.get("SwitchFtpLoginName")));
			profile.setTelnetOrFTPPassword(toStr(others.get("SwitchFtpLoginPasswd")));
			profile.setSecondaryPassword(toStr(others.get("SwitchSecondaryPasswd")));
		}
		DiscoveryDeviceInfo info = new DiscoveryDeviceInfo(device.getIpAddress().getHostAddress(), profile);
		info.setMacAddress(device.getMacAddress());
		return info;
	}

	private static String toStr(Object value) {
		return value == null ? null : value.toString();
	}
}
