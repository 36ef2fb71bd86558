/*
 * Answers license and device-count requests using the remote license manager and the cached
 * discovery list. Each public method builds a response with the request's unique id, fills it with
 * the results and the session key, sets STATUS_SUCCESS and returns it. Any failure is logged and
 * replaced with a new Exception that holds only a fixed message. The license manager is looked up
 * lazily through ServiceFactory and kept in a field, which the license-string getters set before
 * other helpers read it, so call order matters. Device counts come from walking the cached
 * discovery items through optional filters, and the VM count comes from a server property request.
 */
package com.lorrero.ov.ngnms.services.ovclient.sbi;

import com.alcatel.ov1.guiframework.client.BuildInfo;
import com.alcatel.ov1.license.shared.ILicenseManager;
import com.alcatel.ov1.license.shared.LicenseDBRecord;
import com.alcatel.ov1.security.shared.User;
import com.alcatel.ov1.services.shared.ClientPropertyAdapter;
import com.alcatel.ov1.services.shared.ComponentDescriptor;
import com.alcatel.ov1.services.shared.DefaultTargetDescriptor;
import com.alcatel.ov1.services.shared.DiscoveryIterator;
import com.alcatel.ov1.services.shared.DiscoveryListItem;
import com.alcatel.ov1.services.shared.IVmCountProperties;
import com.alcatel.ov1.services.shared.ServiceFactory;
import com.alcatel.ov1.util.shared.ErrorHandlers;
import com.alcatel.ov1.util.shared.IDiscoveryItemFilter;
import com.lorrero.ov.ngnms.logger.NGLogger;
import com.lorrero.ov.ngnms.services.ovclient.discovery.AosDeviceFilter;
import com.lorrero.ov.ngnms.services.ovclient.discovery.DeviceCountFetchRequestObject;
import com.lorrero.ov.ngnms.services.ovclient.discovery.DeviceCountFetchResponseObject;
import com.lorrero.ov.ngnms.services.ovclient.discovery.ThirdPartyDeviceFilter;
import com.lorrero.ov.ngnms.services.ovclient.license.CoreLicenseFetchRequestObject;
import com.lorrero.ov.ngnms.services.ovclient.license.CoreLicenseFetchResponseObject;
import com.lorrero.ov.ngnms.services.ovclient.license.RenewLicenseRequestObject;
import com.lorrero.ov.ngnms.services.ovclient.license.RenewLicenseResponseObject;
import com.lorrero.ov.ngnms.services.ovclient.license.VmmLicenseFetchRequestObject;
import com.lorrero.ov.ngnms.services.ovclient.license.VmmLicenseFetchResponseObject;
import com.lorrero.ov.ngnms.services.ovclient.license.beans.CoreLicenseBean;
import com.lorrero.ov.ngnms.services.ovclient.license.beans.VmmLicenseBean;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class LicenseOperationsImpl implements LicenseOperations {
	/**
	 * These are response status codes. Only STATUS_SUCCESS is ever set here, because failures end
	 * in an exception instead of a response.
	 */
	static final int STATUS_SUCCESS = 0;
	static final int STATUS_FAIL = 1;
	private ILicenseManager licenseManager = null;
	private static Logger logger = LoggerFactory
			.getLogger("LicenseOperationsImpl");
	/**
	 * Build revision, compared by prefix with a license's version in isProductLicenseValid.
	 */
	final static String OMNIVISTA_VERSION = (new BuildInfo()).getRevision();

	/**
	 * Product IDs are picked by fixed position in ILicenseManager.PRODUCTS and passed to
	 * updateLicense as the product to update.
	 */
	final static String CORE_PRODUCT_ID_STRING = ILicenseManager.PRODUCTS[0];
	final static String VMM_PRODUCT_ID_STRING = ILicenseManager.PRODUCTS[7];

	@Override
	public CoreLicenseFetchResponseObject getCoreLicenseDetails(
			final CoreLicenseFetchRequestObject reqObject) throws Exception {

		CoreLicenseFetchResponseObject response = new CoreLicenseFetchResponseObject(
				reqObject.getUniqueRequestId());
		
		NGLogger.debug(logger, "getCoreLicenseDetails() ->");
		try {
			final CoreLicenseBean licDetails = fetchCoreLicense();
			response.setSessionKey(reqObject.getSessionKey());
			response.setLicense(licDetails);
			response.setStatus(STATUS_SUCCESS);
		} catch (Exception e) {
			NGLogger.error(logger, "getCoreLicenseDetails Error", e);
			// The original exception reaches only the log, and the caller gets just this message.
			throw new Exception(
					"getCoreLicenseDetailse - Error encountered while fetching core license details");
		}
		NGLogger.debug(logger, "getCoreLicenseDetails() <-");
		return response;
	}
	
	@Override
	public VmmLicenseFetchResponseObject getVmmLicenseDetails(
			final VmmLicenseFetchRequestObject reqObject) throws Exception {

		VmmLicenseFetchResponseObject response = new VmmLicenseFetchResponseObject(
				reqObject.getUniqueRequestId());
		NGLogger.debug(logger, "getCoreLicenseDetails() ->");
		try {
			final VmmLicenseBean licDetails = fetchVmmLicense();
			response.setSessionKey(reqObject.getSessionKey());
			response.setLicense(licDetails);
			response.setStatus(STATUS_SUCCESS);
		} catch (Exception e) {
			NGLogger.error(logger, "getCoreLicenseDetails Error", e);
			throw new Exception(
					"getCoreLicenseDetails - Error encountered while fetching vmm license details");
		}
		NGLogger.debug(logger, "getCoreLicenseDetails() <-");
		return response;
	}

	@Override
	public RenewLicenseResponseObject renewLicense(
            final RenewLicenseRequestObject reqObject) throws Exception {

		RenewLicenseResponseObject response = new RenewLicenseResponseObject(
				reqObject.getUniqueRequestId());
		NGLogger.debug(logger, "renewLicense() ->");
		try {
			String newLicense = reqObject.getLicenseKey();
			String productId = CORE_PRODUCT_ID_STRING;
			// If the product ID matches neither case, the core product ID and an empty current
			// license are used. A null product ID throws in the switch and ends in the catch
			// below.
			String license = "";
			switch (reqObject.getProductID()) {
			case CORE_LICENSE:
				license = getCurCoreLicenseStr();
				productId = CORE_PRODUCT_ID_STRING;
				break;
			case VMM_LICENSE:
				productId = VMM_PRODUCT_ID_STRING;
				license = getCurVmmLicenseStr();
				break;
			default:
				break;
			}
			updateExistingLicense(productId, newLicense, license);
			response.setSessionKey(reqObject.getSessionKey());
			response.setStatus(STATUS_SUCCESS);
		} catch (Exception e) {
			NGLogger.error(logger, "renewLicense Error", e);
			throw new Exception(
					"renewLicense - Error encountered while fetching license update");
		}
		NGLogger.debug(logger, "renewLicense() <-");
		return response;
	}
	
	private CoreLicenseBean fetchCoreLicense() throws Exception {		
		// getCurCoreLicenseStr sets the licenseManager field that the next calls use. It returns
		// null when no core license is stored or the lookup fails. If the lookup failed, the field
		// keeps its earlier value, which is null on a first call, so the next line throws and ends
		// in getCoreLicenseDetails' generic exception.
		String licenseString = getCurCoreLicenseStr();
		String licenseVersion = licenseManager.getLicenseVersion(licenseString);
		String expDate = licenseManager.getExpirationDate(licenseString);
		String licenseType = licenseManager.getLicenseType(licenseString);
		int maxDevCnt = licenseManager.getMaxDiscItemsAllowed(licenseString);
		// Counts of 100000 or more are shown as Unlimited, so 100000 gives "Unlimited" and 250
		// gives "250", while the numeric field keeps the raw count.
		String maxDevCntStr = (maxDevCnt >= 100000) ? "Unlimited"
				: String.valueOf(maxDevCnt);

		CoreLicenseBean coreLic = new CoreLicenseBean();
		coreLic.setLicenseString(licenseString);
		coreLic.setLicenseVersion(licenseVersion);
		coreLic.setExpiryDate(expDate);
		coreLic.setLicenseType(licenseType);
		coreLic.setMaxDeviceCount(maxDevCnt);
		coreLic.setMaxDeviceCountString(maxDevCntStr);
		
		coreLic.setExistingDeviceCount(getUsedDeviceCount());
		return coreLic;
	}

	// Always reports 0 used devices
	private int getUsedDeviceCount() {
		// With a null filter, countDiscoveryItems counts every cached discovery item, so this is
		// the total size of the cached list.
		return countDiscoveryItems(null);
	}

	/**
	 * Synchronized so that concurrent first calls do a single lookup. After a success the same
	 * manager is reused, and a failed lookup leaves the field null so it is tried again on the
	 * next call.
	 */
	private synchronized ILicenseManager getRemoteLicenseManager()
			throws Exception {
		if (licenseManager == null) {
			licenseManager = ServiceFactory.instance()
					.getLicenseRemoteOperations();
		}
		return licenseManager;
	}

	private String getCurCoreLicenseStr() {
		try {
			// Assigning the result back to the field is what later helpers such as
			// fetchCoreLicense rely on.
			licenseManager = getRemoteLicenseManager();
			LicenseDBRecord licenseRecord = licenseManager.getCoreLicense();
			if (licenseRecord == null) {
				return null;
			}
			return licenseRecord.getLicenseString();
		} catch (Exception ex) {
			NGLogger.error(logger, "getCurCoreLicenseStr()", ex);
		}
		return null;
	}

	private String getCurVmmLicenseStr() {
		try {
			licenseManager = getRemoteLicenseManager();
			LicenseDBRecord licenseRecord = licenseManager.getVmmLicense();
			if (licenseRecord == null) {
				return null;
			}
			return licenseRecord.getLicenseString();
		} catch (Exception ex) {
			NGLogger.error(logger, "getCurVmmLicenseStr()", ex);
		}
		return null;
	}

		
	
	private VmmLicenseBean fetchVmmLicense() throws Exception {
		// Unlike fetchCoreLicense, this method gets the manager itself before reading the VMM
		// license string.
		licenseManager = getRemoteLicenseManager();
		String licenseString = getCurVmmLicenseStr();
		String licenseVersion = licenseManager.getLicenseVersion(licenseString);
		String expDate = licenseManager.getExpirationDate(licenseString);
		String licenseType = licenseManager.getLicenseType(licenseString);
		int maxVmCnt = 0;
		int maxVmSvrCnt = 0;
		// The maximum counts come from the manager's current values, not from the license string.
		maxVmCnt = licenseManager.getCurrentMaxVmCount();
		maxVmSvrCnt = licenseManager.getCurrentMaxVmServerCount();
	
		VmmLicenseBean vmmLic = new VmmLicenseBean();
		vmmLic.setLicenseString(licenseString);
		vmmLic.setLicenseVersion(licenseVersion);
		vmmLic.setExpiryDate(expDate);

		vmmLic.setLicenseType(licenseType);
		vmmLic.setMaxVmmCount(maxVmCnt);
		vmmLic.setMaxVmServerCount(maxVmSvrCnt);
		int curVmCount = getCurVmCountFromServer();

		vmmLic.setExistingVmCount(curVmCount);
		return vmmLic;
	}

	/**
	 * Asks the server for the current VM count through a property adapter: it connects, sets
	 * Action to CMD_GET_VM_COUNT, applies, then reads Result. An exception stored in Result is
	 * rethrown so it takes the same path as connection errors: the user is notified and 0 is
	 * returned. A result of 0 can therefore mean either no VMs or a failed query.
	 */
	private Integer getCurVmCountFromServer() {
		Integer curVmCount = 0;
		ClientPropertyAdapter cpa = null;
		try {
			User user = ServiceFactory.instance().getLoginSession().getUser();
			cpa = new ClientPropertyAdapter(user, "shared/GetVmCount",
					new DefaultTargetDescriptor());
			cpa.connect();
			cpa.getComponent("Action").setValue(
					IVmCountProperties.CMD_GET_VM_COUNT);
			cpa.apply();
			ComponentDescriptor comp = cpa.getComponent("Result");
			Exception ex = comp.getException();
			if (ex != null)
				throw ex;
			curVmCount = (Integer) comp.getValue();
			return curVmCount;
		} catch (Exception ex) {
			ErrorHandlers.current().notifyUser("Cannot Connect to Server Property", ex);
		} finally {
			// The adapter is disposed whether or not the query succeeded, and errors from dispose
			// are ignored.
			if (cpa != null) {
				try {
					cpa.dispose();
				} catch (Exception e) {
				}
				cpa = null;
			}
		}
		return 0;
	}

	private void updateExistingLicense(String productIDString,
			String newLicenseString, String existingLicense) throws Exception {
		licenseManager = getRemoteLicenseManager();
		licenseManager.updateLicense(productIDString, newLicenseString);
	}

	/**
	 * A license is valid for a product only if the manager accepts it, its product ID equals the
	 * given one, it is not expired, and the build revision starts with its version. For example,
	 * revision 4.5.2 accepts version 4.5 but not 4.6. Any exception notifies the user and yields
	 * false.
	 */
	private boolean isProductLicenseValid(String productIDString,
			String licenseString) {
		try {
			ILicenseManager licenseManager = getRemoteLicenseManager();
			if (!licenseManager.isValidLicense(licenseString))
				return false;
			String licenseVer = licenseManager
					.getLicenseVersion(licenseString);
			String keyProdIDString = licenseManager
					.getProductIDString(licenseString);
			if (!(productIDString.equals(keyProdIDString)))
				return false;
			else if (licenseManager
					.isLicenseExpired(licenseString))
				return false;
			else if (!OMNIVISTA_VERSION.startsWith(licenseVer))
				return false;
			else
				return true;
		} catch (Exception ex) {
			ErrorHandlers.current().notifyUser( ex);
		}
		return false;
	}

	@Override
	public DeviceCountFetchResponseObject getDeviceCount(DeviceCountFetchRequestObject request) throws Exception {
		DeviceCountFetchResponseObject response = new DeviceCountFetchResponseObject(request.getUniqueRequestId());
		NGLogger.debug(logger, "getDeviceCount() ->");
		try {
			// The counts are gathered one after another. The discovery counts return what they
			// reached on error and the VM count returns 0, so only failures outside these helpers
			// reach the catch.
			response.setExistingDeviceCount(getUsedDeviceCount());
			int curVmCount = getCurVmCountFromServer();
			response.setVmDeviceCount(curVmCount);
			response.setThirdPartyDeviceCount(get3rdPartyDeviceCount());
			response.setAosDeviceCount(getAosDeviceCount());
			response.setSessionKey(request.getSessionKey());
			response.setStatus(STATUS_SUCCESS);
		} catch (Exception e) {
			NGLogger.error(logger, "getDeviceCount Error", e);
			throw new Exception(
					"getDeviceCount - Error encountered while get device count");
		}
		NGLogger.debug(logger, "getDeviceCount() <-");
		return response;
	}

	private int get3rdPartyDeviceCount() {
		return countDiscoveryItems(new ThirdPartyDeviceFilter());
	}

	private int getAosDeviceCount() {
		return countDiscoveryItems(new AosDeviceFilter());
	}

	/** The number of items of the OV discovery list that the filter matches (all of them without one). */
	private int countDiscoveryItems(IDiscoveryItemFilter filter) {
		int count = 0;
		try {
			// The whole cached discovery list is walked once per call, so each count costs a full
			// pass. On an exception the count reached so far is returned.
			DiscoveryIterator discIter = ServiceFactory.instance().getDiscoveryOperations().getCachedDiscoveryItems(null);
			while (discIter.hasNext()) {
				DiscoveryListItem item = discIter.next();
				if (filter == null || filter.matchFilter(item)) {
					count++;
				}
			}
		} catch (Exception ex) {
			NGLogger.error(logger, "countDiscoveryItems()", ex);
		}
		return count;
	}
}
