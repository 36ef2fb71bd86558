/* Stand-in for the OmniVista server client API: SAAReqCommand, the request commands of the SAA (service assurance agent) operation. */
package com.alcatel.ov1.ethoam.shared;

public enum SAAReqCommand {
	GET_SAA_MACCONFIG_FOR_SAA, GET_CONFIGURED_SAA_FOR_SWITCH, CLEAR_SAA_STATS_FOR_SAA, CLEAR_SAA_STATS_EXPIRE_FOR_SAA,
	IS_SAA_EXPIRED, PURGE_SAA_STATS_ALL, GET_SAA_STATS_INFO, CHANGE_SAA_LOCATION, REMOVE_SWITCH_FROM_DB
}
