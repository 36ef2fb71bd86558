/*
 * Single entry point for submitting one telnet scripting request; implementations may throw any
 * exception.
 */
package com.lorrero.ov.ngnms.services.ovclient.sbi.telnet;

import com.lorrero.ov.ngnms.telnet.requestobjects.TelnetRequestObject;

/**
 * Interface for telnet operations request
 */
public interface TelnetOperations {
	void proccessScriptingRequest(TelnetRequestObject requestObject) throws Exception;
}
