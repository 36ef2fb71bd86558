/*
 * Holds the notification system preferences returned for one request: trap limits and port,
 * several on/off trap options, and the email batching limits. Every value is a wrapper type
 * (Integer or Boolean), so each can be null when the response leaves it unset. Plain getter/setter
 * pairs store and return the values with no checks or conversion.
 */
package com.lorrero.ov.ngnms.services.ovclient.notification;

import com.lorrero.ov.ngnms.services.ovclient.beans.AbstractResponseObject;

public class GetNotificationSystemPreferenceResponseObject extends AbstractResponseObject
{
	private static final long serialVersionUID = 1L;

	/**
	 * Null means the value was not filled in. Unboxing any of these Integer or Boolean fields into
	 * an int or boolean throws NullPointerException, so callers must check first.
	 */
	private Integer maxTrapNumber;
	private Integer trapPort;
	private Boolean trapReplayPolling;
	private Boolean generateOVUpDownTraps;
	private Integer trapAbsorptionPeriod;
	private Boolean trapAbsorption;
	private Boolean wmaWIPSTraps;
	private Integer maxTrapsToEmail;
	private Integer maxTimeSecsToEmail;

	public GetNotificationSystemPreferenceResponseObject()
	{
	}

	/**
	 * Hands the request id to the parent constructor; the no-argument form leaves the id to the
	 * parent's default.
	 */
	public GetNotificationSystemPreferenceResponseObject(String uniqueRequestId)
	{
		super(uniqueRequestId);
	}

	public Integer getMaxTrapNumber()
	{
		return maxTrapNumber;
	}

	public void setMaxTrapNumber(Integer maxTrapNumber)
	{
		this.maxTrapNumber = maxTrapNumber;
	}

	public Integer getTrapPort()
	{
		return trapPort;
	}

	public void setTrapPort(Integer trapPort)
	{
		this.trapPort = trapPort;
	}

	/**
	 * Returns the Boolean object itself, which may be null. Test it with Boolean.TRUE.equals(...)
	 * rather than relying on auto-unboxing.
	 */
	public Boolean getTrapReplayPolling()
	{
		return trapReplayPolling;
	}

	public void setTrapReplayPolling(Boolean trapReplayPolling)
	{
		this.trapReplayPolling = trapReplayPolling;
	}

	public Boolean getGenerateOVUpDownTraps()
	{
		return generateOVUpDownTraps;
	}

	public void setGenerateOVUpDownTraps(Boolean generateOVUpDownTraps)
	{
		this.generateOVUpDownTraps = generateOVUpDownTraps;
	}

	public Integer getTrapAbsorptionPeriod()
	{
		return trapAbsorptionPeriod;
	}

	public void setTrapAbsorptionPeriod(Integer trapAbsorptionPeriod)
	{
		this.trapAbsorptionPeriod = trapAbsorptionPeriod;
	}

	public Boolean getTrapAbsorption()
	{
		return trapAbsorption;
	}

	public void setTrapAbsorption(Boolean trapAbsorption)
	{
		this.trapAbsorption = trapAbsorption;
	}

	public Boolean getWmaWIPSTraps()
	{
		return wmaWIPSTraps;
	}

	public void setWmaWIPSTraps(Boolean wmaWIPSTraps)
	{
		this.wmaWIPSTraps = wmaWIPSTraps;
	}

	public Integer getMaxTrapsToEmail()
	{
		return maxTrapsToEmail;
	}

	public void setMaxTrapsToEmail(Integer maxTrapsToEmail)
	{
		this.maxTrapsToEmail = maxTrapsToEmail;
	}

	public Integer getMaxTimeSecsToEmail()
	{
		return maxTimeSecsToEmail;
	}

	public void setMaxTimeSecsToEmail(Integer maxTimeSecsToEmail)
	{
		this.maxTimeSecsToEmail = maxTimeSecsToEmail;
	}

}
