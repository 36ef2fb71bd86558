/*
 * Request to renew a license, naming the product (core or VMM) and carrying the new license key as
 * text.
 */
package com.lorrero.ov.ngnms.services.ovclient.license;

import com.lorrero.ov.ngnms.services.ovclient.beans.AbstractRequestObject;

public class RenewLicenseRequestObject extends AbstractRequestObject
{
	private static final long serialVersionUID = 1L;

	private ProductLicenses productID;
	private String licenseKey;

	public ProductLicenses getProductID()
	{
		return productID;
	}

	public void setProductID(ProductLicenses productID)
	{
		this.productID = productID;
	}

	public String getLicenseKey()
	{
		return licenseKey;
	}

	public void setLicenseKey(String licenseKey)
	{
		this.licenseKey = licenseKey;
	}

	/**
	 * Selects the product the key applies to; productID stays null until setProductID is called.
	 */
	public enum ProductLicenses
	{
		CORE_LICENSE, VMM_LICENSE
	}
}
