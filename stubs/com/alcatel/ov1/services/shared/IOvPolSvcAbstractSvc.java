/* Stand-in for the OmniVista server client API (in-process, no OV server): IOvPolSvcAbstractSvc. */
package com.alcatel.ov1.services.shared;

/** The server's policy service: stores policy objects and pushes them to devices. */
public interface IOvPolSvcAbstractSvc {

	IOvPolSvcStatus create(IOvPolSvcObj[] objects) throws Exception;

	IOvPolSvcStatus modify(IOvPolSvcObj object) throws Exception;

	IOvPolSvcStatus modify(IOvPolSvcObj[] objects) throws Exception;

	/** The stored objects of a class (by class name), as an array of that class. */
	IOvPolSvcObj[] readAll(String className) throws Exception;

	IOvPolSvcStatus loadDevicesWithPolicies(String[] ipAddresses) throws Exception;
}
