/*
 * Names a switch by IP address and maps each command string to the SIP media type names it acts
 * on, on top of the AbstractRequestObject state.
 */
package com.lorrero.ov.ngnms.services.ovclient.policyview.beans;

import com.lorrero.ov.ngnms.services.ovclient.beans.AbstractRequestObject;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Request to change the one-touch SIP policies of a switch: command (create/delete) to SIP media type names.
 */
public class SIPOneTouchPolicyModifyRequestObject extends AbstractRequestObject {

	private static final long serialVersionUID = 1L;

	private String ipAddress;
	/**
	 * Starts empty so that entries can be put at once, e.g. "create" -> [VOICE, VIDEO];
	 * setPolicyActionMap replaces the map reference instead of merging into it.
	 */
	private Map<String, List<String>> policyActionMap = new HashMap<String, List<String>>();

	public SIPOneTouchPolicyModifyRequestObject() {
	}

	public String getIpAddress() {
		return ipAddress;
	}

	public void setIpAddress(String ipAddress) {
		this.ipAddress = ipAddress;
	}

	public Map<String, List<String>> getPolicyActionMap() {
		return policyActionMap;
	}

	public void setPolicyActionMap(Map<String, List<String>> policyActionMap) {
		this.policyActionMap = policyActionMap;
	}
}
