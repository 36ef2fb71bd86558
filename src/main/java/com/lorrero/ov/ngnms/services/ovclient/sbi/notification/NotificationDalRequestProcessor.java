package com.lorrero.ov.ngnms.services.ovclient.sbi.notification;

import com.lorrero.ov.ngnms.dal.api.NGMObject;
import com.lorrero.ov.ngnms.domain.model.dal.messaging.MessagingProfile;
import com.lorrero.ov.ngnms.domain.model.dal.ngobject.NGObjectMode;
import com.lorrero.ov.ngnms.management.Device;
import com.lorrero.ov.ngnms.management.ICallback;

import java.util.Map;

/**
 * Request processor for notification DAL
 */
public class NotificationDalRequestProcessor {
	private Device device;
	private Device apDummyDevice;

	public NotificationDalRequestProcessor() {
		device = new Device();
		device.setModel("OAW-AP");
		// As this code will be used either for AP or AP group
		// Either WMA profile with mac address or AP Group profile will be set
		device.setProfile(MessagingProfile.apProfile());
		// This is to be replaced with actual WMA service Id
		device.getOthers().put("wmaId", "wmaSvcIdxxxxx");
		apDummyDevice = new Device();
		apDummyDevice.setModel("messagingdal");

	}

	/**
	 * Sends a set-attributes request either to a single AP (by MAC address) or to an
	 * AP group / WMA target identified by targetKey.
	 */
	public void sendSetAttributeRequest(NGObjectMode mode, String objectName, String targetKey, String target,
			Map<String, Object> values, boolean isAp, ICallback<Object> callback) {
		NGMObject mgmtObject = null;
		// With isAp, the shared device keeps the AP profile set in the constructor, and only its
		// MAC address changes for each request.
		if (isAp) {
			device.setMacAddress(target);
			mgmtObject = new NGMObject(mode, objectName, device);
		} else {
			// Any other targetKey, including null, leaves apDummyDevice with the profile and
			// entries set by an earlier call.
			if ("groupName".equals(targetKey)) {
				apDummyDevice.setProfile(MessagingProfile.apGroupProfile());
				// targetKey equals "groupName" here, so the group name is stored under that key.
				apDummyDevice.getOthers().put(targetKey, target);
			} else if ("wmaId".equals(targetKey)) {
				apDummyDevice.setProfile(MessagingProfile.wmaProfile());
				apDummyDevice.getOthers().put("wmaId", target);
			}
			mgmtObject = new NGMObject(mode, objectName, apDummyDevice);
		}
		mgmtObject.setAttributes(values, callback);
	}
}
