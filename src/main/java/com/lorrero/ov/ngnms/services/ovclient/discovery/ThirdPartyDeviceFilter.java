/*
 * Accepts a discovered item only when DeviceInfoManager's isThirdPartyDevice check on its SNMP
 * sysObjectId passes; all other items are filtered out.
 */
package com.lorrero.ov.ngnms.services.ovclient.discovery;

import com.alcatel.ov1.services.shared.DiscoveryListItem;
import com.alcatel.ov1.util.shared.IDiscoveryItemFilter;
import com.alcatel.ov1.xychassis.shared.DeviceInfoManager;

public class ThirdPartyDeviceFilter implements IDiscoveryItemFilter {

    @Override
    public boolean matchFilter(DiscoveryListItem discItem) {
        return DeviceInfoManager.isThirdPartyDevice(discItem.getSysObjectId());
    }

}
