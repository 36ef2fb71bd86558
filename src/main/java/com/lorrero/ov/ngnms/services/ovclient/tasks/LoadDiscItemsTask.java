/*
 * Runs as a task whose run step only tells the discovery event handler to start publishing events.
 * The class also holds a device sync pass against MongoDB: readyDevicesToSync sets sync to false
 * on every device, and cleanUpDevices treats every device still at false as stale. For each stale
 * device it deletes matching records from every non-system collection by deviceId, then the device
 * itself by instanceid, and then queues a deviceDeleted topology task. The two need an order: live
 * devices must get sync back to true between the calls, or the clean-up removes every device.
 */
package com.lorrero.ov.ngnms.services.ovclient.tasks;

import com.lorrero.ov.ngnms.dbaccess.core.NGMongoOperations;
import com.lorrero.ov.ngnms.logger.NGLogger;
import com.lorrero.ov.ngnms.management.Device;
import com.lorrero.ov.ngnms.services.ovclient.executors.TaskExecutor;
import com.lorrero.ov.ngnms.services.ovclient.sbi.BulkOperations;
import com.lorrero.ov.ngnms.services.ovclient.sbi.DiscoveryEventHandler;
import com.lorrero.ov.ngnms.services.ovclient.sbi.topology.TopologyMapChangeHandler;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.bson.types.ObjectId;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.mongodb.core.query.Criteria;
import org.springframework.data.mongodb.core.query.Query;
import org.springframework.data.mongodb.core.query.Update;

public class LoadDiscItemsTask implements Task {

    @Autowired
    BulkOperations bulkOperations;
    
    @Autowired
    NGMongoOperations mongoOperation;
    
    @Autowired
    private DiscoveryEventHandler discEventHandler;
    
    @Autowired
    TopologyMapChangeHandler topologyMapChangeHandler;
    
    /**
     * Executor that queues the deviceDeleted topology tasks built in cleanUpDevices.
     */
    @Autowired
    TaskExecutor taskExec;
    
    private static Logger logger = LoggerFactory.getLogger(LoadDiscItemsTask.class.getSimpleName());
    
    public void run(){
    	// Let the publisher start processing discovery events.
    	discEventHandler.startPublish();
    }
    
    // Resets the sync flag of every synchronized device to false
    private void readyDevicesToSync(){
    
    	Query query = new Query();
	    query.addCriteria(Criteria.where("sync").is(true));
	  
        Update update = new Update();
        update.set("sync", false);
       
        // updateMulti changes every matching document, not only the first, so all devices with
        // sync true flip in a single call.
        mongoOperation.updateMulti(query, update, Device.class);
    }
    
    //Clean up of stale objects done via ObjectId
    private void cleanUpDevices(){
    	Query querySync = new Query();
  	    querySync.addCriteria(Criteria.where("sync").is(false));
  	    
  	    List<Device> staleDevices = mongoOperation.find(querySync, Device.class);
   	    NGLogger.info(logger,"LoadDiscItemsTask()::cleanUpDevices()- count stale devices="+(staleDevices != null?staleDevices.size():staleDevices));	
  	    if(staleDevices.size()>0){
  	    	
  	    	 List<ObjectId> listDevObjId = new ArrayList<ObjectId>();
 	    	 for(Device staleDevice : staleDevices){
 	    		
 	    	 	NGLogger.info(logger,"LoadDiscItemsTask()::cleanUpDevices()- stale device, ip="+staleDevice.getIpAddress());
 	    	 	 // The instanceid values gathered here drive both deletes: they match deviceId in
 	    	 	 // the asset collections and instanceid in the device collection.
 	    	 	 listDevObjId.add(staleDevice.getInstanceid());	
 	    	 }
  			 
        	 Query queryByDeviceId = new Query();
           	 queryByDeviceId.addCriteria(Criteria.where("deviceId").in(listDevObjId));
           	
           	 //remove all device assets using DeviceId as criteria
           	 Set<String> dbCollNames = mongoOperation.getCollectionNames();
             for(String dbColl : dbCollNames){
             	 // Collections named system.* are MongoDB's internal ones and are skipped;
             	 // collections whose documents have no deviceId field simply match nothing.
             	 if(!dbColl.startsWith("system.")){
                      mongoOperation.remove(queryByDeviceId,  dbColl);
                 }
             }
             
          	 //remove the devices using Instanceid as criteria
          	 Query queryById = new Query();
      	     queryById.addCriteria(Criteria.where("instanceid").in(listDevObjId));
      	     mongoOperation.remove(queryById,  Device.class);
		    
      	     Device deletedDevice = null;
		     for(Device staleDevice : staleDevices){
			  
			 	// Each event carries a new Device holding only instanceid, IP, MAC and seenBy,
			 	// copied from the record loaded before deletion, because the stored record is
			 	// already gone.
			 	deletedDevice = new Device();
		        
		        deletedDevice.setInstanceid(staleDevice.getInstanceid());
				InetAddress inetAddress = staleDevice.getIpAddress();
				deletedDevice.setIpAddress(inetAddress);
				deletedDevice.setMacAddress(staleDevice.getMacAddress());
				deletedDevice.setSeenBy(staleDevice.getSeenBy());		
		
			 	//process a topology task. Issue a topology event "deviceDeleted".
			 	taskExec.executeTopologyEventTask( new TopologyTask(topologyMapChangeHandler, deletedDevice, null, "deviceDeleted"));
		     }
		     		     
   	   	}
	}

	@Override
	public TaskProbe getTaskProbe(){
		// This task exposes no probe.
		return null;
	}
}
