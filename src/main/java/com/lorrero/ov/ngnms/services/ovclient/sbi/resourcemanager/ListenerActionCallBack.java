/*
 * Declares a single stop() callback for implementers to provide.
 */
package com.lorrero.ov.ngnms.services.ovclient.sbi.resourcemanager;

public interface ListenerActionCallBack {

	void stop();
}
