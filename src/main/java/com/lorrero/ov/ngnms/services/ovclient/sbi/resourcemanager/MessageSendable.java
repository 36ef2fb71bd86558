/*
 * Lets a component be given a StatusSender through a setter.
 */
package com.lorrero.ov.ngnms.services.ovclient.sbi.resourcemanager;

public interface MessageSendable {
	public void setStatusSender(final StatusSender statusSender);
}
