/*
 * Reports per-device progress and a final result for one job through a StatusReportSender, and
 * remembers which device keys have already reached an end code. Each message is built by
 * MessageBuilderUtil from the delivery key, the job-id map, a code, an optional device key and
 * text. Callers send reportProgressPart for each device as work happens, then call reportLastPart
 * once. That last call first reports every still-unfinished device as broken, then sends the final
 * message and deletes the optional temporary path.
 */
package com.lorrero.ov.ngnms.services.ovclient.sbi.resourcemanager.helper;

import com.lorrero.ov.ngnms.services.ovclient.sbi.resourcemanager.MessageBuilderUtil;
import com.lorrero.ov.ngnms.services.ovclient.sbi.resourcemanager.NGMessageSetter;
import com.lorrero.ov.ngnms.services.ovclient.sbi.resourcemanager.StatusReportSender;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.io.FileUtils;

public class DefaultMessageHepler implements MessageHepler {
	
	private StatusReportSender reporter;
	private List<String> deviceKeys;
	/**
	 * A set, so a key that receives several end codes is counted once.
	 */
	private Set<String> finshedDeviceKeys;
	private Map<String, Object> jobIdKey;
	private String deliverKey;
	private Path tempResource;
	
	public DefaultMessageHepler(StatusReportSender reporter, List<String> deviceKeys,
			Map<String, Object> jobIdKey, String deliverKey) {
		super();
		this.reporter = reporter;
		this.deviceKeys = deviceKeys;
		this.jobIdKey = jobIdKey;
		this.deliverKey = deliverKey;
		this.finshedDeviceKeys = new HashSet<>();
	}

	public DefaultMessageHepler(StatusReportSender reporter, List<String> deviceKeys,
			Map<String, Object> jobIdKey, String deliverKey, Path tempResource) {
		super();
		this.reporter = reporter;
		this.deviceKeys = deviceKeys;
		this.jobIdKey = jobIdKey;
		this.deliverKey = deliverKey;
		this.finshedDeviceKeys = new HashSet<>();
		this.tempResource = tempResource;
	}

	public StatusReportSender getReporter() {
		return reporter;
	}

	public void setReporter(StatusReportSender reporter) {
		this.reporter = reporter;
	}

	public List<String> getDeviceKeys() {
		return deviceKeys;
	}

	/**
	 * Replacing the key list does not clear keys already marked finished.
	 */
	public void setDeviceKeys(List<String> deviceKeys) {
		if(this.finshedDeviceKeys == null) {
			this.finshedDeviceKeys = new HashSet<>();
		}
		this.deviceKeys = deviceKeys;
	}

	public Map<String, Object> getJobIdKey() {
		return jobIdKey;
	}

	public void setJobIdKey(Map<String, Object> jobIdKey) {
		this.jobIdKey = jobIdKey;
	}

	public String getDeliverKey() {
		return deliverKey;
	}

	public void setDeliverKey(String deliverKey) {
		this.deliverKey = deliverKey;
	}
	
	public Path getTempResource() {
		return tempResource;
	}

	public void setTempResource(Path tempResource) {
		this.tempResource = tempResource;
	}

	/**
	 * Compares only counts, so any key marked finished adds to the size whether or not it is in
	 * deviceKeys; for keys [a, b] and finished {a} the result is false.
	 */
	@Override
	public boolean isAllDeviceProccessed() {
		if(deviceKeys != null && finshedDeviceKeys != null) {
			return finshedDeviceKeys.size() == deviceKeys.size();
		}
		return false;
	}
	
	/**
	 * Only codes accepted by MessageHepler.isEndMessageCode mark the key finished; every message,
	 * finished or not, is still sent with the false flag.
	 */
	@Override
	public void reportProgressPart(String deviceKey,
			String message, int messageCode) {
		if(MessageHepler.isEndMessageCode(messageCode)) {
			finshedDeviceKeys.add(deviceKey);
		}
		NGMessageSetter theMsgSetter = MessageBuilderUtil.buildNGMessageSetter(deliverKey,
				jobIdKey, messageCode, deviceKey, message);
		reporter.send(theMsgSetter, false);
	}

	@Override
	public void reportLastPart(String message, int endCode) {
		// Runs before the final send, and because 402 is an end code every remaining key becomes
		// finished, so their messages precede the closing one.
		reportErrorForUnfnishedDevices("Unprogressed message.", 402);
		// The final message carries no device key and is the only one sent with the true flag.
		NGMessageSetter theMsgSetter = MessageBuilderUtil.buildNGMessageSetter(deliverKey,
				jobIdKey, endCode, null, message);
		reporter.send(theMsgSetter, true);
		cleanUpTemporaryResource();
	}

	@Override
	public List<String> getUnProcessedDeviceKeyList() {
		List<String> rtList = new ArrayList<>();
		for(String deviceKey : deviceKeys) {
			if(!(finshedDeviceKeys.contains(deviceKey))) {
				rtList.add(deviceKey);
			}
		}
		return rtList;
	}

	@Override
	public List<String> getDeviceKeyList() {
		return deviceKeys;
	}
	
	/**
	 * String.format drops surplus arguments, so a message without a specifier such as
	 * "Unprogressed message." ignores the key; a null message falls back to the fixed text.
	 */
	@Override
	public void reportErrorForUnfnishedDevices(String message, int brokenCode) {
		for(String deviceKey : deviceKeys) {
			String formatedMessage = "Broken massage.";
			if(!(finshedDeviceKeys.contains(deviceKey))) {
				if(message != null)
					formatedMessage = String.format(message, deviceKey);
				reportProgressPart(deviceKey, formatedMessage, brokenCode);
			}
		}
	}

	@Override
	public void setTemporaryResource(Path path) {
		this.tempResource = path;
	}

	/**
	 * Does nothing when no path is set; deleteQuietly removes a file or a whole directory and
	 * swallows any failure.
	 */
	@Override
	public void cleanUpTemporaryResource() {
		if(tempResource != null) {
			FileUtils.deleteQuietly(tempResource.toFile());
		}
	}
}
