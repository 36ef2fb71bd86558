/*
 * Pairs a feature name and type with the object types it applies to, kept as serializable
 * properties.
 */
package com.lorrero.ov.ngnms.services.ovclient.usermgmt.beans;

import com.lorrero.ov.ngnms.domain.model.usermgmt.ObjectTypeVO;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FeatureAccessBean implements Serializable
{
	private static final long serialVersionUID = 1L;

	private String feature;
	private String featureType;
	/**
	 * Starts empty and has no setter, so callers fill it through the live list the getter returns.
	 */
	private List<ObjectTypeVO> objectTypeList = new ArrayList<ObjectTypeVO>();

	public String getFeature()
	{
		return feature;
	}

	public void setFeature(String feature)
	{
		this.feature = feature;
	}

	public String getFeatureType()
	{
		return featureType;
	}

	public void setFeatureType(String featureType)
	{
		this.featureType = featureType;
	}

	public List<ObjectTypeVO> getObjectTypeList()
	{
		return objectTypeList;
	}

}
