/*
 * Response carrying a list of feature access records, null until set; the setter keeps the given
 * list as is.
 */
package com.lorrero.ov.ngnms.services.ovclient.usermgmt.beans;

import com.lorrero.ov.ngnms.services.ovclient.beans.AbstractResponseObject;

import java.util.List;

public class OVFeatureListResponse extends AbstractResponseObject
{
	private static final long serialVersionUID = 1L;

	private List<FeatureAccessBean> featureList;

	public OVFeatureListResponse()
	{
	}

	/**
	 * Hands the request id to the base response constructor.
	 */
	public OVFeatureListResponse(String uniqueRequestId)
	{
		super(uniqueRequestId);
	}

	public List<FeatureAccessBean> getFeatureList()
	{
		return featureList;
	}

	public void setFeatureList(List<FeatureAccessBean> featureList)
	{
		this.featureList = featureList;
	}

}
