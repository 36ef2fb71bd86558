/*
 * Request for third-party MIB files, naming the directory to read by dirName, which is null until
 * set.
 */
package com.lorrero.ov.ngnms.discovery.request.thirdpartydevicessuport;

import com.lorrero.ov.ngnms.discovery.request.DiscoveryRequestObject;

public class GetThirdPartyMibsFileRequestObject extends DiscoveryRequestObject {

	private static final long serialVersionUID = 1L;

	private String dirName;

	public String getDirName() {
		return dirName;
	}

	public void setDirName(String dirName) {
		this.dirName = dirName;
	}
}
