/*
 * Read-only checks that decide whether a stored authentication server may be deleted.
 * isCurrentAuthServer compares a name with the "LoginAuthServer" system preference.
 * findSwitchesUsingServer scans the cached discovery items for switches whose authentication
 * settings reference the name. checkIfServerInUse builds a refusal message from that list and from
 * the server's own "OV-" name.
 */
package com.lorrero.ov.ngnms.services.ovclient.sbi.authserver;

import com.alcatel.ov1.authServers.shared.AuthDiscFilter;
import com.alcatel.ov1.services.shared.AuthenticationServer;
import com.alcatel.ov1.services.shared.DiscoveryIterator;
import com.alcatel.ov1.services.shared.DiscoveryListItem;
import com.alcatel.ov1.services.shared.DiscoveryOperations;
import com.alcatel.ov1.services.shared.ServiceFactory;
import com.alcatel.ov1.services.shared.XYDefaultAOSAuthObject;
import com.alcatel.ov1.util.shared.RMIBase;
import com.alcatel.ov1.util.shared.XYAbstractObject;
import com.alcatel.ov1.util.shared.XYCollection;

import java.util.ArrayList;

public class AuthServerOperationsHelper 
{
	/**
	 * Returns false when the preference is missing or is not a String, so only an exact,
	 * case-sensitive name match counts as current.
	 */
	public boolean isCurrentAuthServer(String serverName)
			throws Exception {
		Object as = ServiceFactory.instance().getPreferenceOperations()
				.readSystemPreference("LoginAuthServer");
		String name = null;
		if (as instanceof String) {
			String authServerName = (String) as;
			return authServerName.equals(serverName);
		}
		return false;
	}

	/**
	 * @param server
	 * @return a message explaining why the server may not be deleted, or null
	 * @throws IllegalArgumentException
	 * @throws Exception
	 */
	public String checkIfServerInUse(String server)
			throws IllegalArgumentException, Exception {
		String serverIP = RMIBase.instance().getServerIp();
		String omniVistaServerName = "OV-" + serverIP;

		String message = null;
		
		//Check if the authentication server to be deleted is the OV server..	
		if (server.equals(omniVistaServerName)) {
			message = "The OmniVista LDAP server may not be deleted.";
		}		

		// When any switch uses the server, the switch message below replaces the own-server
		// message set above.
		ArrayList list = findSwitchesUsingServer(server);

		if (list.size() > 0) {
			if (list.size() < 6) {
				message = "Authentication Server used by switch(es): ";
				for (int i = 0; i < list.size(); i++) {
					String name = (String) list.get(i);
					message += (" " + name);
				}
			} else {
				message = "<html>" + "Authentication Server used by switch(es): ";
				// A "<br>" goes before each name whose index gives remainder 5 when divided by 6.
				// With 14 switches, breaks fall before indices 5 and 11, giving lines of 5, 6 and
				// 3 names. At most 60 names are listed.
				for (int i=0; i<list.size() && i < 60; i++) {
					if (i % 6 == 5)
						message += "<br>";
					String name = (String) list.get(i);
					message += (" " + name);
				}
				// Appended whenever there are 60 or more switches, including exactly 60, even
				// though all 60 names were listed.
				if (list.size() >= 60)
					message += " ...";
			}
		}
		return message;
	}

	/**
	 * Returns each switch's IP address once per discovery item that references the name. The list
	 * is empty, never null, when nothing matches.
	 */
	public ArrayList findSwitchesUsingServer(String server) throws Exception {
		ArrayList arrayList = new ArrayList();

        DiscoveryOperations _discoveryOps = null;
        _discoveryOps = ServiceFactory.instance().getDiscoveryOperations();
		DiscoveryIterator discIter = 
			_discoveryOps.getCachedDiscoveryItems(
					new AuthDiscFilter());
		DiscoveryListItem discItem = null;
		outerloop: while (discIter.hasNext()) {
			// discItem contains application-specific data
			discItem = discIter.next();
			XYCollection authServer = null;
				
				authServer = (XYCollection) discItem
						.getAppValue("AuthenticationServer",
								null);
			// Items without the "AuthenticationServer" app value are skipped rather than treated
			// as errors.
			if (authServer != null) {
				XYAbstractObject[] objects = (XYAbstractObject[]) authServer
						.getAsSortedArray(true);
				if (objects != null) {
					for (int idx = 0; idx < objects.length; idx++) {
						XYDefaultAOSAuthObject auth = (XYDefaultAOSAuthObject) objects[idx];
			     		AuthenticationServer[][] servers = auth.getAllAuthServers();	
			     		for(int i=0; i<servers.length; i++) {
							for(int j=0; j<servers[i].length; j++) {
								AuthenticationServer s = servers[i][j]; 
								// Empty slots in the server grid are null and are skipped. Names
								// are compared case-sensitively.
								if (s != null && server.equals(s.getName())) {
									arrayList.add(discItem.getIpAddress());
									// Jumps to the next discovery item so one switch is added at
									// most once, even if the name fills several grid slots.
									continue outerloop;
								}
							}
						}
					}
				}
			}
		}
		return arrayList;
	}
}
