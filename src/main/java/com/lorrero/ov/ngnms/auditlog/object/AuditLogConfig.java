package com.lorrero.ov.ngnms.auditlog.object;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/** The audit log configuration file: groups of log files. */
@XmlRootElement(name = "auditLogConfig")
@XmlAccessorType(XmlAccessType.FIELD)
public class AuditLogConfig {

	@XmlElement(name = "logGroup")
	private List<LogGroup> logGroup = new ArrayList<LogGroup>();

	public List<LogGroup> getLogGroup() {
		return logGroup;
	}

	/** A group of log files. */
	@XmlAccessorType(XmlAccessType.FIELD)
	public static class LogGroup {

		@XmlElement(name = "logfile")
		private List<Logfile> logfile = new ArrayList<Logfile>();

		public List<Logfile> getLogfile() {
			return logfile;
		}

		/** A log file, by its location under the NG shared directory. */
		@XmlAccessorType(XmlAccessType.FIELD)
		public static class Logfile {

			@XmlAttribute
			private String location;

			public String getLocation() {
				return location;
			}
		}
	}
}
