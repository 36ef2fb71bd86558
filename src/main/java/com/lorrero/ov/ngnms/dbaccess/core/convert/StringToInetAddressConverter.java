package com.lorrero.ov.ngnms.dbaccess.core.convert;

import java.net.InetAddress;
import java.net.UnknownHostException;

import org.springframework.core.convert.converter.Converter;
import org.springframework.data.convert.ReadingConverter;

/**
 * Reads an IP address stored as text (a literal address, parsed without a name lookup).
 */
@ReadingConverter
public class StringToInetAddressConverter implements Converter<String, InetAddress> {

	@Override
	public InetAddress convert(String source) {
		if (source.isEmpty()) {
			return null;
		}
		try {
			return InetAddress.getByName(source);
		} catch (UnknownHostException e) {
			throw new IllegalArgumentException("Not an IP address: " + source, e);
		}
	}
}
