package com.lorrero.ov.ngnms.services.ovclient.sbi;

import com.alcatel.ov1.serverview.client.dbrowser.DiscoveryBrowserXMLReader;
import com.alcatel.ov1.serverview.client.dbrowser.DiscoveryListBrowserXML;
import com.alcatel.ov1.services.shared.DiscGetIpAddrType;
import com.alcatel.ov1.services.shared.DiscoveryListItem;
import com.alcatel.ov1.util.shared.ErrorHandlers;
import com.alcatel.ov1.util.shared.XYAbstractCollection;
import com.lorrero.ov.ngnms.logger.NGLogger;

import java.io.Serializable;
import java.lang.reflect.Method;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.InitializingBean;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Spring bean that decides which discovery data items are published and reads their values from a
 * DiscoveryListItem. After properties are set, it normalises the publish list, loads the discovery
 * browser XML and collects the keys that do not start with "App-".
 */
public class DiscoveryDataItemHandler implements InitializingBean {

	/**
	 * List with data items of discovered devices which will be published to other domains of the system
	 */
	private List<String> publishDataItemList;
	private static Logger logger = LoggerFactory.getLogger("DiscoveryDataItemHandler");
	
	DiscoveryBrowserXMLReader discoveryBrowserXMLReader;
	
	public List<String> getPublishDataItemList() {
		return publishDataItemList;
	}
	
	public void setPublishDataItemList(List<String> publishDataItemList) {
		this.publishDataItemList = publishDataItemList;
		logger.info("DiscoveryDataItemHandler : publishDataItemList= "+publishDataItemList);
	}
	/**
	 * Set with all the data item keys which are not starting by the prefix "App-",
	 * that is, all the keys identifying the same property on different OV discovery plugins 
	 */
	private Set<String> nonAppKeys = new HashSet<String>();
	public Set<String> getNonAppKeys() {
		return nonAppKeys;
	}

	public void setNonAppKeys(Set<String> nonAppKeys) {
		this.nonAppKeys = nonAppKeys;
	}
	
	/**
	 * Method to retrieve the discoveryBrowserReader bean and discovery xml for all the discovery plugin data items
	 */
	public DiscoveryBrowserXMLReader getDiscoveryBrowserXMLReader() {
		// The XML is read again on every call. If reading fails, the error is reported and the
		// last reader loaded is returned, which is null if no load has ever succeeded.
		try {
			DiscoveryListBrowserXML devs = new DiscoveryListBrowserXML();
			devs.readDeviceXML();
			discoveryBrowserXMLReader = devs.getDiscoveryBrowserXMLReader();
		} catch (Exception ex) {
			ErrorHandlers.current().notifyUser("Error reading DiscoveryBrowser XML File: ", ex);
		}
		return discoveryBrowserXMLReader;
	}
	
	/**
	 * Determines whether a data item has to be discarded (no publication) or not.
	 * The data item is candidate to publication if the publishDataItemList is empty or contains its key
	 * @param key of the data item which will be published if present in the publishDataItemList
	 */
	public boolean canPublish(String key) {
		// An empty list means every key is publishable. The list must already be set, because
		// afterPropertiesSet relies on it too.
		return (publishDataItemList.isEmpty() || publishDataItemList.contains(key));
	}
	
	/**
	 * Method to build the set, nonAppKeys, with all the data item keys which are not starting by the prefix "App-"
	 */
	private void buildNonAppDataItemKeys() {
		// Relies on getDiscoveryBrowserXMLReader having run first, which afterPropertiesSet does.
		NodeList ndlist = discoveryBrowserXMLReader.getMainNodeList();
		for(int i = 0; i < ndlist.getLength(); i++)
		{
			Node treeNode = (Node)ndlist.item(i);
			if(treeNode instanceof Element) { 
				Element e = (Element)treeNode;
				String itemKey = e.getAttribute("key");
				// "App-" keys are read straight from the item's app values in getDiscoveryItem, so
				// only the other keys are collected here. Repeated keys are stored once.
				if (!itemKey.startsWith("App-")) 
					nonAppKeys.add(itemKey);
			} 
		}
	}
		
	/**
	 * @param key The discovery item key used to identify the discItem property
	 * @param discItem the discovery list item
	 * @return Object corresponding key and discItem
	 * @throws Exception User application Exception
	 */
	@SuppressWarnings({ "rawtypes", "unchecked" })
	public Object getDiscoveryItem(String key, DiscoveryListItem discItem) throws Exception {
		
		String selectedKey = key;
		Object value = null;
		String discClass = "";
		String desc = "";
		String className = "";
		
		// The prefix is four characters, so "App-Foo" looks up app value "Foo" with a null
		// default.
		if(selectedKey.startsWith("App-")) {
			String appKey = selectedKey.substring(4);
			value = discItem.getAppValue(appKey, null);
		} else if (discoveryBrowserXMLReader != null) {
			String methodName = null;
			// Lookups on the shared reader are serialised on this handler.
			synchronized(this) {
				methodName = discoveryBrowserXMLReader.getDataItemMethodName(selectedKey);
			}
			if(methodName != null) {
				// getAppValue is looked up with (String, Serializable). Both IP methods are called
				// directly with UNIQUE_ONLY and skip the reflective path below.
				Class[] parms = new Class[0]; 
				if (methodName.equals("getAppValue")){	
					parms = new Class[2]; 
					parms[0] = String.class; 
					parms[1] = Serializable.class;
				} else if (methodName.equals("getIpAddressesInfo"))	{
					value = discItem.getIpAddressesInfo(DiscGetIpAddrType.UNIQUE_ONLY); 
				} else if (methodName.equals("getIpAddresses"))	{
					value = discItem.getIpAddresses(DiscGetIpAddrType.UNIQUE_ONLY); 
				}
				if(value == null) {
					if(methodName == null || methodName.trim().length() == 0) { 
						NGLogger.warn(logger, "DiscoveryDataItemHandler:getDiscoveryItem():methodName for key=" + key +" is null or empty! " + methodName); 
					} 
					// getMethod throws NoSuchMethodException for an unknown name, and it reaches
					// the caller.
					Method methodObj = discItem.getClass().getMethod(methodName, parms);
					if (methodObj != null) {
						if (methodName.equals("getAppValue")) 	{ 
							Object[] mparams = new Object[2]; 
							String appKey = selectedKey;
							if(selectedKey.startsWith("App-")) {
								appKey = selectedKey.substring(4); 
							}							
							mparams[0] = appKey; 
							// The second argument stays null, the same null default used for
							// "App-" keys above.
							value = methodObj.invoke(discItem, mparams); 
						} else { 
							value = methodObj.invoke(discItem);
						} 
					} 
				}
			} 
		}
		
		// Second pass: for any method name other than the three special ones, the no-arg getter is
		// invoked again, and its result replaces the value from the first pass.
		if (discoveryBrowserXMLReader != null){
			String methodName = null;
			synchronized(this) {
				methodName = discoveryBrowserXMLReader.getDataItemMethodName(selectedKey);
			}
			discClass = discoveryBrowserXMLReader.getDataItemDiscoverer(selectedKey);
			desc = discoveryBrowserXMLReader.getDataItemDescription(selectedKey);
			className = discoveryBrowserXMLReader.getDataItemClassName(selectedKey);
			if((methodName != null) && (methodName.length() > 0)) {
				if (!(methodName.equals("getAppValue")) && !(methodName.equals("getIpAddresses")) && !(methodName.equals("getIpAddressesInfo"))) {
					Class[] parms = new Class[0];
					Method methodObj = discItem.getClass().getMethod(methodName, parms);
					if (methodObj != null) {
						value = methodObj.invoke(discItem);
					}
				}
			}
		}
		
		if(value instanceof XYAbstractCollection){
		}
		return value;
	}

	@Override
	public void afterPropertiesSet() throws Exception {
		// Remove the empty item in the list
		if((publishDataItemList.size() == 1) && (publishDataItemList.get(0).trim().length() == 0)) {
			publishDataItemList.clear();
		}
		
		// Order matters: the reader must be loaded before the key set can be built from it.
		getDiscoveryBrowserXMLReader();
		buildNonAppDataItemKeys();		
	}

}
