/*
 * Holds a file name, the file's text and a time stamp for the telnet value objects. All three
 * start null. The class is abstract, so only subclasses such as ScriptingLogFileVO are created,
 * and they inherit these fields and accessors.
 */
package com.lorrero.ov.ngnms.telnet.vo;

import java.io.Serializable;
import java.util.Date;

/** Base of the telnet value objects (scripting files and logs). */
public abstract class TelnetGenericVO implements Serializable {

	private static final long serialVersionUID = 1L;

	private String fileName;
	private String fileData;
	private Date timeStamp;

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public String getFileData() {
		return fileData;
	}

	public void setFileData(String fileData) {
		this.fileData = fileData;
	}

	public Date getTimeStamp() {
		return timeStamp;
	}

	public void setTimeStamp(Date timeStamp) {
		this.timeStamp = timeStamp;
	}
}
