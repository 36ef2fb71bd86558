/*
 * Serializable holder of audit log settings: limits on entries, kept file copies and log file
 * size, plus a debug flag string and a debug on/off switch. The three limits have getters and
 * setters; the debug values have only getters here.
 */
package com.lorrero.ov.ngnms.services.ovclient.auditlog.beans;

import java.io.Serializable;

public class AuditLogPreferences implements Serializable
{
	private static final long serialVersionUID = 1L;

	/**
	 * Boxed Integers rather than ints, so each limit can be null when it was not given, and
	 * unboxing a null one throws.
	 */
	private Integer maxEntries;
	private Integer maxFileCopies;
	private Integer maxLogFileSize;
	private String debugFlags;
	private boolean enableDebug;

	public Integer getMaxEntries()
	{
		return maxEntries;
	}

	public void setMaxEntries(Integer maxEntries)
	{
		this.maxEntries = maxEntries;
	}

	public Integer getMaxFileCopies()
	{
		return maxFileCopies;
	}

	public void setMaxFileCopies(Integer maxFileCopies)
	{
		this.maxFileCopies = maxFileCopies;
	}

	public Integer getMaxLogFileSize()
	{
		return maxLogFileSize;
	}

	public void setMaxLogFileSize(Integer maxLogFileSize)
	{
		this.maxLogFileSize = maxLogFileSize;
	}

	public String getDebugFlags()
	{
		return debugFlags;
	}

	public boolean getEnableDebug()
	{
		return enableDebug;
	}

}
