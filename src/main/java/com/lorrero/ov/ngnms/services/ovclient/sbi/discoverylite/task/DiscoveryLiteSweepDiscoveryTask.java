/*
 * Runs an IP-range sweep discovery. xyRun starts an automatic discovery over the ranges, switch
 * setups, option groups and optional devices of the DiscoveryLiteInfo, sends progress through a
 * handler built on the callback, then blocks until discovery finishes. Cleanup removes those same
 * ranges from the cache of ranges under discovery.
 */
package com.lorrero.ov.ngnms.services.ovclient.sbi.discoverylite.task;

import com.alcatel.ov1.services.shared.DiscoveryOperations;
import com.alcatel.ov1.services.shared.DiscoveryProgressHandler;
import com.lorrero.ov.ngnms.discovery.DiscoveryLiteInfo;
import com.lorrero.ov.ngnms.services.ovclient.sbi.discoverylite.cache.DiscoveryLiteCache;
import com.lorrero.ov.ngnms.services.ovclient.sbi.discoverylite.progresscallback.DiscoveryLiteSweepCallBack;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DiscoveryLiteSweepDiscoveryTask extends DiscoveryLiteAbstractTask{
	private final static Logger LOGGER = LoggerFactory.getLogger(DiscoveryLiteSweepDiscoveryTask.class);
	/**
	 * Must be set through setCallBack before xyRun, since both the progress handler and the error
	 * path use it.
	 */
	private DiscoveryLiteSweepCallBack callBack;
	
	public DiscoveryLiteSweepDiscoveryTask(DiscoveryOperations discoveryOperations, DiscoveryLiteInfo info,
									       String triggerId, DiscoveryLiteCache discoveryLiteCache) {
		super(discoveryOperations, info, triggerId, discoveryLiteCache);
	}

	public void xyRun() throws Exception {
		try {
			LOGGER.debug("xyRun({} {})", triggerId, info);
			
			autoDiscovery = discoveryOperations.autoDiscovery(info.getRanges(),
 			  												  null, info.getSwitchSetups(),
 			  												  info.getOptionGroups(),
													  		  info.getOptionalDevices(),
													  		  new DiscoveryProgressHandler(callBack));
		} catch (Exception ex) {
			LOGGER.error("xyRun() error ".concat(triggerId).concat(" ").concat(info.toString()), ex);
			callBack.reportErrorToUI(ex);
		} finally {
			// This is in finally, so the wait happens even when autoDiscovery throws and the error
			// has already been reported.
			waitDiscoveryDone();
		}
	}

	@Override
	protected void removeCache() {
		LOGGER.debug("removeCache({} {})", triggerId, info);
		discoveryLiteCache.removeDiscoveringIpRanges(info.getRanges());
	}

	public DiscoveryLiteSweepCallBack getCallBack() {
		return callBack;
	}

	public void setCallBack(DiscoveryLiteSweepCallBack callBack) {
		this.callBack = callBack;
	}
}
