/*
 * Converts a trap descriptor from the ov SNMP server library into an NGSnmpTrapDescriptor by
 * reflection. The inherited convertToHClientObject is given two static tables: one naming the
 * getter to call on the source for a target field, and one pairing source field types with target
 * types.
 */
package com.lorrero.ov.ngnms.services.ovclient.sbi.traps;

import com.alcatel.ov1.snmp.server.SnmpTrapDescriptor;
import com.alcatel.ov1.snmp.server.SnmpVariable;
import com.alcatel.ov1.traps.shared.ImplTrapId;
import com.alcatel.ov1.traps.shared.TrapAbsorbedStatus;
import com.lorrero.ov.ngnms.logger.NGLogger;
import com.lorrero.ov.ngnms.services.ovclient.sbi.AbstractObjectConverterByReflection;
import com.lorrero.ov.ngnms.services.ovclient.traps.beans.NGSnmpTrapDescriptor;
import com.lorrero.ov.ngnms.services.ovclient.traps.beans.NGSnmpVariable;
import com.lorrero.ov.ngnms.services.ovclient.traps.beans.NGTrapAbsorbedStatus;
import com.lorrero.ov.ngnms.services.ovclient.traps.beans.NGTrapId;

import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TrapResponseConverter extends AbstractObjectConverterByReflection {

	private static final String CLASS_NAME = TrapResponseConverter.class
			.getSimpleName();

	private static Logger logger = LoggerFactory
			.getLogger(TrapResponseConverter.class.getSimpleName());

	/**
	 * Keys are NGSnmpTrapDescriptor field names, values the getter names called on the source; for
	 * example, the time field is filled from getUptime.
	 */
	static HashMap<String, String> ngTrapDescFldNameToOVObjMethodMap = new HashMap<String, String>();
	static {
		ngTrapDescFldNameToOVObjMethodMap.put("time", "getUptime");
		ngTrapDescFldNameToOVObjMethodMap.put("isAcknowledged", "isAcknowledged"); 
		ngTrapDescFldNameToOVObjMethodMap.put("isTrapLogged", "isTrapLogged"); 
	}

	/**
	 * Pairs each source field type with its target type. A String on the source side is paired
	 * with Long, so string-valued fields are converted, not copied.
	 */
	static HashMap<Class, Class> ovtoNgFldTypeConversions = new HashMap<Class, Class>();
	static {
		ovtoNgFldTypeConversions.put(SnmpVariable[].class,
				NGSnmpVariable[].class);
		ovtoNgFldTypeConversions.put(ImplTrapId.class, NGTrapId.class);
		ovtoNgFldTypeConversions.put(TrapAbsorbedStatus.class,
				NGTrapAbsorbedStatus.class);
		ovtoNgFldTypeConversions.put(String.class, Long.class);
	}

	/**
	 * Builds a fresh target on each call. Any reflection failure in the conversion reaches the
	 * caller as one of the declared exceptions.
	 */
	public static NGSnmpTrapDescriptor convertToOVClientObject(
			SnmpTrapDescriptor ovDesc) throws NoSuchMethodException,
			IllegalAccessException, InvocationTargetException,
			InstantiationException {
		final String Method_Name = CLASS_NAME + "::"
				+ "convertToOVClientObject():";
		NGLogger.debug(logger, Method_Name + "BEGIN");
		NGSnmpTrapDescriptor ngTrapDesc = new NGSnmpTrapDescriptor();
		convertToHClientObject(ovDesc, ngTrapDesc,
				ngTrapDescFldNameToOVObjMethodMap, ovtoNgFldTypeConversions);
		NGLogger.debug(logger, Method_Name + "ngTrapDesc:" + ngTrapDesc);
		NGLogger.debug(logger, Method_Name + "END");
		return ngTrapDesc;
	}
}
