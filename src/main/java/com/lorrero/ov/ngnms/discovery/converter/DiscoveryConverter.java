/*
 * Builds a DiscoveryProfileVO in one of two ways. From a Device document it reads name, location,
 * seenBy and the SNMP settings out of the untyped others map, using toInt and toStr. From a stored
 * DiscoveryProfile it copies same-named fields by reflection, with findField walking the class
 * hierarchy.
 */
package com.lorrero.ov.ngnms.discovery.converter;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Map;

import com.lorrero.ov.ngnms.discovery.vo.DiscoveryProfileVO;
import com.lorrero.ov.ngnms.domain.model.discovery.DiscoveryProfile;
import com.lorrero.ov.ngnms.domain.model.snmp.SnmpVersion;
import com.lorrero.ov.ngnms.management.Device;

/** Builds DiscoveryProfileVO from a device document or from a stored discovery profile. */
public final class DiscoveryConverter {

	private DiscoveryConverter() {
	}

	/**
	 * The discovery settings of a device document: name, location, group and the SNMP settings that
	 * discovery keeps in the device's "others" (SwitchSnmpVersion, SnmpTimout, SnmpV3..., SwitchReadPasswd, ...).
	 */
	public static DiscoveryProfileVO toDiscoveryProfileVO(Device device) {
		DiscoveryProfileVO vo = new DiscoveryProfileVO();
		vo.setName(device.getName());
		vo.setLocation(device.getLocation());
		// seenBy is always a list here, empty when the device's seenBy is null or empty.
		vo.setSeenBy(new ArrayList<String>());
		if (device.getSeenBy() != null && !device.getSeenBy().isEmpty()) {
			vo.getSeenBy().add(device.getSeenBy());
		}
		Map<String, Object> others = device.getOthers();
		// Without an others map the VO gets no SNMP profile at all, not an empty one.
		if (others == null) {
			return vo;
		}
		DiscoveryProfileVO.SnmpProfileVO snmp = new DiscoveryProfileVO.SnmpProfileVO();
		int version = toInt(others.get("SwitchSnmpVersion"));
		// Any version other than 1 or 3 maps to SNMPv2, including a missing key, since toInt then
		// gives 0.
		snmp.setSnmpVersion(version == 1 ? SnmpVersion.SNMPv1 : version == 3 ? SnmpVersion.SNMPv3 : SnmpVersion.SNMPv2);
		snmp.setTimeout(toInt(others.get("SnmpTimout")));
		snmp.setMaxRetries(toInt(others.get("SnmpRetryCount")));
		snmp.setReadSnmpCommunity(toStr(others.get("SwitchReadPasswd")));
		snmp.setWriteSnmpCommunity(toStr(others.get("SwitchWritePasswd")));
		// The SNMPv3 block is built only when a user name is stored; the other v3 keys alone are
		// ignored.
		if (others.get("SnmpV3UserName") != null) {
			DiscoveryProfileVO.Snmpv3InformationVO v3 = new DiscoveryProfileVO.Snmpv3InformationVO();
			v3.setSecurityName(toStr(others.get("SnmpV3UserName")));
			v3.setAuthAndPrivProtocol(toInt(others.get("SnmpV3AuthenticationProtocol")));
			v3.setAuthPassword(toStr(others.get("SnmpV3AuthenticationPassword")));
			v3.setPrivPassword(toStr(others.get("SnmpV3PrivacyPassword")));
			v3.setContextName(toStr(others.get("SnmpV3ContextName")));
			v3.setContextId(toStr(others.get("SnmpV3ContextID")));
			snmp.setSnmpv3Information(v3);
		}
		vo.setSnmpProfile(snmp);
		return vo;
	}

	/** Copies the stored profile's settings into a VO, field by field (same name and type). */
	public static DiscoveryProfileVO toDiscoveryProfileVO(DiscoveryProfile profile) {
		DiscoveryProfileVO vo = new DiscoveryProfileVO();
		if (profile == null) {
			return vo;
		}
		// getDeclaredFields gives only the VO's own fields, not inherited ones; static fields are
		// skipped.
		for (Field target : DiscoveryProfileVO.class.getDeclaredFields()) {
			if (Modifier.isStatic(target.getModifiers())) {
				continue;
			}
			Field source = findField(profile.getClass(), target.getName());
			// A field is copied only when the profile has a field of that name whose type fits. An
			// Integer source fits a Number target, but an int target rejects an Integer source,
			// and skipped fields keep the VO's defaults.
			if (source == null || !target.getType().isAssignableFrom(source.getType())) {
				continue;
			}
			try {
				source.setAccessible(true);
				target.setAccessible(true);
				target.set(vo, source.get(profile));
			} catch (IllegalAccessException e) {
				throw new IllegalStateException("Cannot copy discovery profile field " + target.getName(), e);
			}
		}
		return vo;
	}

	/**
	 * Looks in the class, then in each superclass short of Object, and returns null when none of
	 * them declares the name.
	 */
	private static Field findField(Class<?> type, String name) {
		for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
			try {
				return c.getDeclaredField(name);
			} catch (NoSuchFieldException e) {
				// look in the super class
			}
		}
		return null;
	}

	/**
	 * Numbers are truncated by intValue, strings are parsed so "3" gives 3, and null or empty
	 * gives 0.
	 */
	private static int toInt(Object value) {
		if (value instanceof Number) {
			return ((Number) value).intValue();
		}
		if (value != null && !value.toString().isEmpty()) {
			return Integer.parseInt(value.toString());
		}
		return 0;
	}

	private static String toStr(Object value) {
		return value == null ? null : value.toString();
	}
}
