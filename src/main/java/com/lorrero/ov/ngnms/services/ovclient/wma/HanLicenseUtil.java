package com.lorrero.ov.ngnms.services.ovclient.wma;

import com.alcatel.ov1.license.shared.ILicenseManager;
import com.alcatel.ov1.license.shared.LicenseChecker;
import com.lorrero.ov.ngnms.licensing.api.LicenseException;
import com.lorrero.ov.ngnms.licensing.model.APLicenseAsset;
import com.lorrero.ov.ngnms.licensing.model.LicenseAssetObject;
import com.lorrero.ov.ngnms.licensing.model.OVLicense;
import com.lorrero.ov.ngnms.licensing.model.repository.OVLicenseRepository;
import com.lorrero.ov.ngnms.licensing.util.LicenseUtils;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * Tracks and updates the HAP device count held by the HAP license.
 * 
 */
public class HanLicenseUtil {

    static private enum LicenseAction {
        CLAIM,
        RECLAIM
    }
	private final static Logger LOGGER = LoggerFactory.getLogger(HanLicenseUtil.class);

    @Autowired
    private OVLicenseRepository ovLicenseRepository;

    @Autowired
    private LicenseUtils licenseUtils;

	/**
	 * apLicenseCount is read from the database only while it is still null. After that the
	 * in-memory value is authoritative and gets written back. apLicenseMaxCount is reloaded on
	 * every updateCachedCount call.
	 */
	private volatile AtomicInteger apLicenseCount; // HAP devices
	private volatile AtomicInteger apLicenseMaxCount; // HAP devices 

	public OVLicense getHapLicense() {
	    // The HAP license is looked up by index 9 of ILicenseManager.PRODUCTS. updateCachedCount
	    // uses the same index, so the two must stay in step. Only the first matching record is
	    // used.
	    String productId = ILicenseManager.PRODUCTS[9];
	    List<OVLicense> hapLicenses = ovLicenseRepository.findByProductId(productId);
	    if (!hapLicenses.isEmpty()) {
	        return hapLicenses.get(0);
	    }
	    return null;
	}

	/**
	 * Answers from the cached counter. It is true only once updateCachedCount has loaded a count
	 * in this instance.
	 */
	public boolean hasHapLicense() {
	    getHapLicense();
	    return apLicenseCount != null;
	}
	
	/**
	 * Checks whether adding one HAP device will be possible without exceeding the amount allowed by the license.
	 * In order to avoid locking the license repository for each check, the current number of devices is cached.
	 * <p>
	 * This method is assumed to be called as a preliminary step before adding HAP devices.
	 * 
	 * @return whether adding a HAP device is possible 
	 * @throws LicenseException 
	 */
    public boolean isHanLicenseCountPermits() throws LicenseException {
        return isHanLicenseCountPermits(1);
    }

	/**
	 * Checks whether adding more HAP devices will be possible without exceeding the amount allowed by the license.
	 * In order to avoid locking the license repository for each check, the current number of devices is cached.
	 * <p>
	 * This method is assumed to be called as a preliminary step before adding HAP devices.
	 * 
	 * @param number - how many devices are about to be added
	 * @return whether adding the devices is possible 
	 * @throws LicenseException 
	 */
	public boolean isHanLicenseCountPermits(int number) throws LicenseException {
		try {
			updateCachedCount();
			return hasEnoughLicenseCount(number);
		} catch (Exception e) {
			LOGGER.error("Cannot acquire the permit to perform consume license action", e);
			throw new LicenseException("Could not consume license");
		}
	}

	/**
	 * Get current HAP devices count from DB.
	 * @throws LicenseException 
	 */
	private void updateCachedCount() throws LicenseException {
	    String productId = ILicenseManager.PRODUCTS[9];
	    List<OVLicense> hapLicenses = ovLicenseRepository.findByProductId(productId);
	    // With no license record nothing is loaded or validated, and the counters keep their
	    // previous values, or null.
	    if (!hapLicenses.isEmpty()) {
	        OVLicense hapLicense = hapLicenses.get(0);
	        assertValidLicense(hapLicense);
	        if (apLicenseCount == null) {
	            apLicenseCount = new AtomicInteger(getHapDeviceAssetObject(hapLicense).getCurrentCount());
	        } 
	        apLicenseMaxCount = new AtomicInteger(getHapDeviceAssetObject(hapLicense).getMaxCount());
	    }
	}

	/**
	 *  Checks if requested number of devices can be added.
	 * 
	 * @param number
	 * @return whether the number of devices can be added
	 */
    protected boolean hasEnoughLicenseCount(int number) {
        // For example, max 10 and current 8 give 2 available. A request for 2 passes (0 >= 0), and
        // a request for 3 fails.
        return getAvailableCount() - number >= 0;
    }

	/**
	 *  Gets the available number of devices.
	 * 
	 * @return available number of devices 
	 */
    protected int getAvailableCount() {
        return apLicenseMaxCount.get() - apLicenseCount.get();
    }

	/**
	 * Determines how much license will be decreased after adding HAP a HAP device.
	 * This method is assumed to be called as soon as possible after the successful addition of the device.
	 * 
	 * @throws LicenseException - if attempt is made to exceed license limitations
	 */
	public void consumeLicense() throws LicenseException{
	    consumeLicense(1);
	}

   /**
     * Determines how much license will be decreased after adding HAP devices.
     * This method is assumed to be called as soon as possible after the successful addition of devices.
     * 
     * @param number
     * @throws LicenseException - if attempt is made to exceed license limitations
     */
    public void consumeLicense(int number) throws LicenseException {
        try {
            updateCachedCount();
            //check if there is room left for the requested devices
            Integer availableCount = getAvailableCount();
            if (availableCount < number) {
                throw new LicenseException("You have exceeded the number of HAP devices allowed by the license");
            }

            // The in-memory count is raised before it is persisted. If updateLicense fails, it
            // rolls the increment back.
            updateCount(number);
            updateLicense(LicenseAction.CLAIM, number);
        } catch (Exception e) {
            LOGGER.error("Cannot acquire the permit to perform consume license action", e);
            throw new LicenseException("Could not consume license");
        }
    }

	/**
	 * Update the license in the mongo database.
	 *
	 * @throws LicenseException if the update operation fails
	 */
    protected void updateLicense(LicenseAction action, int number) throws LicenseException{
		try {
			// LOCK The counter while updating it to the database to avoid race condition
			synchronized (this) {
				LOGGER.info("Going to update license. Current count: {}", apLicenseCount.get());
				ovLicenseRepository.updateAPLicenseCount(apLicenseCount.get());
			}
		} catch (Exception e) {
			LOGGER.error("Could not update AP license", e);

			//roll back
			if (action != null) {
			    rollback(action, number);
			    LOGGER.info("Rollback failed action {}, current count {}", action.toString(), apLicenseCount.get());
			}
			throw new LicenseException("Could not update AP license");
		}
	}

    private void rollback(LicenseAction action, int number) {
        // Each branch undoes the matching change: CLAIM had added number, and RECLAIM had
        // subtracted it.
        switch (action) {
            case CLAIM:
                updateCount(-number);
                break;
            case RECLAIM:
                updateCount(number);
                break;
            default:
                break;
        }
    }

    protected LicenseAssetObject getHapDeviceAssetObject(OVLicense hapLicense) {
        APLicenseAsset hapLicenseAsset = (APLicenseAsset) hapLicense.getLicenseAsset();
        LicenseAssetObject hapDeviceAsset = hapLicenseAsset.getAPDeviceAsset();
        return hapDeviceAsset;
    }
	
	/**
	 * Determines how the number of HAP device is increased after removal of HAP device(s).
	 * This method is assumed to be called as soon as possible after the successful deletion of the device.
	 * 
	 * @throws LicenseException - if attempt is made to exceed license limitations
	 */
    public void reclaimLicense() throws LicenseException {
        reclaimLicense(1);
    }

	/**
	 * Determines how the number of HAP device is increased after removal of HAP device(s).
	 * This method is assumed to be called as soon as possible after the successful deletion of the device(s).
	 * 
	 * @param number
	 * @throws LicenseException - if attempt is made to exceed license limitations
	 */
    public void reclaimLicense(int number) throws LicenseException{
        try {
            updateCachedCount();
            // For example, current 3 and number 5 give -2, which is rejected before anything
            // changes.
            int currentCount = apLicenseCount.get()-number;
            if (currentCount < 0) {
                throw new LicenseException("Something wrong with the logic here, license count < 0....");
            }
            updateCount(-number);
            updateLicense(LicenseAction.RECLAIM, number);
        } catch (Exception e) {
            LOGGER.error("Unexpected exception", e);
            throw new LicenseException("Could not reclaim license");
        }
    }

    /**
     * The get and set run as a single step only because this method is synchronized. AtomicInteger
     * alone does not make the pair atomic.
     */
    private synchronized void updateCount(int increment) {
        apLicenseCount.set(apLicenseCount.get() + increment);
    }

	/**
	 * Assert the aplicense is valid.
	 *
	 * @param hapLicense the HAP license to assert validity of.
	 * @throws LicenseException if the license is not found, the license key is invalid
	 *                          or the license is expired.
	 */
    public void assertValidLicense(OVLicense hapLicense) throws LicenseException {
		// Checks run in order: presence, key validity, then expiry. validateLicense applies the
		// same checks but logs and returns false instead of throwing.
		if (hapLicense == null) {
			throw new LicenseException("Could not find AP license");
		} else if (!licenseUtils.isValidLicense(hapLicense.getLicenseKey())) {
			throw new LicenseException("AP license is invalid");
		} else if (LicenseChecker.isLicenseKeyExpired(hapLicense.getLicenseKey())) {
			throw new LicenseException("AP license is expired");
		}
	}

    public boolean validateLicense(OVLicense hapLicense) throws LicenseException {
        if (hapLicense == null) {
            LOGGER.warn("Could not find AP license");
            return false;
        } else if (!licenseUtils.isValidLicense(hapLicense.getLicenseKey())) {
            LOGGER.warn("AP license is invalid");
            return false;
        } else if (LicenseChecker.isLicenseKeyExpired(hapLicense.getLicenseKey())) {
            LOGGER.warn("AP license is expired");
            return false;
        } else {
            return true;
        }
    }

	/**
	 * Assert the aplicense is valid - but with no license expiration check.
	 *
	 * @param hapLicense the HAP license to assert validity of.
	 * @throws LicenseException if the license is not found or the license key is invalid.
	 */
	public void assertValidLicenseNoLicenseExpirationCheck(OVLicense hapLicense) throws LicenseException {
		if (hapLicense == null) {
			throw new LicenseException("Could not find AP license");
		} else if (!licenseUtils.isValidLicense(hapLicense.getLicenseKey())) {
			throw new LicenseException("AP license is invalid");
		}
	}
}
