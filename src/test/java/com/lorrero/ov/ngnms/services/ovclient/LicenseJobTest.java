/*
 * Drives ovclient's licence queue through OVClientTestSupport.request, the way an NG service
 * would. A core-licence fetch and a device-count fetch are checked for their echoed ids and their
 * empty licence data. Items are then added to and removed from the shared discovery operations to
 * watch the counts move, and a renewal is expected to come back as a fault. Counts are compared as
 * differences from an earlier answer, so the test does not depend on how many devices were listed
 * before it ran.
 */
package com.lorrero.ov.ngnms.services.ovclient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.alcatel.ov1.services.shared.DiscoveryListItem;
import com.alcatel.ov1.services.shared.DiscoveryOperations;
import com.alcatel.ov1.services.shared.ServiceFactory;
import com.lorrero.ov.ngnms.services.ovclient.beans.OVFaultResponse;
import com.lorrero.ov.ngnms.services.ovclient.discovery.DeviceCountFetchRequestObject;
import com.lorrero.ov.ngnms.services.ovclient.discovery.DeviceCountFetchResponseObject;
import com.lorrero.ov.ngnms.services.ovclient.license.CoreLicenseFetchRequestObject;
import com.lorrero.ov.ngnms.services.ovclient.license.CoreLicenseFetchResponseObject;
import com.lorrero.ov.ngnms.services.ovclient.license.RenewLicenseRequestObject;
import com.lorrero.ov.ngnms.services.ovclient.license.beans.CoreLicenseBean;

/**
 * Licence requests as the NG services send them on ovclient's licence queue. The OV server (stand-in) holds no
 * licence, tracks no virtual machine and refuses every renewal. Device counts follow its discovery list.
 */
public class LicenseJobTest {

	/**
	 * Every request in this class goes to this one queue; each answer is cast to the response
	 * class that matches the request sent.
	 */
	private static final String QUEUE = "OVLicenseServiceQueue";

	@Test
	public void reportsNoLicenceAndRefusesRenewal() throws Exception {
		// The id and session key are set so the answer can be checked to carry both back
		// unchanged.
		CoreLicenseFetchRequestObject core = new CoreLicenseFetchRequestObject();
		core.setUniqueRequestId("core-1");
		core.setSessionKey("session-1");
		CoreLicenseFetchResponseObject coreAnswer = (CoreLicenseFetchResponseObject) OVClientTestSupport.request(QUEUE,
				core);
		assertEquals("core-1", coreAnswer.getUniqueRequestId());
		assertEquals("session-1", coreAnswer.getSessionKey());
		assertEquals(0, coreAnswer.getStatus());
		CoreLicenseBean licence = coreAnswer.getLicense();
		assertNull(licence.getLicenseString());
		assertNull(licence.getExpiryDate());
		assertEquals(0, licence.getMaxDeviceCount());
		assertEquals("0", licence.getMaxDeviceCountString());

		// Only the id is set on the count request, and only the id is checked to come back.
		DeviceCountFetchRequestObject count = new DeviceCountFetchRequestObject();
		count.setUniqueRequestId("count-1");
		DeviceCountFetchResponseObject countAnswer = (DeviceCountFetchResponseObject) OVClientTestSupport
				.request(QUEUE, count);
		assertEquals("count-1", countAnswer.getUniqueRequestId());
		assertEquals(0, countAnswer.getStatus());
		assertEquals(0, countAnswer.getVmDeviceCount());

		// the OV server discovers two OmniSwitches (AOS 6 and AOS 8) and a device of another maker, then drops one
		DiscoveryOperations ov = ServiceFactory.instance().getDiscoveryOperations();
		// The counts below tell the first two identifiers apart from the third. Adding all three
		// raises existing by 3, AOS by 2 and third-party by 1. Removing the item at .71, the first
		// identifier, takes 1 off existing and AOS but leaves third-party at +1.
		String[] oids = { "1.3.6.1.4.1.6486.800.1.1.2.1.7.1.1", "1.3.6.1.4.1.6486.801.1.1.2.1.1.1.1", "1.3.6.1.4.1.9.1.1208" };
		for (int i = 0; i < oids.length; i++) {
			DiscoveryListItem item = new DiscoveryListItem("127.0.0." + (71 + i));
			item.setSysObjectId(oids[i]);
			ov.addDiscoveryItem(item);
		}
		// countAnswer was taken before any item was added, so the expected values are deltas from
		// that baseline.
		assertCounts(countAnswer, 3, 2, 1);
		// A fresh core-licence fetch must show the same +3 in its existing device count, so both
		// request types read the one discovery list.
		assertEquals(licence.getExistingDeviceCount() + 3,
				((CoreLicenseFetchResponseObject) OVClientTestSupport.request(QUEUE, core)).getLicense().getExistingDeviceCount());
		ov.removeDiscoveryItem("127.0.0.71");
		assertCounts(countAnswer, 2, 1, 1);

		// Only the product and the key are set. The answer is an OVFaultResponse, and its
		// description must name the renewLicense operation.
		RenewLicenseRequestObject renew = new RenewLicenseRequestObject();
		renew.setProductID(RenewLicenseRequestObject.ProductLicenses.CORE_LICENSE);
		renew.setLicenseKey("NEW-CORE-KEY");
		OVFaultResponse fault = (OVFaultResponse) OVClientTestSupport.request(QUEUE, renew);
		assertTrue(fault.getErrorDescription(), fault.getErrorDescription().contains("renewLicense"));
	}

	/** Asks the device count again and checks what was added to the earlier answer's counts. */
	private static void assertCounts(DeviceCountFetchResponseObject before, int existing, int aos, int thirdParty) throws Exception {
		// A new count request is sent on each call, so before stays a fixed baseline and the
		// expected values are cumulative deltas from it, not from the previous call.
		DeviceCountFetchResponseObject after = (DeviceCountFetchResponseObject) OVClientTestSupport.request(QUEUE,
				new DeviceCountFetchRequestObject());
		assertEquals(before.getExistingDeviceCount() + existing, after.getExistingDeviceCount());
		assertEquals(before.getAosDeviceCount() + aos, after.getAosDeviceCount());
		assertEquals(before.getThirdPartyDeviceCount() + thirdParty, after.getThirdPartyDeviceCount());
	}
}
