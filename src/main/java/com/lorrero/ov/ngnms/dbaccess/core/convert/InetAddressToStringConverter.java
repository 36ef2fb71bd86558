package com.lorrero.ov.ngnms.dbaccess.core.convert;

import java.net.InetAddress;

import org.springframework.core.convert.converter.Converter;
import org.springframework.data.convert.WritingConverter;

/**
 * Stores an IP address (e.g. a device's ipAddress) as its text form, the form the device queries use.
 */
@WritingConverter
public class InetAddressToStringConverter implements Converter<InetAddress, String> {

	@Override
	public String convert(InetAddress source) {
		return source.getHostAddress();
	}
}
