/*
 * Holds the settings of one ClearPass server as a document of the MongoDB collection "clearpass".
 * It keeps the server's name, IP, login, a polling interval with its unit, and the connection data
 * of the server's endpoint database. The two nested enums give the interval unit and the
 * reachability state, and every field has a plain getter and setter.
 */
package com.lorrero.ov.ngnms.domain.model.byod;

import org.bson.types.ObjectId;
import org.springframework.data.annotation.Id;
import org.springframework.data.mongodb.core.index.Indexed;
import org.springframework.data.mongodb.core.mapping.Document;

/**
 * A ClearPass server whose endpoint database the locator reads.
 */
@Document(collection = "clearpass")
public class Clearpass {

	/**
	 * Spring Data maps this field to _id. It is null until the document is first saved.
	 */
	@Id
	private ObjectId instanceid;
	private String serverName;
	/**
	 * Once this unique index exists in the collection, saving a second server with an IP that is
	 * already stored fails.
	 */
	@Indexed(unique = true)
	private String ip;
	private String login;
	private String password;
	/**
	 * Read together with intervalType. For example, 15 with Minute means a 15-minute period. As an
	 * int, it is 0 when never set.
	 */
	private int interval;
	private String dbName;
	/**
	 * As an int, it is 0 when never set, so an unset port reads as port 0.
	 */
	private int dbPort;
	private String dbUserId;
	private String dbPassword;
	private IntervalType intervalType;
	private AccessType accessType;

	public Clearpass() {
	}

	public ObjectId getInstanceid() {
		return instanceid;
	}

	public void setInstanceid(ObjectId instanceid) {
		this.instanceid = instanceid;
	}

	public String getServerName() {
		return serverName;
	}

	public void setServerName(String serverName) {
		this.serverName = serverName;
	}

	public String getIp() {
		return ip;
	}

	public void setIp(String ip) {
		this.ip = ip;
	}

	public String getLogin() {
		return login;
	}

	public void setLogin(String login) {
		this.login = login;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public int getInterval() {
		return interval;
	}

	public void setInterval(int interval) {
		this.interval = interval;
	}

	public String getDbName() {
		return dbName;
	}

	public void setDbName(String dbName) {
		this.dbName = dbName;
	}

	public int getDbPort() {
		return dbPort;
	}

	public void setDbPort(int dbPort) {
		this.dbPort = dbPort;
	}

	public String getDbUserId() {
		return dbUserId;
	}

	public void setDbUserId(String dbUserId) {
		this.dbUserId = dbUserId;
	}

	public String getDbPassword() {
		return dbPassword;
	}

	public void setDbPassword(String dbPassword) {
		this.dbPassword = dbPassword;
	}

	public IntervalType getIntervalType() {
		return intervalType;
	}

	public void setIntervalType(IntervalType intervalType) {
		this.intervalType = intervalType;
	}

	public AccessType getAccessType() {
		return accessType;
	}

	public void setAccessType(AccessType accessType) {
		this.accessType = accessType;
	}

	/** Unit of the polling interval. */
	public enum IntervalType {
		Minute, Hour, Day
	}

	/** Whether the server is reachable. */
	public enum AccessType {
		Reachable
	}
}
