/*
 * Turns one locator event or plain locator message into the response object this task hands back,
 * choosing the response shape from what the event carries. setResponseObject is the entry point:
 * it installs the tenant context, inspects the event payload and then does one of two things. It
 * either calls createArpResponse, createFwdResponse or createResponse, or passes an access-point
 * response that is already built through unchanged. For search results on the forwarding path,
 * each forwarding entry gets BYOD data read by MAC address from the configured Clearpass databases
 * through Hibernate sessions, and extra matching records become cloned entries. When both an event
 * and a message are set, the event takes precedence.
 */
package com.lorrero.ov.ngnms.services.ovclient.sbi.locator;

import com.alcatel.ov1.locator.shared.IpMac;
import com.alcatel.ov1.locator.shared.LocatorMessageEvent;
import com.alcatel.ov1.locator.shared.NetForward;
import com.alcatel.ov1.services.shared.UniqueId;
import com.lorrero.ov.ngnms.domain.model.ModelUtilProvider;
import com.lorrero.ov.ngnms.domain.model.byod.Clearpass;
import com.lorrero.ov.ngnms.logger.NGLogger;
import com.lorrero.ov.ngnms.management.IDMObject;
import com.lorrero.ov.ngnms.management.Identification;
import com.lorrero.ov.ngnms.multitenancy.cloud.MultiTenancyCloudContext;
import com.lorrero.ov.ngnms.multitenancy.cloud.MultiTenancyCloudContextHolder;
import com.lorrero.ov.ngnms.services.ovclient.beans.AbstractResponseObject;
import com.lorrero.ov.ngnms.services.ovclient.locator.beans.LocatorArpResponseObject;
import com.lorrero.ov.ngnms.services.ovclient.locator.beans.LocatorArpWMAResponseObject;
import com.lorrero.ov.ngnms.services.ovclient.locator.beans.LocatorFwdHAMResponseObject;
import com.lorrero.ov.ngnms.services.ovclient.locator.beans.LocatorFwdResponseObject;
import com.lorrero.ov.ngnms.services.ovclient.locator.beans.LocatorResponseObject;
import com.lorrero.ov.ngnms.services.ovclient.locator.beans.NetForwardObject;
import com.lorrero.ov.ngnms.services.ovclient.posgres.model.ByodLocatorObject;
import com.lorrero.ov.ngnms.services.ovclient.sbi.OperationsContext;
import com.lorrero.ov.ngnms.services.ovclient.tasks.NBILocatorTaskTemplate;
import com.lorrero.ov.ngnms.services.ovclient.tasks.TaskProbe;
import com.lorrero.ov.ngnms.util.EncryptionUtils;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import org.apache.commons.lang.time.DateUtils;
import org.hibernate.HibernateException;
import org.hibernate.Query;
import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.hibernate.Transaction;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * Each instance carries the state for one response: the event or message, the request id, the
 * operations context whose session key stamps every response, and the tenant context.
 */
public class LocatorMsgEventTask extends NBILocatorTaskTemplate{
	
	/**
	 * Probe that setResponseObject hands this task to, through getTaskProbe, once the response is
	 * stored.
	 */
	@Autowired
	TaskProbe taskProbe;
	/**
	 * Supplies one Hibernate SessionFactory per Clearpass configuration; a null factory makes that
	 * server be skipped.
	 */
	@Autowired
	LocatorOperationsBeanFactory locOps;
	
	/**
	 * When non-null, this event drives setResponseObject and locatorMsg is ignored there.
	 */
	LocatorMessageEvent locEvent;
	/**
	 * Used only when locEvent is null; createResponse then matches it against fixed strings to set
	 * the final flag and status.
	 */
	String locatorMsg;
	String uniqueRequestId;
	
	OperationsContext opCtx;
	/**
	 * getClass() returns the runtime class, so a subclass would prefix its log lines with its own
	 * simple name.
	 */
	final String CLASS_NAME = this.getClass().getSimpleName();
	/**
	 * Source of the Clearpass settings read in getDataFromPostgresByMacAddress; if it is unset,
	 * the failure is caught there and no server is searched.
	 */
	IDMObject clearpassNGObject;
	
	//Multi-tenancy
	MultiTenancyCloudContext context = new MultiTenancyCloudContext();
	
	public IDMObject getClearpassNGObject() {
		return clearpassNGObject;
	}
	public void setClearpassNGObject(IDMObject clearpassNGObject) {
		this.clearpassNGObject = clearpassNGObject;
	}
	public String getLocatorMsg() {
		return locatorMsg;
	}
	public void setLocatorMsg(String locatorMsg) {
		this.locatorMsg = locatorMsg;
	}
	public OperationsContext getOpCtx() {
		return opCtx;
	}
	public void setOpCtx(OperationsContext opCtx) {
		this.opCtx = opCtx;
	}
	public String getUniqueRequestId() {
		return uniqueRequestId;
	}
	public void setUniqueRequestId(String uniqueRequestId) {
		this.uniqueRequestId = uniqueRequestId;
	}
	public LocatorMessageEvent getLocEvent() {
		return locEvent;
	}
	public void setLocEvent(LocatorMessageEvent locEvent) {
		this.locEvent = locEvent;
	}
	private static Logger logger = LoggerFactory.getLogger("LocatorMsgEventTask");
	
	/**
	 * No-argument form for container creation; the fields are then filled through the setters.
	 */
	public LocatorMsgEventTask(){}
	/**
	 * Event-based form; the tenant context keeps its default-constructed instance.
	 */
	public LocatorMsgEventTask(LocatorMessageEvent event,String uniqueRequestId,OperationsContext ctx){
		this.locEvent=event;
		this.uniqueRequestId=uniqueRequestId;
		this.opCtx = ctx;
	}
	
	/**
	 * Event-based form that also carries the tenant context installed at the start of
	 * setResponseObject.
	 */
	public LocatorMsgEventTask(LocatorMessageEvent event,String uniqueRequestId,OperationsContext ctx, MultiTenancyCloudContext context){
		this.locEvent=event;
		this.uniqueRequestId=uniqueRequestId;
		this.opCtx = ctx;
		this.context = context;
	}
	
	/**
	 * Message-based form, used when there is no event and only a status text; the tenant context
	 * keeps its default instance.
	 */
	public LocatorMsgEventTask(String message,String uniqueRequestId,OperationsContext ctx){
		this.locatorMsg = message;
		this.uniqueRequestId=uniqueRequestId;
		this.opCtx = ctx;
	}
	
	/**
	 * Message-based form with an explicit tenant context.
	 */
	public LocatorMsgEventTask(String message,String uniqueRequestId,OperationsContext ctx, MultiTenancyCloudContext context){
		this.locatorMsg = message;
		this.uniqueRequestId=uniqueRequestId;
		this.opCtx = ctx;
		this.context = context;
	}
	
	
	/**
	 * Sets the response object of type LocatorResponseObject.
	 */
	@Override
	public void setResponseObject() {
		final String Method_Name = CLASS_NAME + "::setResponseObject():";
		// Installed before any response is built, so the conversion and database lookups below run
		// under this task's tenant.
		MultiTenancyCloudContextHolder.setContext(context);
		Object o = null;
		// An event with a null payload sets no flag and falls through to createResponse.
		if(locEvent!=null){
			Object eventObject = locEvent.getObject();
			UniqueId id = locEvent.getKey();
			NGLogger.debug(logger, Method_Name+"event key:"+id);
			boolean isArp=false;
			boolean isNetFwd=false;
			boolean isArpAP=false;
			boolean isNetFwdAP=false;
			if(eventObject!=null){
				// A vector is classified by its elements: any IpMac marks it ARP and any
				// NetForward marks it forwarding, and if both appear, ARP wins in the dispatch
				// below.
				if(eventObject instanceof Vector){
					Vector objVec = (Vector) eventObject;
					Iterator itr = objVec.iterator();
					while(itr.hasNext()){
						Object obj = itr.next();
						if(obj instanceof IpMac){
							IpMac ipmac= (IpMac) obj;
							isArp=true;
						}
						else if(obj instanceof NetForward){
	        				NetForward netfwd = (NetForward) obj;
	        				netfwd.getDataTypeList();
	        				isNetFwd=true;
	        			}
						NGLogger.debug(logger, " ");
					}
					NGLogger.debug(logger, " ");
				}
				else if(eventObject instanceof LocatorArpWMAResponseObject)
				{
					// Access-point responses arrive already built, so they are returned as they
					// are rather than converted.
					isArpAP=true;
				}
				else if(eventObject instanceof LocatorFwdHAMResponseObject)
				{
					isNetFwdAP=true;
				}
				else{
					NGLogger.debug(logger, Method_Name+eventObject.toString());
				}
			}
			
			// The first flag set decides, in the order ARP, forwarding, AP ARP, AP forwarding, and
			// createResponse handles everything else.
			try{
				if(isArp){
					o = createArpResponse();
				}
				else if(isNetFwd){
					o =  createFwdResponse();
				}
				else if(isArpAP){
					o =  (LocatorArpWMAResponseObject) eventObject;
				}
				else if(isNetFwdAP){
					o =  (LocatorFwdHAMResponseObject) eventObject;
				}
				else{
					o = createResponse();
				}
			}catch (Exception e) {
				// A conversion failure leaves o null; the null response is still stored and probed
				// below.
				NGLogger.error(logger, Method_Name+e.getMessage(),e);
				
			}
		}
		else if(locatorMsg!=null){
			// Without an event, the response is built from the plain message text.
			o = createResponse();
		}
		// Runs even when o is null, for example after an exception or when neither an event nor a
		// message was set.
		setResponseObject((AbstractResponseObject) o);
		// Called after the response is stored, so the probe sees the result of this call.
		getTaskProbe().examine(this);
		if(o!=null){
			NGLogger.debug(logger, Method_Name+"req id in response:"+((LocatorResponseObject)o).getUniqueRequestId());
		}
	}
	
	/**
	 * This method will returns locator response object.
	 * @return
	 * LocatorResponseObject
	 */
	LocatorResponseObject createResponse(){
		final String Method_Name = CLASS_NAME + "::createResponse():";
		LocatorResponseObject respObj = null;
		if(locEvent!=null){
			if(locEvent.getObject()!=null){
				// Default response that wraps the raw payload; a polling event (type 111) replaces
				// it just below.
				respObj = new LocatorResponseObject(this.opCtx.getSessKey(),locEvent.getObject(),uniqueRequestId);
				if(locEvent.getEventType()==111)//Polling response.
				{
					Object msg = (locEvent.getObject()==null?"":locEvent.getObject());
					// For example, a payload reading "Polling failed for device X" yields a
					// progress response with status -2, while any text without either marker keeps
					// the default status.
					respObj = new LocatorResponseObject(this.opCtx.getSessKey(),"locator.polling.progress",msg,uniqueRequestId);
					if(msg!=null && (msg.toString().contains("Exception") || msg.toString().contains("Polling failed for device"))){
						respObj.setStatus(-2);
					}
				}
			}
			else if(locEvent.getEventType() == 114 || locEvent.getEventType() == 113){
				// Reached only when the payload is null: type 114 maps to the stopped key and 113
				// to the started key, and any other type leaves respObj null unless the done check
				// below applies.
				if(locEvent.getEventType()==114)
				{
					respObj = new LocatorResponseObject(this.opCtx.getSessKey(),"locator.polling.stopped",uniqueRequestId);
				}
				else{
					respObj = new LocatorResponseObject(this.opCtx.getSessKey(),"locator.polling.started",uniqueRequestId);
				}
			}
			
			// A done event always ends the exchange; if no earlier branch built a response, one is
			// made here around the payload, which may be null.
			if(locEvent.getEventType()==LocatorOperationsImpl.EVT_DONE)
			{
				if(respObj==null){
					respObj = new LocatorResponseObject(this.opCtx.getSessKey(),locEvent.getObject(),uniqueRequestId);
				}
				respObj.setFinalResponse(true);
			}
			
		}
		else{
			// Message path: the text itself is the payload, and the checks below decide whether
			// more responses follow.
			respObj=new LocatorResponseObject(this.opCtx.getSessKey(),locatorMsg,uniqueRequestId);
			// These five texts are interim: for example "Start search operation" gives a non-final
			// response with the default status, while any text outside the list is final.
			if(locatorMsg.equals("Failed to parse request") || locatorMsg.equals("Failed to get data from AP") || locatorMsg.equals("Timeout occured while querying server to get a part of response") || locatorMsg.equals("Failed to get data from AP due to AP is down") || locatorMsg.equals("Start search operation"))
			{
				respObj.setFinalResponse(false);
				// The four failure texts, every listed one except "Start search operation", also
				// get status -2.
				if(locatorMsg.equals("Failed to parse request")|| locatorMsg.equals("Failed to get data from AP") || locatorMsg.equals("Timeout occured while querying server to get a part of response") || locatorMsg.equals("Failed to get data from AP due to AP is down"))
				{
					respObj.setStatus(-2);
				}
			}
			else
			{
				respObj.setFinalResponse(true);
			}
		}
		if(respObj!=null)
		{
			NGLogger.debug(logger, Method_Name+" resp object:"+respObj.toString());	
		}
		else
		{
			NGLogger.debug(logger, Method_Name+" resp object is null");	
		}
		
		return respObj;
	}
	
	/**
	 * This method will return locator arp response object
	 * @return
	 * @throws Exception
	 * LocatorResponseObject
	 */
	LocatorResponseObject createArpResponse() throws Exception{
		final String Method_Name = CLASS_NAME + "::createArpResponse():";
		// The converter turns the raw payload into the IpMac list; any exception it throws
		// propagates to setResponseObject, which logs it and leaves the response null.
		Vector ipMacVec = LocatorResponseConverter.convertToIpMacObjList(locEvent.getObject());
		LocatorArpResponseObject arpRespObj = new LocatorArpResponseObject(this.opCtx.getSessKey(),ipMacVec,uniqueRequestId);
		
		NGLogger.debug(logger, Method_Name+"arp resp object:"+arpRespObj.toString());
		return arpRespObj;
	}
	
	/**
	 * The method will return netforward result.
	 * @return
	 * @throws Exception
	 * LocatorResponseObject
	 */
	LocatorResponseObject createFwdResponse() throws Exception{
		final String Method_Name = CLASS_NAME + "::createFwdResponse():";
		// Converted entries are cast to NetForwardObject during enrichment, so the converter's
		// output type must match.
		Vector fwdVec = LocatorResponseConverter.convertToNetFwdObjList(locEvent.getObject());
		
		//Inject info from postgres to result
		if (locEvent.getEventType()==LocatorOperationsImpl.EVT_SEARCH_RESULT) {
			// Only search results are enriched; other forwarding events go out with the switch
			// data alone.
			fwdVec = injectInfoByodIntoResultByMacAddress(fwdVec);
		}
		
		LocatorFwdResponseObject fwdRespObj= new LocatorFwdResponseObject(this.opCtx.getSessKey(), fwdVec, uniqueRequestId);
		NGLogger.debug(logger, Method_Name+"fwd resp object:"+fwdRespObj);
		return fwdRespObj;
	}
	
	/**
	 * The method will return netforward result with infomation byod of clearpass
	 */
	Vector injectInfoByodIntoResultByMacAddress(Vector fwdVec) {
		// Database records per MAC are spread over the entries: the first fills the entry in place
		// and each further record becomes a clone appended after all originals.
		final String Method_Name = CLASS_NAME + "::injectInfoByodIntoResultByMacAddress():";
		NGLogger.debug(logger, Method_Name+"START");
		// A null vector is returned as is.
		if (fwdVec!=null) {
			// Clones are collected here and appended only after the loop, so the iterator over
			// fwdVec is not disturbed by adds.
			Vector tmpVector = new Vector();
			Iterator fwdIter = fwdVec.iterator();
			while (fwdIter.hasNext()) {
				NetForwardObject nfo = (NetForwardObject) fwdIter.next();
				try {
					// Returns an empty list when no server has data, in which case the entry is
					// left as it came.
					List<ByodLocatorObject> list = getDataFromPostgresByMacAddress(nfo.getMacAddress());
					if ((list!=null) & (list.size()>0)) {
						// Example: entries A and B, where A has three records and B has one, give
						// A and B filled in place, followed by two clones of A carrying A's second
						// and third records: [A, B, A', A''].
						ByodLocatorObject byodLocatorObject =list.get(0);
						nfo.setClearpassUserName(byodLocatorObject.getUsername());
						nfo.setClearpassMacVendor(byodLocatorObject.getMac_vendor());
						nfo.setClearpassDeviceCategory(byodLocatorObject.getDevice_category());
						nfo.setClearpassDeviceFamily(byodLocatorObject.getDevice_family());
						nfo.setClearpassDeviceName(byodLocatorObject.getDevice_name());
						nfo.setClearpassHostName(byodLocatorObject.getHostname());
						nfo.setClearpassSponsorName(byodLocatorObject.getSponsor_name());
						nfo.setClearpassVisitorName(byodLocatorObject.getVisitor_name());
						nfo.setClearpassVisitorCompany(byodLocatorObject.getVisitor_company());
						nfo.setClearpassStartsAt(byodLocatorObject.getStarts_at());
						nfo.setClearpassExpiresAt(byodLocatorObject.getExpires_at());
						nfo.setClearpassValidFrom(byodLocatorObject.getValid_from());
						nfo.setClearpassValidTo(byodLocatorObject.getValid_to());
						nfo.setClearpassUserType(byodLocatorObject.getUser_type());
						nfo.setClearpassServer(byodLocatorObject.getClearpassServer());
						nfo.setClearpassTimeStamp(byodLocatorObject.getClearpassTimeStamp());
						
						//Find other data and create object more
						list.remove(0);//Remove first object
						// The first record has been removed from the list, so each remaining
						// record produces exactly one clone.
						for (ByodLocatorObject byodLocatorObj : list) {
							// The clone copies the switch-side fields only; every Clearpass field
							// is set from this record below.
							NetForwardObject nfo1 = cloneNetForwardObject(nfo);
							nfo1.setClearpassUserName(byodLocatorObj.getUsername());
							nfo1.setClearpassMacVendor(byodLocatorObj.getMac_vendor());
							nfo1.setClearpassDeviceCategory(byodLocatorObj.getDevice_category());
							nfo1.setClearpassDeviceFamily(byodLocatorObj.getDevice_family());
							nfo1.setClearpassDeviceName(byodLocatorObj.getDevice_name());
							nfo1.setClearpassHostName(byodLocatorObj.getHostname());
							nfo1.setClearpassSponsorName(byodLocatorObj.getSponsor_name());
							nfo1.setClearpassVisitorName(byodLocatorObj.getVisitor_name());
							nfo1.setClearpassVisitorCompany(byodLocatorObj.getVisitor_company());
							nfo1.setClearpassStartsAt(byodLocatorObj.getStarts_at());
							nfo1.setClearpassExpiresAt(byodLocatorObj.getExpires_at());
							nfo1.setClearpassValidFrom(byodLocatorObj.getValid_from());
							nfo1.setClearpassValidTo(byodLocatorObj.getValid_to());
							nfo1.setClearpassUserType(byodLocatorObj.getUser_type());
							nfo1.setClearpassServer(byodLocatorObj.getClearpassServer());
							nfo1.setClearpassTimeStamp(byodLocatorObj.getClearpassTimeStamp());
							tmpVector.add(nfo1);
						}
						
						NGLogger.debug(logger, Method_Name+ " Inject Byod Info Completed");
					}
				} catch (Exception e) {
					NGLogger.debug(logger,Method_Name+" Error get BYOD Infomation from DB"+e);
					// On any failure the vector is returned at once: entries already filled keep
					// their data, but the clones collected so far are not appended and the later
					// entries stay unenriched.
					return fwdVec;
				}
			}
			// Clones land at the end, after all original entries, not next to the entry they were
			// copied from.
			fwdVec.addAll(tmpVector);
		}
		
		NGLogger.debug(logger,Method_Name+"END");
		
		return fwdVec;
	}
	
	/**
	 * Builds a new entry field by field from the source, leaving the Clearpass fields unset for
	 * the caller to fill.
	 */
	private NetForwardObject cloneNetForwardObject(NetForwardObject nfo) {
		
		NetForwardObject cloneObject = new NetForwardObject();
		
		cloneObject.setChassis(nfo.getChassis());
		cloneObject.setClassificationSource(nfo.getClassificationSource());
		// The no-argument setters here and below take no value from the source and are each
		// invoked after the matching source field is copied.
		cloneObject.setClassificationSourceStr();
		cloneObject.setDisposition(nfo.getDisposition());
		cloneObject.setDomain(nfo.getDomain());
		cloneObject.setEndstationName(nfo.getEndstationName()!=null?nfo.getEndstationName():null);
		cloneObject.setIfIndex(nfo.getIfIndex());
		cloneObject.setIpAddress(nfo.getIpAddress()!=null?nfo.getIpAddress():null);
		cloneObject.setIsid(nfo.getIsid());
		cloneObject.setLastUpdated(nfo.getLastUpdated());
		cloneObject.setLinkAggIfIndex(nfo.getLinkAggIfIndex());
		cloneObject.setLinkIPorMulti(nfo.getLinkIPorMulti()!=null?nfo.getLinkIPorMulti():null);
		cloneObject.setMacAddress(nfo.getMacAddress()!=null?nfo.getMacAddress():null);
		cloneObject.setPort(nfo.getPort());
		cloneObject.setPortDuplexMode(nfo.getPortDuplexMode());
		cloneObject.setPortDuplexModeStr();
		cloneObject.setPortSpeed(nfo.getPortSpeed());
		cloneObject.setPortStatus(nfo.getPortStatus());
		cloneObject.setPortStatusStr();
		cloneObject.setSeen(nfo.isSeen());
		cloneObject.setServiceId(nfo.getServiceId());
		cloneObject.setSlot(nfo.getSlot());
		cloneObject.setSlotPortStr(nfo.getSlotPortStr()!=null?nfo.getSlotPortStr():null);
		cloneObject.setSwitchDnsName(nfo.getSwitchDnsName()!=null?nfo.getSwitchDnsName():null);
		cloneObject.setSwitchIpAddress(nfo.getSwitchIpAddress()!=null?nfo.getSwitchIpAddress():null);
		cloneObject.setSwitchSysName(nfo.getSwitchSysName()!=null?nfo.getSwitchSysName():null);
		cloneObject.setTimeStamp(nfo.getTimeStamp());
		cloneObject.setUnp(nfo.getUnp()!=null?nfo.getUnp():null);
		cloneObject.setUpdated();
		cloneObject.setUserName(nfo.getUserName()!=null?nfo.getUserName():null);
		cloneObject.setVlanId(nfo.getVlanId());
		cloneObject.setVrfId(nfo.getVrfId()!=null?nfo.getVrfId():null);
		cloneObject.setWasUpdated(nfo.isWasUpdated());
		cloneObject.setPortAlias(nfo.getPortAlias());
		
		return cloneObject;
	}
	
	/**
	 * Collects BYOD records for one MAC from the configured Clearpass databases: each server can
	 * add at most one record, and the first server whose auth row matches a Guest or Onboard user
	 * type ends the search.
	 */
	@SuppressWarnings({ "unchecked", "deprecation" })

	List<ByodLocatorObject> getDataFromPostgresByMacAddress(String macAddress) {
		
		final String Method_Name = CLASS_NAME + "::getDataFromPostgresByMacAddress():";
		NGLogger.debug(logger,Method_Name+"START");
		// Colons are stripped so that, for example, 00:11:22:33:44:55 is looked up as
		// 001122334455.
		if (macAddress.contains(":")) {
			macAddress = macAddress.replaceAll(":", "");
		}
		NGLogger.debug(logger, Method_Name+"Mac Address: " + macAddress);
		// Always returned non-null, even when the settings load fails or no server answers.
		List<ByodLocatorObject> list = new ArrayList<ByodLocatorObject>();
		List<Clearpass> clearpasses = new ArrayList<Clearpass>();
		try {
			// Null arguments to query are passed as they stand, and every returned identification
			// then has its attributes fetched in bulk.
			List<Identification> templateId = clearpassNGObject.query(null, null);			
			Map<Identification,Map<String,Object>> result = clearpassNGObject.getBulkAttributes(templateId,	clearpassNGObject.getAttributesName().toArray(new String[0]));
			for (Map<String, Object> attrs : result.values())
			{
				// Each attribute map is turned into a Clearpass model, and its stored database
				// password is decrypted before use.
				Clearpass clearpass = (Clearpass) ModelUtilProvider.getModelUtil().toObject(attrs, Clearpass.class);
				clearpass.setDbPassword(EncryptionUtils.decrypt(clearpass.getDbPassword()));
				clearpasses.add(clearpass);
			}
			NGLogger.debug(logger, Method_Name + "Size of clearpass list:" + clearpasses.size());
		} 
		catch (Exception e) {
			// A load failure is only logged; the list stays empty and no server is queried.
			NGLogger.debug(logger, Method_Name +"Error load clearpass setting.");
		}
	
		if (!clearpasses.isEmpty()) {
			for (Clearpass clearpass : clearpasses) {
				// Servers without a session factory are skipped without adding anything.
				SessionFactory sessionFactory = locOps.getSessionFactory(clearpass);
				if (sessionFactory != null) {
					Session session = sessionFactory.openSession();
					Transaction tx = null;
					Iterator it = null;
					boolean isAuthFound = false;
					boolean isEndPointFound = false;
					
					ByodLocatorObject byodLocatorObject = new ByodLocatorObject();
					// The server label is set before any query, so every record added from this
					// server names where it came from.
					byodLocatorObject.setClearpassServer(clearpass.getServerName()+"("+clearpass.getIp()+")");
					try {
						tx = session.beginTransaction();
						// All queries below use the same cutoff, 365 days before now, so older
						// auth, endpoint and user rows are ignored.
						Date dt = DateUtils.addDays(Calendar.getInstance().getTime(), -365);
						Timestamp latestAuthTs = null;
						
						//Get Auth
						Query query = session.createQuery("SELECT  au.mac, au.username, au.timestamp FROM Auth au WHERE au.timestamp >= :current_time and au.mac = :mac_endStation and au.timestamp=(SELECT max(au1.timestamp) FROM Auth au1 WHERE au1.mac=au.mac) ");
						// The subquery pins the row to the MAC's newest auth timestamp, so at most
						// that latest authentication is considered.
						query.setParameter("current_time", dt);
						query.setParameter("mac_endStation", macAddress);
						it = query.iterate();
						if (it.hasNext()) {
							Object tmp[] = (Object[])it.next();
							byodLocatorObject.setMac(tmp[0]!=null?tmp[0].toString():"");
							byodLocatorObject.setUsername(tmp[1]!=null?tmp[1].toString():"");
							// Mac and username are kept from any matching row, but the auth only
							// counts as found when its timestamp is a Timestamp, which the typed
							// queries below need.
							if (tmp[2]!=null && (tmp[2] instanceof Timestamp)) {								
								latestAuthTs = (Timestamp) tmp[2];
								isAuthFound = true;
							}							
						}
						
						//Get endpoint
						query = session.createQuery("SELECT ep.mac_vendor, ep.device_category, ep.device_family, ep.device_name, ep.hostname FROM Endpoints ep WHERE ep.mac=:mac_endStation and ep.updated_at >=:current_time  ");
						// The endpoint lookup runs whether or not an auth was found, so device
						// details can be reported for a MAC that has no recent authentication.
						query.setParameter("current_time", dt);
						query.setParameter("mac_endStation", macAddress);
						it = query.iterate();
						if (it.hasNext()) {
							Object tmp[] = (Object[])it.next();
							
							byodLocatorObject.setMac_vendor(tmp[0]!=null?tmp[0].toString():"");
							byodLocatorObject.setDevice_category(tmp[1]!=null?tmp[1].toString():"");
							byodLocatorObject.setDevice_family(tmp[2] != null?tmp[2].toString():"");
							byodLocatorObject.setDevice_name(tmp[3]!=null?tmp[3].toString():"");
							byodLocatorObject.setHostname(tmp[4]!=null?tmp[4].toString():"");
							isEndPointFound = true;
							
							NGLogger.debug(logger, Method_Name+"Endpoint information: "+ "\nMac: "+ byodLocatorObject.getMac() + "\nUsername: "+ byodLocatorObject.getUsername() + "\nMac_vendor: "+ byodLocatorObject.getMac_vendor() + "\nDevice_category: "+ byodLocatorObject.getDevice_category() + "\nDevice_family: "+ byodLocatorObject.getDevice_family() + "\nDevice_name: "+ byodLocatorObject.getDevice_name() + "\nHostname: "+ byodLocatorObject.getHostname() + "\nClearpassServer: "+byodLocatorObject.getClearpassServer());
						}
						else
						{
							NGLogger.debug(logger, Method_Name + "Not found Endpoint information on "+ clearpass.getServerName()+"("+clearpass.getIp()+")");
						}
						
						// The typed queries below are tried in order, combined Guest and Onboard
						// first, then Onboard, then Guest; the first match adds the record and
						// breaks out of the server loop.
						if (isAuthFound) {

							// Non-null here, because isAuthFound is only set together with
							// latestAuthTs.
							byodLocatorObject.setClearpassTimeStamp(latestAuthTs.getTime());
							
							// Joins on the username of that latest auth and filters on its exact
							// timestamp, so an older login cannot supply certificate or guest
							// data.
							query = session.createQuery("SELECT oc.valid_from, oc.valid_to, gu.sponsor_name, gu.visitor_name, gu.visitor_company, gu.starts_at, gu.expires_at FROM Endpoints ep, Auth au, OnboardCertificate oc, Guests gu WHERE au.timestamp>= :current_time and au.mac = :mac_endStation and ep.mac=au.mac and au.username=oc.username and au.username=gu.username and au.auth_status = 'User' and au.timestamp= :latestAuthTs  ");
							query.setParameter("current_time", dt);
							query.setParameter("mac_endStation", macAddress);
							query.setParameter("latestAuthTs", latestAuthTs);
							it = query.iterate();
							if (it.hasNext()) {
								Object tmp[] = (Object[])it.next();
								if (tmp[0]!=null && (tmp[0] instanceof Timestamp)) {
									byodLocatorObject.setValid_from(((Timestamp) tmp[0]).getTime());
								}
								if (tmp[1]!=null && (tmp[1] instanceof Timestamp)) {									
									byodLocatorObject.setValid_to(((Timestamp) tmp[1]).getTime());
								}

								byodLocatorObject.setSponsor_name(tmp[2]!=null?tmp[2].toString():"");
								byodLocatorObject.setVisitor_name(tmp[3]!=null?tmp[3].toString():"");
								byodLocatorObject.setVisitor_company(tmp[4]!=null?tmp[4].toString():"");								
								if (tmp[5]!=null && (tmp[5] instanceof Timestamp)) {									
									byodLocatorObject.setStarts_at(((Timestamp) tmp[5]).getTime());
								}
								if (tmp[6]!=null && (tmp[6] instanceof Timestamp)) {									
									byodLocatorObject.setExpires_at(((Timestamp) tmp[6]).getTime());
								}
								
								// A match in both certificate and guest tables is labelled with
								// both types.
								byodLocatorObject.setUser_type("Guest,Onboard");
								NGLogger.debug(logger, Method_Name+"[Guest,Onboard]: "+"\nValid_from: "+ byodLocatorObject.getValid_from() + "\nValid_to: "+ byodLocatorObject.getValid_to() + "\nSponsor_name: "+ byodLocatorObject.getSponsor_name() + "\nVisitor_name: "+ byodLocatorObject.getVisitor_name() + "\nVisitor_company: "+ byodLocatorObject.getVisitor_company() + "\nStarts_at: "+ byodLocatorObject.getStarts_at() + "\nExpires_at: "+ byodLocatorObject.getExpires_at() + "\nUser_type: "+ byodLocatorObject.getUser_type());
								list.add(byodLocatorObject);
								// Match found; the remaining clearpass servers are skipped
								break;
							}
								
							//Get OnboardCertificate
							query = session.createQuery("SELECT oc.valid_from, oc.valid_to FROM Endpoints ep, Auth au, OnboardCertificate oc WHERE au.timestamp>= :current_time and au.mac = :mac_endStation and ep.mac=au.mac and au.username=oc.username and au.auth_status = 'User' and au.timestamp= :latestAuthTs ");
							query.setParameter("current_time", dt);
							query.setParameter("mac_endStation", macAddress);
							query.setParameter("latestAuthTs", latestAuthTs);
							it = query.iterate();
							if (it.hasNext()) {
								Object tmp[] = (Object[])it.next();									
								if (tmp[0]!=null && (tmp[0] instanceof Timestamp)) {
									byodLocatorObject.setValid_from(((Timestamp) tmp[0]).getTime());
								}
								if (tmp[1]!=null && (tmp[1] instanceof Timestamp)) {										
									byodLocatorObject.setValid_to(((Timestamp) tmp[1]).getTime());
								}
								byodLocatorObject.setUser_type("Onboard");
								NGLogger.debug(logger, Method_Name+"[Onboard]: "+"\nValid_from: "+ byodLocatorObject.getValid_from() + "\nValid_to: "+ byodLocatorObject.getValid_to() + "\nUser_type: "+ byodLocatorObject.getUser_type());
								list.add(byodLocatorObject);
								// As above, this break leaves the server loop, and the finally
								// block still closes the session.
								break;
							}
							
							//Guests
							query = session.createQuery("SELECT gu.sponsor_name, gu.visitor_name, gu.visitor_company, gu.starts_at, gu.expires_at FROM Endpoints ep, Auth au, Guests gu WHERE au.timestamp>= :current_time and au.mac = :mac_endStation and ep.mac=au.mac and au.username=gu.username and au.auth_status = 'User' and au.timestamp= :latestAuthTs  ");
							query.setParameter("current_time", dt);
							query.setParameter("mac_endStation", macAddress);
							query.setParameter("latestAuthTs", latestAuthTs);
							it = query.iterate();
							if (it.hasNext()) {
								Object tmp[] = (Object[])it.next();
								
								byodLocatorObject.setSponsor_name(tmp[0]!=null?tmp[0].toString():"");
								byodLocatorObject.setVisitor_name(tmp[1]!=null?tmp[1].toString():"");
								byodLocatorObject.setVisitor_company(tmp[2]!=null?tmp[2].toString():"");
								if (tmp[3]!=null && (tmp[3] instanceof Timestamp)) {
									byodLocatorObject.setStarts_at(((Timestamp) tmp[3]).getTime());
								}
								if (tmp[4]!=null && (tmp[4] instanceof Timestamp)) {
									byodLocatorObject.setExpires_at(((Timestamp) tmp[4]).getTime());
								}
								
								byodLocatorObject.setUser_type("Guest");
								NGLogger.debug(logger, Method_Name+"[Guest]: "+"\nSponsor_name: "+ byodLocatorObject.getSponsor_name() + "\nVisitor_name: "+ byodLocatorObject.getVisitor_name() + "\nVisitor_company: "+ byodLocatorObject.getVisitor_company() + "\nStarts_at: "+ byodLocatorObject.getStarts_at() + "\nExpires_at: "+ byodLocatorObject.getExpires_at() + "\nUser_type: "+ byodLocatorObject.getUser_type());
								list.add(byodLocatorObject);
								// When no typed query matches, the record keeps no user type and
								// control continues after the try.
								break;
							}		
							
						}						
					} catch (HibernateException e) {
						// Only HibernateException is caught here; any other exception propagates
						// to the caller after finally closes the session.
						if (tx != null) {
							tx.rollback();

						}
						NGLogger.debug(logger,Method_Name+" Error: "+e);
					} finally {
						// Runs on every exit from the try, including the breaks that end the
						// server loop.
						session.close();
					}
					
					//Not auth or endpoint found then not add object to list and continue loop for next clearpass
					if(!isAuthFound && !isEndPointFound) continue;
					
					// Reached when no typed query matched, or after a HibernateException that came
					// after auth or endpoint data was read; the untyped record is added and the
					// next server is tried. Example: endpoint-only data on the first server and an
					// Onboard match on the second give two records.
					list.add(byodLocatorObject);
				}
				
			}// End for loop
		}
		
		NGLogger.debug(logger,Method_Name+"END");
		
		// Order follows the server order, and the caller treats the first record as the primary
		// one.
		return list;
	}


	/**
	 * Returns the injected probe that setResponseObject calls after storing the response.
	 */
	@Override
	public TaskProbe getTaskProbe() {
		return taskProbe;
	}

}
