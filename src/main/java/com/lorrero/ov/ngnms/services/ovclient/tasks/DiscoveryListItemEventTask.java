/*
 * Applies one discovery-list-item event (add, modify or delete) as a priority task and then
 * publishes a JMS notification. The event is either passed in directly or looked up from
 * DiscoveryEventsCache by the bean's key. getDiscoveryListItem resolves the event and returns the
 * old item for deletions and the current item otherwise. perform sets the tenant context from the
 * item, calls the inherited remove or save, and sends a message with the IP, the action and the
 * key set. In its finally block it clears the context, optionally records timing in
 * DLIEvtsPerfMeter and hands the task to the probe. The priority comes from the event kind, and
 * comparisons go to the injected PriorityTaskComparator.
 */
package com.lorrero.ov.ngnms.services.ovclient.tasks;

import com.alcatel.ov1.services.shared.DiscoveryListItem;
import com.alcatel.ov1.services.shared.DiscoveryListItemBaseMacEvent;
import com.lorrero.ov.ngnms.management.Device;
import com.lorrero.ov.ngnms.messaging.DestinationInfo;
import com.lorrero.ov.ngnms.messaging.NGMessage;
import com.lorrero.ov.ngnms.messaging.NGMessagingException;
import com.lorrero.ov.ngnms.messaging.provider.JmsSenderProvider;
import com.lorrero.ov.ngnms.multitenancy.cloud.MultiTenancyCloudContext;
import com.lorrero.ov.ngnms.multitenancy.cloud.utils.MultiTenancyUtils;
import com.lorrero.ov.ngnms.services.ovclient.sbi.DiscoveryEventsCache;
import com.lorrero.ov.ngnms.services.ovclient.sbi.DiscoveryListItemEventBean;
import com.mongodb.BasicDBObject;

import java.util.Properties;
import java.util.concurrent.TimeUnit;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

public class DiscoveryListItemEventTask extends SingleDiscoveryListItemTaskLite implements IPriorityTask {

    private DiscoveryListItemEventBean discEventBean;

    private  DiscoveryEventsCache evtsCache;

    /**
     * Off by default; when true, each perform also writes one timing entry to the DLIEvtsPerfMeter
     * collection.
     */
    private boolean debugDLIEvtsPerf = false;

    @Autowired
    PriorityTaskComparator pComp;

    private static Logger logger = LoggerFactory.getLogger("DiscoveryListItemEventTask");

    public DiscoveryListItemEventTask(DiscoveryListItemBaseMacEvent disEvent, Properties properties,
            JmsSenderProvider senderProvider, DestinationInfo pollEventDestination) {
        super(properties, pollEventDestination, senderProvider);
        // Sets the inherited discEvent field directly, so no cache lookup is needed later.
        this.discEvent = disEvent;

    }

    public DiscoveryListItemEventTask(DiscoveryListItemEventBean discEventBean, DiscoveryEventsCache evtsCache, Properties properties,
            JmsSenderProvider senderProvider, DestinationInfo pollEventDestination) {
        super(properties, pollEventDestination, senderProvider);
        this.discEventBean = discEventBean;
        this.evtsCache = evtsCache;
        // Resolves the event from the cache now, so discEvent is set before perform or getPriority
        // read it.
        getDiscoveryListItem();
    }

    /**
     * @return the discEvent
     */
    public DiscoveryListItemBaseMacEvent getDiscEvent() {
        return discEvent;
    }

    public boolean isDebugDLIEvtsPerf() {
        return debugDLIEvtsPerf;
    }

    public void setDebugDLIEvtsPerf(boolean debugDLIEvtsPerf) {
        logger.debug("debugDLIEvtsPerf=" + debugDLIEvtsPerf);
        this.debugDLIEvtsPerf = debugDLIEvtsPerf;
    }

    /**
     * @param discEvent
     *            the discEvent to set
     */
    public DiscoveryListItemEventTask(DiscoveryListItemBaseMacEvent discEvent) {
        // The superclass no-argument constructor runs implicitly, so the sender may stay null, in
        // which case perform skips the JMS send.
        this.discEvent = discEvent;
    }

    @Override
    public DiscoveryListItem getDiscoveryListItem() {
        try{
            // The cache is consulted only while no event is held, so later calls reuse the first
            // result.
            if(this.discEvent==null ){
                this.discEvent  = this.evtsCache.get(this.discEventBean.getDliKey());
            }
        }catch(Exception e){
            logger.error("", e);
        }
        // A deleted event yields the item as it was before deletion, because the current item
        // describes the state after the event.
        return this.discEvent.isDeletedEvent() ? this.discEvent.getOldDiscoveryListItem() : this.discEvent.getCurDiscoveryListItem();
    }

    @Override
    public boolean hasDataItemChanged(String key, Device deviceDoc) {
        // event items are always treated as changed
        return true;
    }

    @Override
    public void perform() {

        String ip = null;
        long tc = 0L;
        try {
            DiscoveryListItem dli = getDiscoveryListItem();
            String tenantId = dli.getTenantId();
            // An empty or missing tenant id clears any context instead, so the save or remove runs
            // without a tenant.
            if (StringUtils.isNotEmpty(tenantId)) {
                MultiTenancyUtils.setContext(new MultiTenancyCloudContext(tenantId));
            } else {
                MultiTenancyUtils.clearContext();
            }
            long startTime = System.nanoTime();

            String mac = ( dli ==null ? "NULL":(dli.getBaseMacAddress()!=null? dli.getBaseMacAddress().toLongString():"null") );
            ip = dli ==null?"NULL":dli.getIpAddress();
            // An event is ADDED if the added flag is set, otherwise DELETED if the deleted flag is
            // set, and otherwise MODIFIED.
            String action = this.discEvent.isAddedEvent() ?"ADDED":this.discEvent.isDeletedEvent() ?"DELETED":"MODIFIED";
            logger.debug("DiscoveryListItemEventTask::perform(): device with ip="+ip+",mac="+mac+" is "+ action  );
            if (this.discEvent.isDeletedEvent()) {

                remove();
            } else {
                save();
            }

            long endTime = System.nanoTime();
            // The conversion truncates, so 2,700,000 ns is logged as 2 ms.
            tc = TimeUnit.NANOSECONDS.toMillis(endTime - startTime);
            logger.debug("DiscoveryListItemEventTask::perform():DLI with ip:" + dli.getIpAddress() + ", mac:"
                    + (dli.getBaseMacAddress() != null ? dli.getBaseMacAddress().toLongString() : "null")
                    + " done. Time taken="+tc+" ms.");
            // The notification is sent only when a sender was set up, which only the two
            // constructors taking a JmsSenderProvider arrange.
            if (sender != null ) {
                DiscoveryListItem discoveryListItem = dli;
                // send to JMS
                final NGMessage message = new NGMessage();
                message.setProperty("DeviceIp", discoveryListItem.getIpAddress());
                message.setProperty("Action", action);
                message.setProperty("header", "polling");
                message.setProperty("collectionName", "mdnsTrick");
                // The body is the item's key set serialized as JSON, and the properties carry the
                // IP and action.
                message.setBodyUsingJsonAnnotation(dli.getKeySet());
                sender.send(message);
            }
        } catch (NGMessagingException e) {
            logger.error("Can't send the notification", e);
        } finally {

            // Clearing in finally keeps this task's tenant from outliving it, whether the task
            // succeeds or fails.
            MultiTenancyUtils.clearContext();

            if (isDebugDLIEvtsPerf()) {
                // The update decrements count, stamps lastModified as a timestamp and pushes an
                // entry with the device IP, op letter R, A or M, and tc in ms.
                BasicDBObject dbU = new BasicDBObject("$inc", new BasicDBObject("count", -1))
                .append("$currentDate", new BasicDBObject("lastModified", new BasicDBObject("$type", "timestamp")))
                .append("$push", new BasicDBObject("execOrder", new BasicDBObject("device", ip)
                        .append("op:", (this.discEvent.isDeletedEvent() ? "R" : (this.discEvent.isAddedEvent() ? "A" : "M")))
                        .append("tc", tc))

                        );
                // Targets the document whose id is "1"; with upsert and multi both false, nothing
                // is written if that document is absent.
                mongoOperation.getCollection("DLIEvtsPerfMeter").update(new BasicDBObject("id", "1"), dbU, false, false);
            }
            // The probe examines the task even when perform failed, because this runs in finally.
            taskProbe.examine(this);
        }
    }

    @Override
    public int getPriority() {
        // Adds and removes both get 0 and modifies get 24; a lower number means higher priority,
        // so adds and removes are ranked ahead of modifies.
        return this.discEvent.isAddedEvent() ? PRIORITY_DISCLIST_ADD_EVENT:
                this.discEvent.isDeletedEvent() ?PRIORITY_DISCLIST_REMOVE_EVENT : PRIORITY_DISCLIST_MODIFY_EVENT;
    }
    @Override
    public int compareTo(IPriorityTask pTask) {
        // pComp is field-injected, so comparisons work only on instances that Spring has wired.
        return pComp.compare(this, pTask);
    }

}
