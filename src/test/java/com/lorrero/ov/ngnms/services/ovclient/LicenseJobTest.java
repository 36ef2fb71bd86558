package com.lorrero.ov.ngnms.services.ovclient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.lorrero.ov.ngnms.services.ovclient.beans.OVFaultResponse;
import com.lorrero.ov.ngnms.services.ovclient.discovery.DeviceCountFetchRequestObject;
import com.lorrero.ov.ngnms.services.ovclient.discovery.DeviceCountFetchResponseObject;
import com.lorrero.ov.ngnms.services.ovclient.license.CoreLicenseFetchRequestObject;
import com.lorrero.ov.ngnms.services.ovclient.license.CoreLicenseFetchResponseObject;
import com.lorrero.ov.ngnms.services.ovclient.license.RenewLicenseRequestObject;
import com.lorrero.ov.ngnms.services.ovclient.license.beans.CoreLicenseBean;

/**
 * Licence requests as the NG services send them on ovclient's licence queue. The OV server (stand-in) holds no
 * licence, tracks no virtual machine and refuses every renewal.
 */
public class LicenseJobTest {

	private static final String QUEUE = "OVLicenseServiceQueue";

	@Test
	public void reportsNoLicenceAndRefusesRenewal() throws Exception {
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

		DeviceCountFetchRequestObject count = new DeviceCountFetchRequestObject();
		count.setUniqueRequestId("count-1");
		DeviceCountFetchResponseObject countAnswer = (DeviceCountFetchResponseObject) OVClientTestSupport
				.request(QUEUE, count);
		assertEquals("count-1", countAnswer.getUniqueRequestId());
		assertEquals(0, countAnswer.getStatus());
		assertEquals(0, countAnswer.getVmDeviceCount());

		RenewLicenseRequestObject renew = new RenewLicenseRequestObject();
		renew.setProductID(RenewLicenseRequestObject.ProductLicenses.CORE_LICENSE);
		renew.setLicenseKey("NEW-CORE-KEY");
		OVFaultResponse fault = (OVFaultResponse) OVClientTestSupport.request(QUEUE, renew);
		assertTrue(fault.getErrorDescription(), fault.getErrorDescription().contains("renewLicense"));
	}
}
