/*
 * Declares the license and device-count requests served to clients: reading core and VMM license
 * details, installing a new license key, and counting discovered devices. Each method takes a
 * request object, returns the matching response object and may throw a checked Exception.
 */
package com.lorrero.ov.ngnms.services.ovclient.sbi;

import com.lorrero.ov.ngnms.services.ovclient.discovery.DeviceCountFetchRequestObject;
import com.lorrero.ov.ngnms.services.ovclient.discovery.DeviceCountFetchResponseObject;
import com.lorrero.ov.ngnms.services.ovclient.license.CoreLicenseFetchRequestObject;
import com.lorrero.ov.ngnms.services.ovclient.license.CoreLicenseFetchResponseObject;
import com.lorrero.ov.ngnms.services.ovclient.license.RenewLicenseRequestObject;
import com.lorrero.ov.ngnms.services.ovclient.license.RenewLicenseResponseObject;
import com.lorrero.ov.ngnms.services.ovclient.license.VmmLicenseFetchRequestObject;
import com.lorrero.ov.ngnms.services.ovclient.license.VmmLicenseFetchResponseObject;

public interface LicenseOperations {
    public CoreLicenseFetchResponseObject getCoreLicenseDetails(
            CoreLicenseFetchRequestObject licObject) throws Exception;

    public VmmLicenseFetchResponseObject getVmmLicenseDetails(
    		VmmLicenseFetchRequestObject licObject) throws Exception;
    
    /**
     * The request names the product and carries the new license key to install.
     */
    public RenewLicenseResponseObject renewLicense(
            RenewLicenseRequestObject licObject) throws Exception;
    
    public DeviceCountFetchResponseObject getDeviceCount(
    		DeviceCountFetchRequestObject request) throws Exception;
}
