/*
 * Sends a configuration operation to legacy devices through a client property adapter, a few
 * addresses per request, and reports each device's result to the callback. A countdown latch sized
 * to the address count is decremented once per device, whether the device was reported or skipped
 * after cancellation, so cancel can wait for the devices still being processed. Per-device
 * failures come back as a batch exception map keyed by address; any other failure marks the whole
 * chunk as failed.
 */
package com.lorrero.ov.ngnms.services.ovclient.sbi.discoverylite.integrate.task;

import com.alcatel.ov1.security.shared.User;
import com.alcatel.ov1.services.shared.ClientPropertyAdapter;
import com.alcatel.ov1.services.shared.ClientPropertyAdapterFactory;
import com.alcatel.ov1.services.shared.DefaultClientPropertyErrorStrategy;
import com.alcatel.ov1.services.shared.ServiceFactory;
import com.alcatel.ov1.services.shared.UniqueTargetDescriptor;
import com.alcatel.ov1.util.shared.XYBatchExceptionMap;
import com.lorrero.ov.ngnms.services.ovclient.sbi.discoverylite.integrate.progresscallback.IConfigDevicesCallback;
import com.lorrero.ov.ngnms.services.ovclient.sbi.discoverylite.integrate.progresscallback.OvLegacyDeviceConfigurationCallback;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class DeviceBopConfigurations {

	public final static String BOP_CONFIG_OP_PROPERTY_NAME = "shared/BOPConfigOp"; //$NON-NLS-1$
	public static final String DEVICE_LIST = "devices"; //$NON-NLS-1$
	public static final String CONFIG_OP = "op"; //$NON-NLS-1$
	public static final String DELAY = "delay"; //$NON-NLS-1$
	public static final String CLIENT_ID = "clientid"; //$NON-NLS-1$
	public static final String FRAME_ID = "frameid"; //$NON-NLS-1$
	public static final String LOAD_IMAGE_DIR = "loadimagedir"; //$NON-NLS-1$

	/**
	 * Number of addresses sent in one adapter request.
	 */
	private static final int deviceRequestChunkSize = 5;

	private UniqueTargetDescriptor _target = new UniqueTargetDescriptor();
	private String loadImageDir;
	private Integer opCode;
	private long delay;
	private String[] ipAddresses;
	/**
	 * Checked once per chunk, so cancelling stops later chunks but not the one already being sent.
	 */
	private boolean canceled = false;
	private CountDownLatch countDownLatch;
	protected String triggerId;
	private OvLegacyDeviceConfigurationCallback callback;

	public DeviceBopConfigurations(Integer opCode, String loadImageDir, long delay, String triggerId, String[] ipAddresses, OvLegacyDeviceConfigurationCallback callback) {
		// For any other operation the directory stays null and is never sent.
		if (opCode.intValue() == IConfigDevicesCallback.OP_LOAD_IMAGE_DIR.intValue()) {
			this.loadImageDir = loadImageDir;
		}
		this.delay = delay;
		this.opCode = opCode;
		this.ipAddresses = ipAddresses;
		this.triggerId = triggerId;
		this.callback = callback;
		// One count per address; opCode and ipAddresses must be non-null because both are
		// dereferenced here.
		countDownLatch = new CountDownLatch(ipAddresses.length);
	}

	public boolean isCanceled() {
		return canceled;
	}

	public void setCanceled(boolean canceled) {
		this.canceled = canceled;
	}

	/**
	 * Sets the flag, then waits up to 600 seconds for every device to be counted down; on timeout
	 * it returns normally even if devices remain.
	 */
	public void cancel() throws Exception {
		setCanceled(true);
		countDownLatch.await(600, TimeUnit.SECONDS);
	}

	public void configureDevices() {
		List<List<String>> partitions = new LinkedList<List<String>>();
		List<String> ipAddrList = Arrays.asList(ipAddresses);
		splitArray(ipAddrList, partitions, deviceRequestChunkSize);

		List<String> successDeviceList = null;
		for (List<String> aPartition : partitions) {
			// A fresh mutable copy per chunk is needed because reportPartition removes failed
			// addresses, and the sublist view over the array-backed list cannot shrink.
			successDeviceList = new ArrayList<String>(aPartition);
			Exception exception = null;
			if (!canceled) {
				try {
					User user = ServiceFactory.instance().getLoginSession().getUser();
					ClientPropertyAdapter propertyAdapter = ClientPropertyAdapterFactory
							.getCPA(user, BOP_CONFIG_OP_PROPERTY_NAME, _target);
					propertyAdapter.connect();
					propertyAdapter.getComponent(DEVICE_LIST).setValue(aPartition.toArray(new String[aPartition.size()]));
					propertyAdapter.getComponent(CONFIG_OP).setValue(opCode);
					if (opCode.intValue() == IConfigDevicesCallback.OP_LOAD_IMAGE_DIR.intValue()) {
						propertyAdapter.getComponent(LOAD_IMAGE_DIR).setValue(loadImageDir);
					}
					propertyAdapter.getComponent(DELAY).setValue(delay);
					propertyAdapter.getComponent(CLIENT_ID).setValue(triggerId);
					propertyAdapter.getComponent(FRAME_ID).setValue(triggerId);
					// Errors are not raised during apply; they are read afterward from the
					// device-list component.
					propertyAdapter.apply(DefaultClientPropertyErrorStrategy.IGNORE);
					exception = propertyAdapter.getComponent(DEVICE_LIST).getException();
					propertyAdapter.dispose();
				} catch (Exception e) {
					// Any failure while connecting or applying becomes a generic exception, which
					// reportPartition treats as failing every device in the chunk.
					exception = new Exception("Unknown exception"); //$NON-NLS-1$
				}
				reportPartition(successDeviceList, exception);
			} else {
				// Skipped devices are not reported to the callback but still count down, so the
				// wait in cancel can end.
				for (int i = 0; i < aPartition.size(); i++) {
					countDownLatch.countDown();
				}
			}
		}
	}

	private void reportPartition(List<String> deviceList, Exception ex) {
		if (ex != null) {
			// Only addresses found in the map fail. For example, chunk [a,b,c] with a map holding
			// b reports b as failed, and a and c then fall through as successes.
			if (ex instanceof XYBatchExceptionMap) {
				XYBatchExceptionMap batchExceptionMap = (XYBatchExceptionMap) ex;
				Iterator<String> itr = batchExceptionMap.getKeyIterator();
				while (itr.hasNext()) {
					String ipAddressKey = itr.next();
					deviceList.remove(ipAddressKey);
					reportProgress(ipAddressKey, batchExceptionMap.getException(ipAddressKey));
				}
			} else {
				// One shared generic exception fails every device in the chunk; clearing the list
				// leaves nothing for the success loop below.
				Exception unknownException = new Exception("Unknown exception"); //$NON-NLS-1$
				for (String ipAddr : deviceList) {
					reportProgress(ipAddr, unknownException);
				}
				deviceList.clear();
			}
		}

		for (String ipAddr : deviceList) {
			reportProgress(ipAddr, null);
		}
	}

	private void reportProgress(String ipAddress, Exception ex) {
		// A null exception means success, and the exception itself is passed as the callback
		// payload.
		boolean success = ex == null;
		callback.configDevicesInProgress(ipAddress, success, ex);
		countDownLatch.countDown();
	}

	private void splitArray(List<String> listIds, List<List<String>> partitions, int chunkSize) {
		int originalListSize = listIds.size();
		for (int i = 0; i < originalListSize; i += chunkSize) {
			// Each chunk is a view of the original list. For size 12 and chunk 5: i=0 gives [0,5),
			// i=5 gives [5,10), i=10 gives [10,12).
			partitions.add(listIds.subList(i, i + Math.min(chunkSize, originalListSize - i)));
		}
	}
}
