/*
 * Caches connected client property adapters in a map held by a memcache holder, keyed by property
 * or PML name plus a target string. Both connect overloads look up that key and, on a miss, build
 * an adapter, connect it and store it. dispose and disposeAll release adapters and drop their
 * entries. processComponents copies each incoming component change into the adapter's matching
 * component and gathers the results, raising all per-change errors together at the end. init must
 * run before any other cache method, since cpaMapHolder stays null until then.
 */
package com.lorrero.ov.ngnms.services.ovclient.sbi;

import com.alcatel.ov1.security.shared.User;
import com.alcatel.ov1.services.client.ClientPropertyModeler;
import com.alcatel.ov1.services.shared.ClientPropertyAdapter;
import com.alcatel.ov1.services.shared.ClientPropertyAdapterFactory;
import com.alcatel.ov1.services.shared.ComponentChangeInfo;
import com.alcatel.ov1.services.shared.ComponentChanges;
import com.alcatel.ov1.services.shared.ComponentContainer;
import com.alcatel.ov1.services.shared.ComponentDescriptor;
import com.alcatel.ov1.services.shared.NDAgentOperations;
import com.alcatel.ov1.services.shared.ServiceFactory;
import com.alcatel.ov1.services.shared.TargetDescriptor;
import com.alcatel.ov1.services.shared.UniqueTargetDescriptor;
import com.alcatel.ov1.util.shared.XYFinally;
import com.lorrero.ov.ngnms.cache.memcache.MemCacheHolder;
import com.lorrero.ov.ngnms.cache.memcache.MemCacheHolderAbstractFactory;
import com.lorrero.ov.ngnms.multitenancy.cloud.MultiTenancyCloudContext;
import com.lorrero.ov.ngnms.multitenancy.cloud.MultiTenancyCloudContextHolder;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;

public class PmlConnector {
	// security context
	@Autowired SecurityContext secContext;

	// MemCache
	@Autowired
	private MemCacheHolderAbstractFactory m_cacheHolderFactory;

	/**
	 * Values are connected adapters under keys of the form "name/target", where target is
	 * td.toString(), or empty when td is null.
	 */
	MemCacheHolder<Map<String, ClientPropertyAdapter>> cpaMapHolder;

	public void init(){
		// HashMap::new is passed as the factory for the cached map, so every later getCache() call
		// depends on this holder.
		cpaMapHolder = m_cacheHolderFactory.createCacheHolder(HashMap::new);
	}

	private User getUser(){
		return secContext.getUser();
	}

	public ClientPropertyAdapter connect(HashMap<String, String> propPmlMap,TargetDescriptor td) throws Exception{
		String propName = propPmlMap.get("propName");
		String pmlString = propPmlMap.get("pmlString");
		// Register the generated PML with the agent
		NDAgentOperations ndAgentOps = ServiceFactory.instance().getNDAgentOperations();
		// The PML is registered on every call, even when a cached adapter will be returned, and
		// before the lookup, so a failure here leaves the cache untouched.
		ndAgentOps.setPropertyPml(getUser(), propName, pmlString);

		ClientPropertyAdapter cpm = null;
		// With a null td, propName "cpu" gives the key "cpu/"; each such adapter gets a new
		// UniqueTargetDescriptor, yet later null-target calls for "cpu" all reuse that first
		// cached one.
		String targetKey = td==null?"":td.toString();
		Object o = cpaMapHolder.getCache().get(propName+"/"+targetKey);
		if( o==null ){
			try {
				if (td == null) {
					o = new ClientPropertyModeler(getUser(), propName, new UniqueTargetDescriptor());
				} else {
					o = new ClientPropertyModeler(getUser(), propName, td);
				}
				((ClientPropertyAdapter)o).connect();
				// The adapter is stored only after connect() succeeds, so a failed connect leaves
				// no entry and the next call tries again.
				cpaMapHolder.getCache().put(propName+"/"+targetKey, (ClientPropertyAdapter)o);
			} catch (Exception ex) {
				String msg = "Error Connecting to pml " + pmlString;
				System.out.println(ex.getMessage());
				System.out.println(msg);
				// The original exception is rethrown as is, whereas the file-based overload wraps
				// it.
				throw ex;
			}
		}
		return (ClientPropertyAdapter) o;
	}
	
	public ClientPropertyAdapter connect(String pmlFile, TargetDescriptor td) {
		ClientPropertyAdapter cpa = null;
		String targetKey = td==null?"":td.toString();
		// Keys share one map with the PML-string overload, so the same name and target return the
		// same adapter whichever overload created it.
		cpa = cpaMapHolder.getCache().get(pmlFile+"/"+targetKey);
		if(cpa==null) {
			try {
				if(td == null) {
				    cpa = ClientPropertyAdapterFactory.getCPA(getUser(), pmlFile, new UniqueTargetDescriptor());
				} else {
				    cpa = ClientPropertyAdapterFactory.getCPA(getUser(), pmlFile, td);
				}
				cpa.connect();
				cpaMapHolder.getCache().put(pmlFile+"/"+targetKey, cpa);
			} catch (Exception ex) {
				String msg = "Error Connecting to pml " + pmlFile;
				System.out.println(ex.getMessage());
				System.out.println(msg);
				// Wrapping in an unchecked IllegalStateException lets this overload declare no
				// checked exception.
				throw new IllegalStateException(msg, ex);
			}
		}
		return cpa;
		
	}
	public void dispose(String pmlFile,TargetDescriptor td){
		String targetKey = td==null?"":td.toString();
		ClientPropertyAdapter cpa = null;
		cpa = cpaMapHolder.getCache().get(pmlFile+"/"+targetKey);
		if( cpa!= null){
			try {
				// A dispose failure is only printed, and the entry is still removed below.
				cpa.dispose();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// Removal runs even when there was no entry or dispose failed.
		cpaMapHolder.getCache().remove(pmlFile+"/"+targetKey);
	}
	
	public void disposeAll(){
		Iterator iter = cpaMapHolder.getCache().entrySet().iterator();
		
		while (iter.hasNext()){
			Map.Entry mEntry = (Map.Entry)iter.next();
			ClientPropertyAdapter cpa = (ClientPropertyAdapter)mEntry.getValue();
			if( cpa!= null){
				try {
					cpa.dispose();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// Removing through the iterator avoids a ConcurrentModificationException, and each
			// entry goes even if its dispose failed.
			iter.remove();
		}
	}
	
	/**
	 * Every change is processed even after earlier ones fail; failures are merged with
	 * XYFinally.buildThrowEx and thrown from the finally block, so any failure replaces the
	 * returned container with an exception.
	 */
	protected ComponentContainer processComponents(ComponentChanges compChanges, ClientPropertyAdapter cpa) throws Exception {
		Exception builtEx = null;
		ComponentChangeInfo newComp;
		Enumeration elems;

		ComponentContainer compContainer = new ComponentContainer();
		try {
			elems = compChanges.changes();
			while (elems.hasMoreElements()) {
				newComp = (ComponentChangeInfo) elems.nextElement();
				try {
					processComponent(newComp, cpa);
					if (!newComp.hasName()) {
						throw new Exception("ComponentChangeInfo has no component name!");
					}
					compContainer.addElement(cpa.getComponent(newComp.getName()));
				} catch (Exception ex) {
					builtEx = XYFinally.buildThrowEx(builtEx, ex);
				}
			}
		} catch (Exception fatalException) {
			// Throw fatal exception
			builtEx = XYFinally.buildThrowEx(builtEx, fatalException);
			// The finally block runs before this return completes, and if builtEx is non-null its
			// throw takes the place of the return.
			return compContainer;
		} finally {
			if (builtEx != null) {
				throw builtEx;
			}
		}
		return compContainer;
	}
	
	/**
	 * Validates the change, looks up the master component by name, logs a null value or a carried
	 * exception, then copies the change into it.
	 */
	protected void processComponent(ComponentChangeInfo compChange, ClientPropertyAdapter cpa) throws Exception {
		if (compChange == null) {
			throw new Exception("Property '" + cpa.getPropertyName() + "' received a null ComponentChangeInfo.");
		}
		if (!compChange.hasName()) {
			throw new Exception("Property '" + cpa.getPropertyName() + "' received a unnamed ComponentChangeInfo.");
		}
		Serializable newValue;
		ComponentDescriptor masterComponent = cpa.getComponent(compChange.getName());

		if (compChange.hasResults()) {
			newValue = compChange.getResultValue();
			if (newValue == null) {
				System.out.println("Component value received: null");
			}
			if (compChange.getResultException() != null) {
				System.out.println("Component has non-null exception: " + compChange.getResultException());
			}
		}
		// The copy happens whether or not hasResults() is true; that check only drives the logging
		// above.
		masterComponent.copyData(compChange); // convey data and exception
			
		masterComponent.setChanged(false);

	}
	
	public void removeTenantCache(String tenantId)
	{
	    // if we set the mt context then the removeCache from the MemCacheHolder will
	    // work with the appropriate key for the memcached cache search
	    MultiTenancyCloudContext ctx = new MultiTenancyCloudContext(tenantId);
	    // The previous context is kept so the finally block can restore it, leaving the calling
	    // thread on its own tenant even if removeCache() throws.
	    MultiTenancyCloudContext previous = MultiTenancyCloudContextHolder.getContext();
	    MultiTenancyCloudContextHolder.setContext(ctx);
	    try {
	        cpaMapHolder.removeCache();
	    } finally {
	        MultiTenancyCloudContextHolder.setContext(previous);
	    }
	}

}
