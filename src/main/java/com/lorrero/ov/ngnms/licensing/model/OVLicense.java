package com.lorrero.ov.ngnms.licensing.model;

import java.io.Serializable;

import org.bson.types.ObjectId;
import org.springframework.data.annotation.Id;
import org.springframework.data.mongodb.core.mapping.Document;

/**
 * A licence installed on the OmniVista server: its product, key and the assets it counts.
 */
@Document(collection = OVLicense.COLLECTION)
public class OVLicense implements Serializable {

	private static final long serialVersionUID = 1L;

	static final String COLLECTION = "ovlicense";

	@Id
	private ObjectId instanceid;
	private String productId;
	private String licenseKey;
	private Object licenseAsset;

	public ObjectId getInstanceid() {
		return instanceid;
	}

	public void setInstanceid(ObjectId instanceid) {
		this.instanceid = instanceid;
	}

	public String getProductId() {
		return productId;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}

	public String getLicenseKey() {
		return licenseKey;
	}

	public void setLicenseKey(String licenseKey) {
		this.licenseKey = licenseKey;
	}

	/**
	 * @return the product specific asset of the licence, e.g. an {@link APLicenseAsset}
	 */
	public Object getLicenseAsset() {
		return licenseAsset;
	}

	public void setLicenseAsset(Object licenseAsset) {
		this.licenseAsset = licenseAsset;
	}
}
