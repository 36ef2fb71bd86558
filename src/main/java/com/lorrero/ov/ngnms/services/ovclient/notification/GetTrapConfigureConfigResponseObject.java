/*
 * Groups the configured-trap state for one request into four slots: three ConfiguredTrapsBean
 * values for os7x, os62xx and bop, and one HANConfiguredTrapsBean for han. The han slot's type
 * targets a list of apGroups rather than a single IP address string. Each slot is a single bean,
 * not a list, and any slot may be null if never set.
 */
package com.lorrero.ov.ngnms.services.ovclient.notification;

import com.lorrero.ov.ngnms.services.ovclient.beans.AbstractResponseObject;
import com.lorrero.ov.ngnms.services.ovclient.notification.beans.ConfiguredTrapsBean;
import com.lorrero.ov.ngnms.services.ovclient.notification.beans.HANConfiguredTrapsBean;

public class GetTrapConfigureConfigResponseObject extends AbstractResponseObject
{
	private static final long serialVersionUID = 1L;

	private ConfiguredTrapsBean os7xTraps;
	private ConfiguredTrapsBean os62xxTraps;
	private ConfiguredTrapsBean bopTraps;
	/**
	 * Typed differently from the other three slots, so code that sets or reads it must handle
	 * HANConfiguredTrapsBean rather than ConfiguredTrapsBean.
	 */
	private HANConfiguredTrapsBean hanTraps;

	public GetTrapConfigureConfigResponseObject()
	{
	}

	public GetTrapConfigureConfigResponseObject(String uniqueRequestId)
	{
		super(uniqueRequestId);
	}

	public ConfiguredTrapsBean getOs7xTraps()
	{
		return os7xTraps;
	}

	public void setOs7xTraps(ConfiguredTrapsBean os7xTraps)
	{
		this.os7xTraps = os7xTraps;
	}

	public ConfiguredTrapsBean getOs62xxTraps()
	{
		return os62xxTraps;
	}

	public void setOs62xxTraps(ConfiguredTrapsBean os62xxTraps)
	{
		this.os62xxTraps = os62xxTraps;
	}

	public ConfiguredTrapsBean getBopTraps()
	{
		return bopTraps;
	}

	public void setBopTraps(ConfiguredTrapsBean bopTraps)
	{
		this.bopTraps = bopTraps;
	}

	public HANConfiguredTrapsBean getHanTraps()
	{
		return hanTraps;
	}

	public void setHanTraps(HANConfiguredTrapsBean hanTraps)
	{
		this.hanTraps = hanTraps;
	}

}
