/*
 * Bundles one profile association with its statistics so that a caller gets both as one
 * serializable object. The setters store the given references without copying or checking them, so
 * either may be null.
 */
package com.lorrero.ov.ngnms.saa.vo;

import java.io.Serializable;

/** The statistics of one SAA profile association. */
public class SAAStatForProfileVO implements Serializable {

	private static final long serialVersionUID = 1L;

	private SAAProfileAssociationVO saaProfileAssociationVO;
	private SAAStatsVO saaStatsVO;

	public SAAProfileAssociationVO getSaaProfileAssociationVO() {
		return saaProfileAssociationVO;
	}

	public void setSaaProfileAssociationVO(SAAProfileAssociationVO saaProfileAssociationVO) {
		this.saaProfileAssociationVO = saaProfileAssociationVO;
	}

	public SAAStatsVO getSaaStatsVO() {
		return saaStatsVO;
	}

	public void setSaaStatsVO(SAAStatsVO saaStatsVO) {
		this.saaStatsVO = saaStatsVO;
	}
}
