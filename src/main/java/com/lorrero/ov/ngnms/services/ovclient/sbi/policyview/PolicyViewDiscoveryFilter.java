/*
 * Keeps a discovered item only when its unique key maps to true in the map passed in; items whose
 * key is missing or maps to false or null are filtered out.
 */
package com.lorrero.ov.ngnms.services.ovclient.sbi.policyview;

import com.alcatel.ov1.services.shared.DiscoveryListItem;
import com.alcatel.ov1.services.shared.DiscoveryListItemFilter;

import java.util.Map;

public class PolicyViewDiscoveryFilter implements DiscoveryListItemFilter {
	private Map<String,Boolean> qosConfigurableMap;

	public PolicyViewDiscoveryFilter(Map<String, Boolean> qosConfigurableMap) {
		this.qosConfigurableMap = qosConfigurableMap;
	}


	@Override
	public boolean wantDiscoveryListItem(DiscoveryListItem discItem) throws Exception {
		Boolean enabled = qosConfigurableMap.get(discItem.getUniqueKeyDLI());
		if(enabled != null && enabled){

			return true;
		}else{
			return false;
		}
	}
}
