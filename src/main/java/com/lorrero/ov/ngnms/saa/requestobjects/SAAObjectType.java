package com.lorrero.ov.ngnms.saa.requestobjects;

/** The SAA objects a request works on. */
public enum SAAObjectType {
	SAAConfig, SAAVMConfig, SAAProfile, SAAProfileAssociation, SAAPreSettings, SAAStatistic, SAAStatisticForProfile
}
