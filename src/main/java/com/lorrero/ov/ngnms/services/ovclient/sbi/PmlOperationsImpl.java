/*
 * Implements PmlOperations on top of PmlConnector. When isPml is true, the name is opened as a PML
 * file. Otherwise PmlFileGenerator builds PML from the recipe name, and the connector registers it
 * before connecting. apply sets the given values and runs the property. update reads components
 * back. The address-based overloads look up a DiscoveryListItem and pass it on as the target.
 * Adapters stay cached in the connector until dispose or disposeAll.
 */
package com.lorrero.ov.ngnms.services.ovclient.sbi;

import com.alcatel.ov1.services.shared.ClientPropertyAdapter;
import com.alcatel.ov1.services.shared.ComponentChanges;
import com.alcatel.ov1.services.shared.ComponentContainer;
import com.alcatel.ov1.services.shared.ComponentDescriptor;
import com.alcatel.ov1.services.shared.DefaultClientPropertyErrorStrategy;
import com.alcatel.ov1.services.shared.DiscoveryListItem;
import com.alcatel.ov1.services.shared.DiscoveryOperations;
import com.alcatel.ov1.services.shared.ServiceFactory;
import com.alcatel.ov1.services.shared.TargetDescriptor;
import com.lorrero.ov.ngnms.multitenancy.cloud.MultiTenancyCloudContext;
import com.lorrero.ov.ngnms.multitenancy.cloud.MultiTenancyCloudContextHolder;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;

public class PmlOperationsImpl implements PmlOperations {
	
	@Autowired PmlConnector connector;
	@Autowired PmlFileGenerator pmlGenerator;
	
	public ClientPropertyAdapter apply(String pmlFile, Map<String,Serializable> variables,
			boolean isPml, boolean isScalar) throws Exception{
		// A null target makes the connector use a UniqueTargetDescriptor.
		return apply(pmlFile,variables,null,isPml,isScalar);
	}
	
	public ClientPropertyAdapter apply(String pmlFileorRecipename, String ipAddress,
    	 Map<String,Serializable> varMap,boolean isPml,boolean isScalar) throws Exception
	{
		DiscoveryOperations discOps = ServiceFactory.instance().getDiscoveryOperations();
		// The discovery item is passed straight through as the target descriptor.
		DiscoveryListItem item = discOps.getDiscoveryItem(ipAddress);
		return apply(pmlFileorRecipename,varMap,item,isPml,isScalar);
    }
	 
	public ClientPropertyAdapter apply(String pmlFileorRecipename, Map<String,Serializable> variables, 
			 TargetDescriptor target, boolean isPml, boolean isScalar) throws Exception{
		HashMap<String,String> propPmlMap = null; 
		if(!isPml) {
			propPmlMap = pmlGenerator.constructPmlFromRecipeName(pmlFileorRecipename, isScalar);
		}
		
		ClientPropertyAdapter cpa = null;
		if(isPml) {
	           cpa = connector.connect(pmlFileorRecipename,target);
		} else {
           cpa = connector.connect(propPmlMap,target);
		}
		
		if (cpa!=null)
		{
			// Set up input variables.
			// Explicitly, we have to set the component values. 
			for (Map.Entry<String,Serializable> e : variables.entrySet())
			{
				cpa.getComponent(e.getKey()).setValue(e.getValue());
			}
			// set up the tenant context so that applies, and subsequently callbacks happen ok.
			setTenantContextComponent ( cpa );
			
			cpa.apply(DefaultClientPropertyErrorStrategy.PROPAGATE_FIRST);
			// An error reported through the "Result" component is rethrown to the caller. The
			// adapter stays cached either way.
			ComponentDescriptor comp = cpa.getComponent("Result");
			if(comp!=null)
			{
				Exception ex = comp.getException();
				if(ex!=null) {
					throw ex;
				}
			}
		}
		return cpa;
	}

	/** Sets the current tenant context as the value of the adapter's "tenantContext" component.
	 */
	private void setTenantContextComponent ( ClientPropertyAdapter cpa ) throws Exception {
		MultiTenancyCloudContext mtContext = MultiTenancyCloudContextHolder.getContext();
		
		// any variable in the pml component recipe with a name called tenant context, expected to put the tenant context !!
		cpa.getComponent("tenantContext").setValue(mtContext);
	}
	
	public ComponentContainer update(String pmlFileorRecipename, TargetDescriptor target, 
			boolean isPml, boolean isScalar) throws Exception{
		HashMap<String,String> propPmlMap = null; 
		if(!isPml) {
			propPmlMap = pmlGenerator.constructPmlFromRecipeName(pmlFileorRecipename, isScalar);
		}
		
		ComponentContainer comp = null;

		ClientPropertyAdapter cpa = null;
		if(isPml) {
           cpa = connector.connect(pmlFileorRecipename,target);
		} else {
           cpa = connector.connect(propPmlMap,target);
		}
		if(cpa!=null)
		{
			// For scalars, the adapter's current components are returned without an update call.
			// For tables, update runs and processComponents merges its changes, throwing if any
			// element failed.
			if (isScalar)
			{
				comp = (ComponentContainer) (Object) cpa.getAllComponents();
			}
			else 
			{
				ComponentChanges result = cpa.update(DefaultClientPropertyErrorStrategy.PROPAGATE);
				comp = connector.processComponents(result,cpa);
			}
		}
		return comp;
	}
	
	public ComponentContainer update(String pmlFileorRecipename, String ipAddress,  
			 boolean isPml, boolean isScalar)
	 {
		 // Any failure, including the discovery lookup, is printed and turned into a null result
		 // instead of an exception.
		 try {
			 DiscoveryOperations discOps = ServiceFactory.instance().getDiscoveryOperations();
	  	 	 DiscoveryListItem item = discOps.getDiscoveryItem(ipAddress);	    
	  	 	 return update(pmlFileorRecipename,item,isPml,isScalar);
		 } catch(Exception e) {
	  	 	 e.printStackTrace();
	  	 	 return null;
		 }
	 } // update(String,String,boolean,boolean)

	public void dispose(String pmlFile,TargetDescriptor td){
		connector.dispose(pmlFile,td);
	}
	
	public void disposeAll(){
		connector.disposeAll();
	}
}
