/*
 * Turns one ClearPass server record read from the OV side into a Clearpass entity and stores it.
 * It does so only when no Clearpass with that IP is stored yet and a matching AAA server already
 * exists. The two repositories are shared state, supplied through the two-argument constructor or
 * the setters, and both must be set before saveClearPassServerCollect is called. The boolean
 * result tells ClearPassServerImpl whether the record was stored, which decides whether it is
 * marked deleted on the OV side.
 */
package com.lorrero.ov.ngnms.services.ovclient.sbi.authserver.clearpass;

import com.alcatel.ov1.unifiedaccess.shared.ClearpassObject;
import com.lorrero.ov.ngnms.ag2.domain.model.AAAServer;
import com.lorrero.ov.ngnms.ag2.domain.model.RadiusServerObject;
import com.lorrero.ov.ngnms.ag2.domain.repositories.AAAServerRepository;
import com.lorrero.ov.ngnms.domain.model.byod.Clearpass;
import com.lorrero.ov.ngnms.domain.repositories.ClearpassRepository;
import com.lorrero.ov.ngnms.logger.NGLogger;
import com.lorrero.ov.ngnms.management.Identification;
import com.lorrero.ov.ngnms.util.EncryptionUtils;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ClearPassServerDbOperation {
	private static Logger logger = LoggerFactory.getLogger("ClearPassServerDbOperation");
	private ClearpassRepository clearpassRepository;
	private AAAServerRepository aaaServerRepository;

	/**
	 * Leaves both repositories null, so the setters must be called before any save.
	 */
	public ClearPassServerDbOperation() {
	}

	public ClearPassServerDbOperation(ClearpassRepository clearpassRepository, AAAServerRepository aaaServerRepository) {
		this.clearpassRepository = clearpassRepository;
		this.aaaServerRepository = aaaServerRepository;
	}

	public ClearpassRepository getClearpassRepository() {
		return clearpassRepository;
	}

	public void setClearpassRepository(ClearpassRepository clearpassRepository) {
		this.clearpassRepository = clearpassRepository;
	}

	public AAAServerRepository getAaaServerRepository() {
		return aaaServerRepository;
	}

	public void setAaaServerRepository(AAAServerRepository aaaServerRepository) {
		this.aaaServerRepository = aaaServerRepository;
	}

	/**
	 * Returns true only when the entity was saved. Each rejected case logs a warning and returns
	 * false.
	 */
	boolean saveClearPassServerCollect(ClearpassObject clearpassObj) {
		boolean success=false;
		Clearpass newObj = convertToNGClearPassObject(clearpassObj);

		Identification idClearpass = new Identification();
		// The lookup key is the repository's unique field set to the record's IP. An IP already
		// stored means the record is skipped, not updated.
		idClearpass.addField(clearpassRepository.getUniqueFieldName(), newObj.getIp());

		if (!clearpassRepository.exists(idClearpass)) {
			Identification idAAAServer = new Identification();
			// This is always "ClearPass Server", set by convertToNGClearPassObject, so the AAA
			// server is looked up under that fixed name.
			String serverName=newObj.getServerName();
			idAAAServer.addField(aaaServerRepository.getUniqueFieldName(), serverName);
			if(aaaServerRepository.exists(idAAAServer)) {
				AAAServer aaaServer=aaaServerRepository.find(idAAAServer,new String[] {});
				// The AAA server's object is cast to RadiusServerObject; any other type makes this
				// cast throw ClassCastException.
				RadiusServerObject radiusServer=(RadiusServerObject)aaaServer.getServerObject();
				if(radiusServer.getIpAddress().equals(newObj.getIp())) {
					clearpassRepository.safeSave(newObj);
					success=true;
				}else {
					NGLogger.warn(logger, "Could not sync Clearpass server because IP'server does not exist with server name! ");
				}
			}else {
				NGLogger.warn(logger, "Could not sync Clearpass server because AAAServer does not exist! ");
			}
		} else {
			NGLogger.warn(logger, "Could not sync Clearpass server because ClearPass exists in DB! ");
		}
		return success;
	}

	/**
	 * Copies the record's named values into a new Clearpass and encrypts both passwords with
	 * EncryptionUtils before they reach the entity. Every converted record is marked Reachable.
	 */
	private Clearpass convertToNGClearPassObject(ClearpassObject oldObj) {
		Clearpass clearpass = new Clearpass();

		clearpass.setServerName("ClearPass Server");
		clearpass.setIp(oldObj.getValueAsString("IP Address"));
		clearpass.setLogin((String) oldObj.getValue("Login"));
		clearpass.setPassword(EncryptionUtils.encrypt(oldObj.getValueAsString("Password")));
		clearpass.setDbName(oldObj.getValueAsString("DB Name"));
		clearpass.setDbUserId(oldObj.getValueAsString("DB User"));
		clearpass.setDbPassword(EncryptionUtils.encrypt(oldObj.getValueAsString("DB Password")));
		clearpass.setDbPort(oldObj.getValueAsInt("DB Port"));
		clearpass.setInterval(oldObj.getValueAsInt("Poll Interval"));
		String unit = oldObj.getValueAsString("Poll Unit");
		// Matching ignores case: "minutes" gives Minute, "HOURS" gives Hour, and any other text,
		// such as "Days" or "Weeks", gives Day.
		if (unit.equalsIgnoreCase("Minutes")) {
			clearpass.setIntervalType(Clearpass.IntervalType.Minute);
		} else if (unit.equalsIgnoreCase("Hours")) {
			clearpass.setIntervalType(Clearpass.IntervalType.Hour);
		} else {
			clearpass.setIntervalType(Clearpass.IntervalType.Day);
		}
		clearpass.setAccessType(Clearpass.AccessType.Reachable);
		return clearpass;
	}
}
