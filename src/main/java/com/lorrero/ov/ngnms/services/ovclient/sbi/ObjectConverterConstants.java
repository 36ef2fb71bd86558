/*
 * Maps each OV class name to its own table of field name to the method whose result is used for
 * that field. Two classes are registered when the class loads.
 */
package com.lorrero.ov.ngnms.services.ovclient.sbi;

import com.alcatel.ov1.snmp.server.SnmpVariable;
import com.alcatel.ov1.traps.shared.ImplTrapId;

import java.util.HashMap;

public class ObjectConverterConstants {
	
	/**
	 * The values are raw HashMaps, so reading an inner String-to-String table needs a cast.
	 */
	public static HashMap<String, HashMap> ovToHCFldMethodMap = new HashMap<String, HashMap>();
	
	static {
		// Server Trap object specific custom serializer mappings between ovClass and HC				
		HashMap ovFldMap = new HashMap<String, String>();
		ovFldMap.put("oidString","getOIDString");
		ovToHCFldMethodMap.put(SnmpVariable.class.getName(), ovFldMap);
		
		ovFldMap = new HashMap<String, String>();
		ovFldMap.put("trapId","toString");
		ovToHCFldMethodMap.put(ImplTrapId.class.getName(), ovFldMap);
	}
	
}
