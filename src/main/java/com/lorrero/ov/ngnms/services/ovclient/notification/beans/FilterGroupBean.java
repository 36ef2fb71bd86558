/*
 * Node of a filter tree. It holds a list of FilterConditionsBean conditions, a list of nested
 * FilterGroupBean groups and an isAll flag, so groups can nest to any depth.
 */
package com.lorrero.ov.ngnms.services.ovclient.notification.beans;

import java.io.Serializable;
import java.util.List;

public class FilterGroupBean implements Serializable
{
	private static final long serialVersionUID = 1L;

	private boolean isAll;
	private List<FilterConditionsBean> conditions;
	private List<FilterGroupBean> groups;

	/**
	 * Named getIsAll, so JavaBeans tools see the property "isAll"; it defaults to false.
	 */
	public boolean getIsAll()
	{
		return isAll;
	}

	public void setIsAll(boolean isAll)
	{
		this.isAll = isAll;
	}

	public List<FilterConditionsBean> getConditions()
	{
		return conditions;
	}

	public void setConditions(List<FilterConditionsBean> conditions)
	{
		this.conditions = conditions;
	}

	public List<FilterGroupBean> getGroups()
	{
		return groups;
	}

	public void setGroups(List<FilterGroupBean> groups)
	{
		this.groups = groups;
	}

}
