package com.lorrero.ov.ngnms.services.ovclient.tasks;

import com.alcatel.ov1.services.shared.DiscoveryListItem;
import com.lorrero.ov.ngnms.logger.NGLogger;
import com.lorrero.ov.ngnms.management.Device;
import com.lorrero.ov.ngnms.messaging.DestinationInfo;
import com.lorrero.ov.ngnms.messaging.provider.JmsSenderProvider;

import java.util.Collections;
import java.util.HashSet;
import java.util.Properties;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * UploadDiscoveryListItemTask pushes/loads the input DiscoveryListItem by invoking the
 * inherited save() method. The current DiscoveryListItem is stored in private variable. The current
 * DiscoveryListItem being processed by each instance of UploadDiscoveryListItemTask submitted can be tracked 
 * by keeping track of its IP Address. The in progress and completed discItems are stored in map which are
 * accessible through static methods.
 */
public class UploadDiscoveryListItemTask extends SingleDiscoveryListItemTask implements IPriorityTask {
	
	//Store all Item being processed
	private static ConcurrentMap<String,String> inProgressDiscItems = new ConcurrentHashMap<String,String>();
	/**
	 * Like the in-progress map, this is static, shared by all instances and keyed by IP. Repeated
	 * uploads of one address collapse into a single entry.
	 */
	private static ConcurrentMap<String,String> completedDiscItems = new ConcurrentHashMap<String,String>();
	
	//DiscoveryListItem being processed by this task
	private DiscoveryListItem discItem;
	
	/**
	 * Notified when this task has finished
	 */
	private TaskCompletionCallback taskCompletionCallback;
	
	@Autowired 
	PriorityTaskComparator pComp;
	
	private static Logger logger = LoggerFactory.getLogger("UploadDiscoveryListItemTask");
	
	public UploadDiscoveryListItemTask(DiscoveryListItem discItem, TaskCompletionCallback taskCompletionCallback, 
			Properties properties, JmsSenderProvider senderProvider, DestinationInfo pollEventDestination){
		// The address is recorded as in progress right after the superclass is set up.
		// ConcurrentHashMap rejects null keys, so a null IP throws here and the task is never
		// built.
		super(properties,pollEventDestination,senderProvider);
		//adding to the in progress discovery list item
		inProgressDiscItems.put(discItem.getIpAddress(), discItem.getIpAddress());
		//Creating a reference to the discovery list item
		this.discItem = discItem;		
		this.taskCompletionCallback = taskCompletionCallback;
		
	}
	
	/**
	 * Returns the IPs of all disc items submitted for upload
	 */
	public static Set<String> getDiscItemsSubmitted(){
		// The result is a snapshot copy. An address in both maps appears once, and later changes
		// to the maps do not show in it.
		Set<String> discSet = new HashSet<String>();
		discSet.addAll(inProgressDiscItems.keySet());
		discSet.addAll(completedDiscItems.keySet());		
		return Collections.unmodifiableSet(discSet);
	}
	
	/**
	 * Loads/Pushes the current DiscoveryListItem
	 */
	public void perform(){
		// nanoTime is used only for elapsed time. The difference is truncated to whole
		// milliseconds, so 1,999,999 ns logs as 1 ms.
		final long startTime = System.nanoTime();
		NGLogger.debug(logger, "UploadDiscoveryListItemTask::perform():Loading DLI with ip:"+getDiscoveryListItem().getIpAddress()+
				", mac:"+(getDiscoveryListItem().getBaseMacAddress()!=null?getDiscoveryListItem().getBaseMacAddress().toLongString():"null")+ " started.");
		// The finally block reports completion even when save throws. The exception still
		// propagates after the callback runs.
		try {
			super.save();
			final long endTime = System.nanoTime();
			NGLogger.debug(logger, "UploadDiscoveryListItemTask::perform():Loading DLI with ip:"+getDiscoveryListItem().getIpAddress()+
					", mac:"+(getDiscoveryListItem().getBaseMacAddress()!=null?getDiscoveryListItem().getBaseMacAddress().toLongString():"null")+ 
					" done. Time taken="+TimeUnit.NANOSECONDS.toMillis(endTime-startTime)+ " ms.");
		}finally{
			//Call back to indicate completion of current disc item
			this.taskCompletionCallback.done(this);
		}
	}
	
	/**
	 * Returns the DiscoveryListItem processing being processed by task.
	 * this returns the current DiscoveryListItem from class scope.
	 */
	public DiscoveryListItem getDiscoveryListItem(){
		return discItem;
	}
	

	/**
	 * Every data item is treated as changed.
	 */
	@Override
	public boolean hasDataItemChanged(String key,Device deviceDoc) {
		// This returns true for every key and device, so no item is ever treated as unchanged.
		boolean changed;
		changed = true;
		return changed;
	}
	
	/**
	 * Returns the priority of this task.
	 */
	@Override
	public int getPriority(){
		// The priority is fixed for every instance. Ordering against other tasks is decided by
		// pComp.
		return 48;
	}
	
	/**
	 * This is where the comparison of priorities happen.
	 * This will call the comparison of priorities from PriorityTaskComparator
	 * 
	 * @param pTask
	 * 
	 * @return - pComp.compare(this, pTask)
	 */
	@Override
	public int compareTo(IPriorityTask pTask){
		// pComp is injected by Spring. Until then it is null and this call throws.
		return pComp.compare(this, pTask);
	}
}
