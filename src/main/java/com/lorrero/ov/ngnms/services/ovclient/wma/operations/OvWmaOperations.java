package com.lorrero.ov.ngnms.services.ovclient.wma.operations;

import com.lorrero.ov.ngnms.domain.models.discovery.ApGroupConfigurationRequestObject;
import com.lorrero.ov.ngnms.domain.models.discovery.ApGroupConfigurationResponseObject;
import com.lorrero.ov.ngnms.domain.models.discovery.ApRegistrationRequestObject;
import com.lorrero.ov.ngnms.domain.models.discovery.ApRegistrationResponseObject;
import com.lorrero.ov.ngnms.domain.models.discovery.OvWmaEventObject;
import com.lorrero.ov.ngnms.domain.models.discovery.WmaRegistrationRequestObject;
import com.lorrero.ov.ngnms.domain.models.discovery.WmaRegistrationResponseObject;
import com.lorrero.ov.ngnms.licensing.api.LicenseException;

/**
 * WMA Provisioning
 *
 * Abstracted operations for AP registration, AP updates and deletion,
 * WMA registration, AP group maps and HAP groups.
 */

public interface OvWmaOperations {

	/**
	 * Registration Check
	 *
	 */
	public ApRegistrationResponseObject apRegistrationCheck(ApRegistrationRequestObject apRegRequestObject) throws LicenseException;

	/**
	 * AP Update - this method is used for db update when ap status changed, also it send the db update event
	 * to ovwebsocket as well.
	 *
	 */
	public void apUpdate(OvWmaEventObject ovWmaEventObject);

	/**
	 * AP Delete - this method is used to db delete the ap when ap is deleted, also it send the db update event
	 * to ovwebsocket as well.
	 *
	 */
	public void apDelete(OvWmaEventObject ovWmaEventObject);


	/**
	 * AP Group configuration for the given request.
	 *
	 */
	public ApGroupConfigurationResponseObject getApGroupConfiguration(ApGroupConfigurationRequestObject apGroupConfigurationObject) throws Exception;

	/**
	 * submit {@link WmaRegistrationRequestObject} to WMA, if OV is able to
	 * communicate with the WMA to confirm the WMA details, then it returns the
	 * OV details as WMA Registration response {@link WmaRegistrationResponseObject}.
	 *
	 * @param wmaRegRequestObject the WMA registration request
	 * @return the WMA registration response
	 * @throws Exception if the registration fails
	 */
	public WmaRegistrationResponseObject wmaRegister(WmaRegistrationRequestObject wmaRegRequestObject) throws Exception;
	
	/***
	 * AP Group Map
	 *
	 * Submits the ap group enforcement to the WMA,
	 *
	 */
	public void apGroupMapCreate(OvWmaEventObject ovWmaEventObject) throws Exception;

	/***
	 * AP Group Map Deletion
	 *
	 * Delete the ap group mapped
	 *
	 */
	public void apGroupMapDelete(OvWmaEventObject ovWmaEventObject) throws Exception;


	/**
	 * upsertHAPGroup - Create or Update HAP grouping
	 *
	 */
	public boolean upsertHAPGroup(OvWmaEventObject ovWmaEventObject);


	/**
	 * deleteHAPGroup - Delete a HAP group from OV
	 *
	 */
	public void deleteHAPGroup(OvWmaEventObject ovWmaEventObject);
	
	


}
