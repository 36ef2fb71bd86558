package com.lorrero.ov.ngnms.services.ovclient.beans;

/**
 * Sent back in place of the answer when a request could not be processed.
 */
public class OVFaultResponse extends AbstractResponseObject
{
	private static final long serialVersionUID = 1L;

	private String errorDescription;
	private String errorKey;

	public String getErrorDescription()
	{
		return errorDescription;
	}

	public void setErrorDescription(String errorDescription)
	{
		this.errorDescription = errorDescription;
	}

	public String getErrorKey()
	{
		return errorKey;
	}

	public void setErrorKey(String errorKey)
	{
		this.errorKey = errorKey;
	}
}
