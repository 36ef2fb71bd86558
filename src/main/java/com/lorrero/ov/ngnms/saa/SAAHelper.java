package com.lorrero.ov.ngnms.saa;

import java.util.List;
import java.util.Map;

import com.alcatel.ov1.ethoam.shared.SAAReqCommand;
import com.alcatel.ov1.ethoam.shared.jaxb.SAAConfig;
import com.alcatel.ov1.ethoam.shared.jaxb.SAAMacConfig;
import com.alcatel.ov1.ethoam.shared.jaxb.SAAProfile;
import com.alcatel.ov1.ethoam.shared.jaxb.SAAProfileAssociation;
import com.alcatel.ov1.ethoam.shared.jaxb.SAAStat;
import com.alcatel.ov1.ethoam.shared.jaxb.SAAStats;
import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.PropertyAccessor;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializationFeature;
import com.lorrero.ov.ngnms.saa.vo.SAAConfigVO;
import com.lorrero.ov.ngnms.saa.vo.SAAMacConfigVO;
import com.lorrero.ov.ngnms.saa.vo.SAAProfileAssociationVO;
import com.lorrero.ov.ngnms.saa.vo.SAAProfileVO;
import com.lorrero.ov.ngnms.saa.vo.SAAReqCommandVO;
import com.lorrero.ov.ngnms.saa.vo.SAAStatVO;
import com.lorrero.ov.ngnms.saa.vo.SAAStatsVO;

/**
 * Converts between the NG SAA value objects and the OV server's SAA objects. The two sides carry the same
 * properties under the same names, so objects are converted property by property (through Jackson, by field).
 */
public final class SAAHelper {

	private static final ObjectMapper MAPPER = new ObjectMapper()
			.setVisibility(PropertyAccessor.ALL, JsonAutoDetect.Visibility.NONE)
			.setVisibility(PropertyAccessor.FIELD, JsonAutoDetect.Visibility.ANY)
			.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)
			.configure(SerializationFeature.FAIL_ON_EMPTY_BEANS, false);

	private static final TypeReference<Map<String, Object>> MAP_TYPE = new TypeReference<Map<String, Object>>() {
	};

	private SAAHelper() {
	}

	/** The OV request command of the same name. */
	public static SAAReqCommand convertToSAAReqCommand(SAAReqCommandVO command) {
		if (command == null) {
			return null;
		}
		try {
			return (SAAReqCommand) SAAReqCommand.class.getField(command.name()).get(null);
		} catch (NoSuchFieldException e) {
			throw new IllegalArgumentException("The OV server has no SAA request command " + command, e);
		} catch (IllegalAccessException e) {
			throw new IllegalArgumentException("The OV server has no SAA request command " + command, e);
		}
	}

	/** The configuration mode as the OV SAA operation takes it (its name, upper case). */
	public static String convertToSAAConfigMode(String configMode) {
		return configMode == null ? null : configMode.trim().toUpperCase();
	}

	/** A MAC address without separators, lower case (00:E0:B1:01:02:03 gives 00e0b1010203). */
	public static String convertToShortMac(String mac) {
		return mac == null ? null : mac.replaceAll("[^0-9A-Fa-f]", "").toLowerCase();
	}

	public static SAAConfig convertToSAAConfig(SAAConfigVO vo) {
		return MAPPER.convertValue(vo, SAAConfig.class);
	}

	public static SAAConfigVO convertToSAAConfigVO(SAAConfig config) {
		return MAPPER.convertValue(config, SAAConfigVO.class);
	}

	public static SAAProfileVO convertToSAAProfileVO(SAAProfile profile) {
		return MAPPER.convertValue(profile, SAAProfileVO.class);
	}

	public static SAAProfileAssociationVO convertToSAAProfileAssociationVO(SAAProfileAssociation association) {
		SAAProfileAssociationVO vo = new SAAProfileAssociationVO();
		vo.setProperties(toMap(association));
		return vo;
	}

	public static SAAStatsVO convertToSAAStatsVO(SAAStats stats) {
		SAAStatsVO vo = new SAAStatsVO();
		vo.setProperties(toMap(stats));
		return vo;
	}

	public static SAAStatVO convertToSAAStatVO(SAAStat stat) {
		SAAStatVO vo = new SAAStatVO();
		vo.setProperties(toMap(stat));
		return vo;
	}

	/**
	 * The name of another SAA of the switch configured with the same end points (source and destination
	 * IP and MAC, same ISID and VLAN), or null if there is none.
	 */
	public static String checkExistedConfigParamsOfSAAConfig(SAAConfigVO configVO, List<SAAConfig> configured,
			SAAMacConfig macConfig) {
		if (configured == null) {
			return null;
		}
		SAAMacConfigVO mac = macConfig != null ? MAPPER.convertValue(macConfig, SAAMacConfigVO.class)
				: configVO.getSaaMacConfig();
		for (SAAConfig config : configured) {
			SAAConfigVO other = convertToSAAConfigVO(config);
			if (other.getSaaId() != null && other.getSaaId().equals(configVO.getSaaId())) {
				continue;
			}
			if (same(other.getSrcIp(), configVO.getSrcIp()) && same(other.getDstIp(), configVO.getDstIp())
					&& same(convertToShortMac(other.getSrcMac()), convertToShortMac(configVO.getSrcMac()))
					&& same(convertToShortMac(other.getDstMac()), convertToShortMac(configVO.getDstMac()))
					&& sameMac(other.getSaaMacConfig(), mac)) {
				return other.getName();
			}
		}
		return null;
	}

	/** The SAA default settings (the VO's set properties) to keep in the SAA global configuration. */
	public static Map<String, Object> buildSAADefaultMap(SAAConfigVO configVO) {
		Map<String, Object> map = MAPPER.convertValue(configVO, MAP_TYPE);
		map.values().removeAll(java.util.Collections.singleton(null));
		return map;
	}

	public static SAAConfigVO buildSAADefaultVOFromMap(Map<String, Object> defaults) {
		return MAPPER.convertValue(defaults, SAAConfigVO.class);
	}

	private static Map<String, Object> toMap(Object ovObject) {
		return MAPPER.convertValue(ovObject, MAP_TYPE);
	}

	private static boolean same(Object a, Object b) {
		return a == null ? b == null : a.equals(b);
	}

	private static boolean sameMac(SAAMacConfigVO a, SAAMacConfigVO b) {
		if (a == null || b == null) {
			return a == b;
		}
		return same(a.getIsid(), b.getIsid()) && same(a.getVlan(), b.getVlan());
	}
}
