/*
 * Connects DiscoveryEventHandler to the discovery service. start subscribes it to item base-MAC
 * events and to client-change events, and end removes both subscriptions. The stored subscription
 * objects are the handles needed for removal.
 */
package com.lorrero.ov.ngnms.services.ovclient.sbi;

import com.alcatel.ov1.services.shared.DiscoveryClientChangeMacBaseEvent;
import com.alcatel.ov1.services.shared.DiscoveryEventSubscription;
import com.alcatel.ov1.services.shared.DiscoveryListItemBaseMacEvent;
import com.alcatel.ov1.services.shared.ServiceFactory;
import com.alcatel.ov1.util.shared.ErrorHandlers;

import org.springframework.beans.factory.annotation.Autowired;

public class EventService  {

    private volatile DiscoveryEventSubscription  discEvtSubscription;
    private volatile DiscoveryEventSubscription  discAddRemoveEvtSubscription;
    @Autowired
    private DiscoveryEventHandler discEvtHandler;

public EventService() {
		
	}

 /**
  * The subscriptions are made in order; if the second call throws, the first stays registered and
  * stored, and the exception reaches the caller of start.
  */
 public void subscribeToDiscoveryEvents() throws Exception {
           discEvtSubscription = ServiceFactory.instance().getDiscoveryOperations()
                       .addDiscoveryEventSubscription(discEvtHandler,DiscoveryListItemBaseMacEvent.class, null);
           discAddRemoveEvtSubscription = ServiceFactory.instance().getDiscoveryOperations()
               .addDiscoveryEventSubscription(discEvtHandler,DiscoveryClientChangeMacBaseEvent.class, null);	
  }

  /**
   * Each removal has its own try, so a failure on the first still lets the second run; errors are
   * reported through ErrorHandlers and not thrown.
   */
  private void unsubscribeFromDiscoveryEvents() {
       try { 
    	   if (discEvtSubscription!=null){
           ServiceFactory.instance().getDiscoveryOperations().removeDiscoveryEventSubscription(discEvtSubscription);   
           } 
       } catch (Exception ex) {
          ErrorHandlers.current().notifyUser("unsubscribeFromDiscoveryEvents: Exception while unsubscribing from discovery!" , ex);
       } 
       
        try { 
        	if (discAddRemoveEvtSubscription!=null){
        	ServiceFactory.instance().getDiscoveryOperations().removeDiscoveryEventSubscription(discAddRemoveEvtSubscription);   
            }
        } catch (Exception ex) {
           ErrorHandlers.current().notifyUser("unsubscribeFromDiscoveryEvents: Exception while unsubscribing from discovery!", ex);
        }
        
        // Cleared even when a removal failed, so a later end does nothing for these subscriptions.
        discEvtSubscription = null;
        discAddRemoveEvtSubscription = null;    
    }
    
public void start() throws Exception{
	subscribeToDiscoveryEvents();
}

public void end(){
	unsubscribeFromDiscoveryEvents();
}
}
