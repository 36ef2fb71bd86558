package com.lorrero.ov.ngnms.saa.vo;

/** The OV server's SAA request commands (see SAAHelper.convertToSAAReqCommand). */
public enum SAAReqCommandVO {
	GET_SAA_MACCONFIG_FOR_SAA, GET_CONFIGURED_SAA_FOR_SWITCH, CLEAR_SAA_STATS_FOR_SAA, CLEAR_SAA_STATS_EXPIRE_FOR_SAA,
	IS_SAA_EXPIRED, PURGE_SAA_STATS_ALL, GET_SAA_STATS_INFO, CHANGE_SAA_LOCATION
}
