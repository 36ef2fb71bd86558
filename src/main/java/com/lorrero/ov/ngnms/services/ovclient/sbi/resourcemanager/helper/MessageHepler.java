/*
 * Contract for reporting per-key progress and one final message for a job; isEndMessageCode treats
 * 302 and 402 as the codes that end a key's processing.
 */
package com.lorrero.ov.ngnms.services.ovclient.sbi.resourcemanager.helper;

import java.nio.file.Path;
import java.util.List;

public interface MessageHepler {

	void reportProgressPart(String key, String message, int messageCode);
	
	void reportLastPart(String message, int endCode);

	void setTemporaryResource(Path path);

	void reportErrorForUnfnishedDevices(String message, int brokenCode);

	void cleanUpTemporaryResource();

	boolean isAllDeviceProccessed();

	List<String> getUnProcessedDeviceKeyList();

	List<String> getDeviceKeyList();

	static boolean isEndMessageCode(int messageCode) {
		return messageCode == 302 || messageCode == 402;
	}
}
