/*
 * Wraps a ClientPropertyAdapter bound to the "locator/LocatorPortService" definition and one
 * discovered switch, so callers can set or read a port's admin state by interface index. A factory
 * method builds the instance, which connects the adapter and applies its tenant context straight
 * away. Each operation then fills named components, calls apply, and reads any results back from
 * the same adapter. The adapter stays connected for the life of the instance, so callers must call
 * dispose when finished.
 */
package com.lorrero.ov.ngnms.services.ovclient.sbi.locator;

import com.alcatel.ov1.security.shared.User;
import com.alcatel.ov1.services.shared.ClientPropertyAdapter;
import com.alcatel.ov1.services.shared.ComponentDescriptor;
import com.alcatel.ov1.services.shared.DiscoveryListItem;
import com.alcatel.ov1.services.shared.MTCloudUtils;
import com.alcatel.ov1.services.shared.ServiceFactory;
import com.alcatel.ov1.util.shared.ThreadUtils;
import com.alcatel.ov1.util.shared.XYContextException;
import com.lorrero.ov.ngnms.services.ovclient.locator.beans.NetForwardObject;

public class LocatorPortUtil 
{
	/**
	 * Set once in init and reused by every operation; dispose releases it.
	 */
	protected ClientPropertyAdapter _pa = null;
	final String locatorPortPml = "locator/LocatorPortService";
	
	public static LocatorPortUtil createInstance(User  user, DiscoveryListItem dli) throws Exception
	{
		return new LocatorPortUtil(user, dli);
	}
	
	/**
	 * Resolves the switch from the cached discovery data by its IP, then builds the instance
	 * through the same constructor as the other factory.
	 */
	public static LocatorPortUtil createInstance(User  user, String switchIp) throws Exception
	{
		final DiscoveryListItem dli = ServiceFactory.instance().getDiscoveryOperations().getCachedDiscoveryItem(switchIp);		
		return new LocatorPortUtil(user, dli);
	}
	
	protected LocatorPortUtil(User  user, DiscoveryListItem dli) throws Exception
	{
		init(user, dli);
	}
	
	/**
	 * Creates the adapter, connects it, then applies the tenant context to it. Any failure
	 * propagates out of the constructor, so the caller never receives a half-built instance.
	 */
	private void init(User  user, DiscoveryListItem dli) throws Exception
	{
		_pa = new ClientPropertyAdapter(user, locatorPortPml, dli);
		_pa.connect();
		
		MTCloudUtils.setTenantContextComponent(_pa);
	}

	/**
	 * Fills operation type 2 with the interface index and the wanted admin status, then applies.
	 * Unlike getPortEnabled, it reads nothing back and does not check the component's exception.
	 */
	public void setPortEnabled(int ifIndex, boolean wantEnabled) throws  Exception
	{
		ThreadUtils.ensureSwingEventThread(false);
		
		// Sets the different variables
		_pa.getComponent("OperationType").setValue(2);
		_pa.getComponent("IfIndex").setValue(ifIndex);
		_pa.getComponent("AdminStatus").setValue(wantEnabled);
		
		// The call
		_pa.apply();
	}


	/**
	 * Fills operation type 1 with the index and with the MAC and VLAN taken from nf, applies, and
	 * then writes status codes back into nf. An exception recorded on the IfIndex component after
	 * apply is rethrown. Every failure, that one included, is wrapped in an XYContextException.
	 */
	public void getPortEnabled(int ifIndex, NetForwardObject nf) throws Exception
	{
		ThreadUtils.ensureSwingEventThread(false);
		
		
		try 
		{
			_pa.getComponent("IfIndex").setValue(ifIndex);
			_pa.getComponent("OperationType").setValue(1);
			_pa.getComponent("MacAddress").setValue(nf.getMacAddress());
			_pa.getComponent("VlanId").setValue(nf.getVlanId());
			
			_pa.apply();
			
			ComponentDescriptor comp = _pa.getComponent("IfIndex");
			Exception e = comp.getException();
			if (e != null) throw e;
			
			Boolean isUP = (Boolean)_pa.getComponent("AdminStatus").getValue();
			// Example: AdminStatus true gives port status 1 and false gives 2; operational status
			// below uses the same mapping.
			nf.setPortStatus((isUP == true)? 1:2);
			
			Boolean isOperationalUp = (Boolean)_pa.getComponent("OperationStatus").getValue();
			nf.setPortOperationalStatus((isOperationalUp == true)? 1:2);
			

		}
		catch (Exception e)
		{
			throw new XYContextException(e, "A problem occured when retrieving port info from the OV server.");
		}
	}
	
	/**
	 * Does nothing when no adapter is held. A dispose failure is rethrown wrapped with a fixed
	 * message.
	 */
	public void dispose() throws Exception
	{
		try 
		{
			if (_pa != null){
				_pa.dispose();
			}
		}
		catch (Exception ex)
		{				 
			throw new Exception("Could not dispose of the server properties", ex);
		}
	}
}
