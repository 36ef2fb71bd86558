/*
 * Listens for license add and update events and turns them into core-license renewals. Only a
 * license whose product id equals the first entry of ILicenseManager.PRODUCTS is forwarded, as a
 * CORE_LICENSE renewal carrying its key, through LicenseOperations. Events for any other product
 * are ignored.
 */
package com.lorrero.ov.ngnms.services.ovclient.sbi;

import com.alcatel.ov1.license.shared.ILicenseManager;
import com.lorrero.ov.ngnms.licensing.api.event.AbstractLicenseEventListener;
import com.lorrero.ov.ngnms.licensing.vo.OvLicenseVO;
import com.lorrero.ov.ngnms.services.ovclient.license.RenewLicenseRequestObject;
import com.lorrero.ov.ngnms.services.ovclient.license.RenewLicenseResponseObject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

public class OvCoreLicenseChangedListener extends AbstractLicenseEventListener {
    private static final Logger LOGGER = LoggerFactory.getLogger(OvCoreLicenseChangedListener.class);

    @Autowired
    private LicenseOperations licenseOperations;

    @Override
    public void onLicenseAdded(OvLicenseVO license) {
        updateCoreLicense(license);
    }

    @Override
    public void onLicenseUpdated(OvLicenseVO newLicense) {
        updateCoreLicense(newLicense);

    }

    /**
     * Shared by both events. Every exception, including a null license or a null response, is
     * caught and logged, so a failed renewal never reaches the event source.
     */
    private void updateCoreLicense(OvLicenseVO license) {
        try {
            // Only index 0 of PRODUCTS counts; a license for any other product does nothing.
            if (ILicenseManager.PRODUCTS[0].equals(license.getProductId())) {
                RenewLicenseRequestObject request = new RenewLicenseRequestObject();
                request.setProductID(RenewLicenseRequestObject.ProductLicenses.CORE_LICENSE);
                request.setLicenseKey(license.getLicenseKey());
                RenewLicenseResponseObject response = licenseOperations.renewLicense(request);
                // A status of 0 is logged as success and any other value as a failure. Nothing is
                // retried.
                if (response.getStatus() == 0) {
                    LOGGER.info("Trigger renew core license successfully: {}", license);
                } else {
                    LOGGER.error("Fail to trigger renew core license: {}", license);
                }
            }
        } catch (Exception e) {
            LOGGER.error("Exception while trigger renew core license", e);
        }
    }
}
