/*
 * Builds the task objects used by this client by looking up named beans in the Spring BeanFactory,
 * passing each method's inputs as an explicit argument array that Spring matches to a constructor
 * of the bean's class. Spring must call setBeanFactory before any factory method runs. The
 * discovery list item methods also look up the shared poll event destination and JMS sender, and
 * pass them along with the injected properties. Several methods share one bean name and differ
 * only in the number and types of their arguments, so each array's order must match a constructor
 * of the target task.
 */
package com.lorrero.ov.ngnms.services.ovclient.tasks;

import com.alcatel.ov1.eventservice.shared.XyEvent;
import com.alcatel.ov1.locator.shared.LocatorMessageEvent;
import com.alcatel.ov1.services.shared.ClientPropertyAdapter;
import com.alcatel.ov1.services.shared.DiscoveryListItem;
import com.alcatel.ov1.services.shared.DiscoveryListItemBaseMacEvent;
import com.lorrero.ov.ngnms.i18nObject.MessageObject;
import com.lorrero.ov.ngnms.messaging.DestinationInfo;
import com.lorrero.ov.ngnms.messaging.provider.JmsSenderProvider;
import com.lorrero.ov.ngnms.multitenancy.cloud.MultiTenancyCloudContextHolder;
import com.lorrero.ov.ngnms.multitenancy.cloud.utils.MultiTenancyUtils;
import com.lorrero.ov.ngnms.saa.requestobjects.SAARequestObject;
import com.lorrero.ov.ngnms.saa.vo.SAAGenericVO;
import com.lorrero.ov.ngnms.services.ovclient.sbi.DiscoveryEventsCache;
import com.lorrero.ov.ngnms.services.ovclient.sbi.DiscoveryListItemEventBean;
import com.lorrero.ov.ngnms.services.ovclient.sbi.OperationsContext;
import com.lorrero.ov.ngnms.services.ovclient.sbi.locator.LocatorMsgEventTask;
import com.lorrero.ov.ngnms.services.ovclient.sbi.locator.LocatorMultiMsgEventsTask;
import com.lorrero.ov.ngnms.services.ovclient.sbi.saa.SAAMsgEventTask;
import com.lorrero.ov.ngnms.services.ovclient.sbi.telnet.TelnetMsgEventTask;
import com.lorrero.ov.ngnms.services.ovclient.traps.beans.NGTrapDescriptor;
import com.lorrero.ov.ngnms.telnet.requestobjects.TelnetRequestObject;

import java.util.List;
import java.util.Properties;

import org.springframework.beans.BeansException;
import org.springframework.beans.factory.BeanFactory;
import org.springframework.beans.factory.BeanFactoryAware;
import org.springframework.util.StringUtils;

/**
 * TaskFactory returns instances of Task implementations. It uses BeanFactory to create
 * and return these instances of Task. TaskFactory implements BeanFactoryAware to be
 * given the BeanFactory by Spring.
 */
public class TaskFactory implements BeanFactoryAware {
	/**
	 * Set only through setBeanFactory; until Spring calls it, every factory method throws
	 * NullPointerException on the first getBean.
	 */
	private BeanFactory beanFactory;
	/**
	 * Passed unchanged into each discovery list item task; if setProperties is never called, null
	 * is passed.
	 */
	private Properties properties; 

	/**
	 * BeanFactory setter. This method gets invoke through Spring configuration.
	 */
	@Override
	public void setBeanFactory(BeanFactory beanFactory) throws BeansException {
		this.beanFactory = beanFactory;
	}
	
	/**
	 * Properties setter. This method gets invoke through Spring configuration.
	 */
	public void setProperties(Properties properties){
		this.properties = properties;
	}
	
	public UploadDiscoveryListItemTask newUploadDiscoveryListItemTask(DiscoveryListItem discItem, TaskCompletionCallback taskCompletionCallback){
		// The destination and sender are looked up again on every call. The array order must match
		// the UploadDiscoveryListItemTask constructor: item, callback, properties, sender,
		// destination.
		DestinationInfo pollEventDestination = (DestinationInfo)beanFactory.getBean("pollEventDestination", DestinationInfo.class);
		JmsSenderProvider senderProvider = (JmsSenderProvider)beanFactory.getBean("jmsSenderProvider",JmsSenderProvider.class);
		return (UploadDiscoveryListItemTask) beanFactory.getBean("uploadDiscoveryListItemTask", new Object[]{discItem,taskCompletionCallback,properties,senderProvider,pollEventDestination});
	}
	
	public DiscoveryListItemEventTask newDiscoveryListItemEventTask(DiscoveryListItemBaseMacEvent discEvent){
		// Builds a four-argument array. The overload below uses the same bean name with five
		// arguments, and Spring picks between the two constructors by argument count and types.
		DestinationInfo pollEventDestination = (DestinationInfo)beanFactory.getBean("pollEventDestination", DestinationInfo.class);
		JmsSenderProvider senderProvider = (JmsSenderProvider)beanFactory.getBean("jmsSenderProvider",JmsSenderProvider.class);
		return (DiscoveryListItemEventTask) beanFactory.getBean("discoveryListItemEventTask", new Object[]{discEvent,properties,senderProvider,pollEventDestination});
	}
	
	public DiscoveryListItemEventTask newDiscoveryListItemEventTask(DiscoveryListItemEventBean discEvent, DiscoveryEventsCache evtsCache){
		// The events cache is added as the second element, so it matches the five-argument
		// constructor rather than the one used for DiscoveryListItemBaseMacEvent.
		DestinationInfo pollEventDestination = (DestinationInfo)beanFactory.getBean("pollEventDestination", DestinationInfo.class);
		JmsSenderProvider senderProvider = (JmsSenderProvider)beanFactory.getBean("jmsSenderProvider",JmsSenderProvider.class);
		return (DiscoveryListItemEventTask) beanFactory.getBean("discoveryListItemEventTask", new Object[]{discEvent,evtsCache,properties,senderProvider,pollEventDestination});
	}
	
	public LocatorMsgEventTask newLocatorMsgEventTask(LocatorMessageEvent event, String uniqueRequestId, OperationsContext ctx){
		
		// The cloud context is added as a fourth argument only for a real tenant. For tenant "T1"
		// the four-argument form is used. For "System", null or "" the three-argument form is
		// used.
		if (!"System".equals(MultiTenancyUtils.getTenant()) && !StringUtils.isEmpty(MultiTenancyUtils.getTenant())) {			
			return (LocatorMsgEventTask) beanFactory.getBean("locatorEventTask", new Object[]{event, uniqueRequestId, ctx, MultiTenancyCloudContextHolder.getContext()});
		} else {
			return (LocatorMsgEventTask) beanFactory.getBean("locatorEventTask", new Object[]{event, uniqueRequestId, ctx});
		}
		
	}
	
	public LocatorMultiMsgEventsTask newLocatorMultiMsgEventsTask(LocatorMessageEvent event, String uniqueRequestId, OperationsContext ctx){
		
		// The bean name must match the bean definition exactly as it is spelled here.
		return (LocatorMultiMsgEventsTask) beanFactory.getBean("locatorMutilEventsTask", new Object[]{event, uniqueRequestId, ctx});
	}
	
	public LocatorMsgEventTask newLocatorMsgEventTask(String locatorMsg, String uniqueRequestId, OperationsContext ctx){
		
		// Uses the same bean name as the event overloads, but the String first argument selects a
		// different constructor. No tenant context is passed on this path.
		return (LocatorMsgEventTask) beanFactory.getBean("locatorEventTask", new Object[]{locatorMsg, uniqueRequestId, ctx});
	}
	
	/**
	 * Creates and returns an instance of LoadDiscItemsTask
	 */
	public LoadDiscItemsTask instanceLoadDiscItemsTask() {
		// No arguments are given, so the bean is built from its definition alone.
		return (LoadDiscItemsTask) beanFactory.getBean("loadDiscItemsTask");
	}
	
	/**
	 * Creates and returns an instance of TrapResponseTask
	 */
	public TrapResponseTask newTrapResponseTask(NGTrapDescriptor[] trapDescs) {
		// The whole array is wrapped as one element, so it reaches the single-argument
		// TrapResponseTask constructor rather than being spread out as several arguments.
		return (TrapResponseTask) beanFactory.getBean("trapResponseTask", new Object[]{trapDescs});
	}
	
	/**
	 * Creates and returns an instance of LoadAuthServerListTask
	 */
	public LoadAuthServerListTask instanceLoadAuthServerListTask() {
		return (LoadAuthServerListTask) beanFactory.getBean("loadAuthServerListTask");
	}
	
	public TelnetMsgEventTask newTelnetMsgEventTask(XyEvent event, ClientPropertyAdapter cpAdapter, TelnetRequestObject requestObject, String sid, boolean finalMessage){
		// The boolean is autoboxed to Boolean inside the array. This five-argument form starts
		// with an XyEvent, while the overload below starts with the request object.
		return (TelnetMsgEventTask) beanFactory.getBean("telnetEventTask", new Object[]{event,cpAdapter,requestObject,sid,finalMessage});
	}
	
	public TelnetMsgEventTask newTelnetMsgEventTask(TelnetRequestObject requestObject, String sid, boolean finalMessage, String message, boolean success){
		// It has the same count as the overload above, so Spring can tell the two apart only by
		// the types at each position.
		return (TelnetMsgEventTask) beanFactory.getBean("telnetEventTask", new Object[]{requestObject,sid,finalMessage,message,success});
	}
	
	public SAAMsgEventTask newSAAMsgEventTask(ClientPropertyAdapter cpAdapter, SAARequestObject requestObject, String sid, boolean finalMessage, boolean success){
		// There are four SAA overloads with 5, 6, 6 and 7 arguments. The two six-argument forms
		// differ only in whether a List comes second or a MessageObject comes fifth.
		return (SAAMsgEventTask) beanFactory.getBean("saaEventTask", new Object[]{cpAdapter,requestObject,sid,finalMessage,success});
	}
	
    public SAAMsgEventTask newSAAMsgEventTask(ClientPropertyAdapter cpAdapter, List<SAAGenericVO> saaVOs, SAARequestObject requestObject, String sid, boolean finalMessage, boolean success){
        // The List is the second element here, which separates this form from the six-argument
        // MessageObject form below.
        return (SAAMsgEventTask) beanFactory.getBean("saaEventTask", new Object[]{cpAdapter,saaVOs,requestObject,sid,finalMessage,success});
    }
	
	public SAAMsgEventTask newSAAMsgEventTask(ClientPropertyAdapter cpAdapter, SAARequestObject requestObject, String sid, boolean finalMessage, MessageObject message, boolean success){
		return (SAAMsgEventTask) beanFactory.getBean("saaEventTask", new Object[]{cpAdapter,requestObject,sid,finalMessage, message, success});
	}
	
	public SAAMsgEventTask newSAAMsgEventTask(ClientPropertyAdapter cpAdapter, String name, SAARequestObject requestObject, String sid, boolean finalMessage, MessageObject message, boolean success){
		// This seven-argument form adds a name after the adapter.
		return (SAAMsgEventTask) beanFactory.getBean("saaEventTask", new Object[]{cpAdapter,name,requestObject,sid,finalMessage, message, success});
	}

	public Runnable instanceDiscEventPublishTask() {
		// Looked up by type as Runnable, so the bean under this name must implement Runnable or
		// getBean throws.
		return (Runnable)beanFactory.getBean("eventPublisherTask", Runnable.class);
	}
	
}
