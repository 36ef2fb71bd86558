/*
 * Hands out the southbound operation objects to callers. Most getters return one injected bean, so
 * every caller shares that instance. Locator and policy-view operations are instead produced per
 * call by their factories from the OperationsContext passed in. Discovery-lite operations are
 * optional, so that getter can return null. cleanup logs the shared security context out.
 */
package com.lorrero.ov.ngnms.services.ovclient.sbi;

import com.lorrero.ov.ngnms.services.ovclient.sbi.authserver.AuthServerOperations;
import com.lorrero.ov.ngnms.services.ovclient.sbi.discoverylite.DiscoveryLiteOperations;
import com.lorrero.ov.ngnms.services.ovclient.sbi.locator.LocatorOperations;
import com.lorrero.ov.ngnms.services.ovclient.sbi.locator.LocatorOperationsBeanFactory;
import com.lorrero.ov.ngnms.services.ovclient.sbi.miscellaneous.MiscellaneousOperations;
import com.lorrero.ov.ngnms.services.ovclient.sbi.policyview.PolicyOperationsBeanFactory;
import com.lorrero.ov.ngnms.services.ovclient.sbi.policyview.PolicyViewOperations;
import com.lorrero.ov.ngnms.services.ovclient.sbi.traps.TrapOperations;
import com.lorrero.ov.ngnms.services.ovclient.sbi.usermgmt.UserManagement;

import java.rmi.RemoteException;

import org.springframework.beans.factory.annotation.Autowired;

public class OperationsFactory {
	
	@Autowired SecurityContext ctx;
	
	@Autowired BulkOperations  bulkOps;
	@Autowired PmlOperations   pmlOps;
	@Autowired LocatorOperationsBeanFactory locOpsFac;
	/**
	 * required=false lets the context start without this bean; the field and
	 * discoveryLiteOperations() then yield null, so callers must check.
	 */
	@Autowired(required=false)
	DiscoveryLiteOperations discoveryLiteOperations; // optional
	@Autowired PolicyOperationsBeanFactory policyOps;
	@Autowired TrapOperations  trapOps;
	@Autowired LicenseOperations licenseOps;
	@Autowired UserManagement userOps;
	@Autowired AuthServerOperations authServerOps;
	@Autowired MiscellaneousOperations miscellaneousOperations;
	
	public BulkOperations bulkOperations(){
		return bulkOps;
	}

	public PmlOperations pmlOperations(){
		return pmlOps;
	}
	
	/**
	 * Whatever the factory builds for this context is returned; no instance is kept here.
	 */
	public LocatorOperations locatorOperations(OperationsContext opCtx){
		return locOpsFac.opInstance(opCtx);
	}
	
	public PolicyViewOperations policyViewOperations(OperationsContext opCtx){
		return policyOps.opInstance(opCtx);
	}
	
	public DiscoveryLiteOperations discoveryLiteOperations(){
		return discoveryLiteOperations;
	}

	public LicenseOperations licenseOperations(){
		return licenseOps;
	}
	
	public UserManagement userMgmtOperations(){
		return userOps;
	}
	public AuthServerOperations authServerOperations(){
		return authServerOps;
	}
	
	public MiscellaneousOperations miscellaneousOperations() {
		return miscellaneousOperations;
	}
	
	/**
	 * Any logout failure is only printed, so cleanup never throws and callers can run it
	 * unconditionally.
	 */
	public void cleanup() {
		try {
			System.out.println("invoking log out of ovlcient..");
			ctx.doLogout(true,true);
		} catch(Exception e) {
			e.printStackTrace();
		}
	}
	public TrapOperations trapOperations()throws RemoteException {
		return trapOps;
	}
}
