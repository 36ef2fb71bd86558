/*
 * Selects discovery list items whose IP address is a key of the map given to the constructor; the
 * map's values are never read.
 */
package com.lorrero.ov.ngnms.services.ovclient.sbi.discoverylite.manager;

import com.alcatel.ov1.services.shared.DiscoveryListItem;
import com.alcatel.ov1.services.shared.DiscoveryListItemFilter;

import java.util.HashMap;
import java.util.Map;

public class DeleteDLIFilter implements DiscoveryListItemFilter {
    private static final long serialVersionUID = -1719765358658294472L;

    /**
     * The constructor replaces this empty map with the caller's map, kept by reference, so later
     * changes to that map change which items are wanted.
     */
    private Map<String, String> m_ipAddressMap = new HashMap<String, String>();

    public DeleteDLIFilter(Map<String, String> ipAddressMap) {
        m_ipAddressMap = ipAddressMap;
    }

    public boolean wantDiscoveryListItem(DiscoveryListItem dli) throws Exception {
        return m_ipAddressMap.containsKey(dli.getIpAddress());
    }

}
