/*
 * Binds the generic ProfileModel to PortViewDeviceInfo and adds nothing else.
 */
package com.lorrero.ov.ngnms.services.ovclient.portview.model;

import com.lorrero.ov.ngnms.taskexecutor.model.ProfileModel;

public class PortViewProfileModel extends ProfileModel<PortViewDeviceInfo>
{
	private static final long serialVersionUID = 1L;
}
