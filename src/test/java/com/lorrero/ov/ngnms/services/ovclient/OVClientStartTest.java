/*
 * Starts ovclient through OVClientTestSupport and checks that the operations factory set up by
 * OVClient.main returns a non-null object for each kind of operations. OVClient.opCtx is passed
 * where a factory method takes a context.
 */
package com.lorrero.ov.ngnms.services.ovclient;

import static org.junit.Assert.assertNotNull;

import org.junit.Test;

import com.lorrero.ov.ngnms.services.ovclient.sbi.OperationsFactory;

/** The start: OVClient.main loads its contexts and opsFac hands out each operations object. */
public class OVClientStartTest {

	@Test
	public void startsAndHandsOutTheOperations() throws Exception {
		OVClientTestSupport.start();
		// Read only after start, which fails if srvcFtry is still null, so opsFac is set here.
		OperationsFactory opsFac = OVClient.srvcFtry;
		assertNotNull(opsFac.bulkOperations());
		assertNotNull(opsFac.pmlOperations());
		assertNotNull(opsFac.locatorOperations(OVClient.opCtx));
		assertNotNull(opsFac.policyViewOperations(OVClient.opCtx));
		assertNotNull(opsFac.discoveryLiteOperations());
		assertNotNull(opsFac.licenseOperations());
		assertNotNull(opsFac.userMgmtOperations());
		assertNotNull(opsFac.authServerOperations());
		assertNotNull(opsFac.miscellaneousOperations());
		assertNotNull(opsFac.trapOperations());
	}
}
