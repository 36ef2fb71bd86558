/*
 * Task that asks the Spring-injected BulkOperations to load the authentication servers when run.
 * Any exception is logged at debug level with its message only, and no task probe is offered.
 */
package com.lorrero.ov.ngnms.services.ovclient.tasks;

import com.lorrero.ov.ngnms.logger.NGLogger;
import com.lorrero.ov.ngnms.services.ovclient.sbi.BulkOperations;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

public class LoadAuthServerListTask implements Task {
	private static Logger logger = LoggerFactory.getLogger("LoadAuthServerListTask");
	
	public LoadAuthServerListTask(){
	}
	
	@Autowired
	BulkOperations bulkOperations;
	
	public void run() {
		try {
			bulkOperations.loadAuthServers();
		} catch (Exception e) {
			NGLogger.debug(logger, "LoadAuthServerList::exception during task." + e.getMessage());
		}
	}
 	
	public TaskProbe getTaskProbe() {
		return null;
	}
}
