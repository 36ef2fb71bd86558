/*
 * Runnable base that takes one snapshot of pending discovery item events from the
 * DiscoveryEventHandler and passes it to the subclass's publish. It does this only when the
 * snapshot is non-empty and the Mongo connection barrier allows a connection. Afterwards it sleeps
 * for a delay that grows with the snapshot size. Subclasses supply publish and getLogger, and
 * because run is final the order (snapshot, optional perf record, publish, delay) is fixed; any
 * Exception is logged and swallowed, so the thread running the task never sees it.
 */
package com.lorrero.ov.ngnms.services.ovclient.sbi;

import com.alcatel.ov1.services.shared.DiscoveryListItemBaseMacEvent;
import com.lorrero.ov.ngnms.dbaccess.core.NGMongoOperations;
import com.lorrero.ov.ngnms.logger.NGLogger;
import com.lorrero.ov.ngnms.services.ovclient.mongo.MongoConnectionBarrier;
import com.lorrero.ov.ngnms.services.ovclient.tasks.TaskFactory;
import com.mongodb.BasicDBObject;

import java.util.Collection;

import org.slf4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * Helper Abstract class to publish Discovery Item events. 
 */
public abstract  class AbstractDiscoveryEventPublisherTask implements Runnable  {

	@Autowired MongoConnectionBarrier mongoConBarrier;
	DiscoveryEventHandler discEvtHandler;
	@Autowired NGMongoOperations mongoOperation;
	@Autowired TaskFactory taskFactory;
	/**
	 * Block size for the delay; it must not be zero, because the delay division would throw
	 * ArithmeticException, which the outer catch logs before anything is published.
	 */
	private int extraDevicesForDelay = 500;
	/**
	 * Milliseconds of sleep added for each block of events beyond the first.
	 */
	private int dliEventDelayMillis = 30000;
	private boolean debugDLIEvtsPerf = false;

	public boolean isDebugDLIEvtsPerf() {
		return debugDLIEvtsPerf;
	}

	public void setDebugDLIEvtsPerf(boolean debugDLIEvtsPerf) {
		this.debugDLIEvtsPerf = debugDLIEvtsPerf;
	}

	public void setExtraDevicesForDelay(int extraDevicesForDelay) {
		this.extraDevicesForDelay = extraDevicesForDelay;
	}

	public void setDliEventDelayMillis(int dliEventDelayMillis) {
		this.dliEventDelayMillis = dliEventDelayMillis;
	}
	
	public AbstractDiscoveryEventPublisherTask(DiscoveryEventHandler discEvtHandler){
		this.discEvtHandler = discEvtHandler;
	}
	
	@Override
	public final void run() {
		try {
			NGLogger.info(getLogger(), "events started..");
			Collection<DiscoveryListItemBaseMacEvent> discEvtColl = this.discEvtHandler.getEventSnapshot();
			int size = discEvtColl.size();
			NGLogger.info(getLogger(), "Size of the events:"+size);
			// one extra delay step for every full block of extraDevicesForDelay events
			int delayMillis = ((size - 1)/extraDevicesForDelay)*dliEventDelayMillis;
			if(!discEvtColl.isEmpty())
			{
				if(mongoConBarrier.canConnect())
				{
					if(isDebugDLIEvtsPerf()){
						try{
							// Upserts the single meter document with id "1": it resets count and
							// originalCount to the snapshot size, clears execOrder and stamps
							// created with the server time as a BSON timestamp. A failure here is
							// only logged, and publishing still goes ahead.
							BasicDBObject dbU = new BasicDBObject("$set",new BasicDBObject("count", size).append("originalCount", size).append("execOrder", new String[]{}))
									.append("$currentDate",new BasicDBObject().append("created",new BasicDBObject().append("$type", "timestamp")));
							mongoOperation.getCollection("DLIEvtsPerfMeter").update(new BasicDBObject("id", "1") , dbU, true, false);
						}catch(Exception e){
							NGLogger.error(getLogger(), "" , e);
						}
					}
					// Reached only with a non-empty snapshot and after the barrier reports a
					// connection.
					publish(discEvtColl);
				}
				else
					NGLogger.info(getLogger(), "unable to connect to mongo.");
			}
			// With the defaults, 500 events give (499/500)*30000 = 0 ms, 501 give 30000 ms and
			// 1001 give 60000 ms. An empty snapshot gives (-1/500)*30000 = 0 because Java integer
			// division truncates toward zero.
			NGLogger.info(getLogger(), "publishing DiscoveryListItemEvent delays: " + delayMillis+"ms");
			try {
				// The sleep runs after publishing, and also when nothing was published, holding
				// this thread for the computed time.
				Thread.sleep(delayMillis);
			} catch (InterruptedException e) {
				NGLogger.error(getLogger(), "" , e);
			}
		}catch(Exception e){
			NGLogger.error(getLogger(), "" , e);
		}finally{
			NGLogger.info(getLogger(), "publishing events ends");
		}
	}
	protected abstract void publish(Collection<DiscoveryListItemBaseMacEvent> discEvtColl);
	protected abstract Logger getLogger();

}
