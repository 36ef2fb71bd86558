/*
 * Carries switch file set profiles between the local database and the server through the shared
 * property framework. Reads and writes on the profile collection go through pmlOperations on one
 * property, while assign and import open their own ClientPropertyAdapter, set component values,
 * apply them and check the component's exception. Profiles are converted by SwitchFileConverter on
 * the way out and on the way back. For create, update and delete, the server is changed first and
 * the database only after that change reports no exception, and deletion reports per-profile
 * progress through a MessageHepler.
 */
package com.lorrero.ov.ngnms.services.ovclient.sbi.resourcemanager.switchfile;

import com.alcatel.ov1.appframework.shared.DiscoveryUtils;
import com.alcatel.ov1.resourcemanager.shared.FileCollection;
import com.alcatel.ov1.resourcemanager.shared.FileObject;
import com.alcatel.ov1.resourcemanager.shared.SwitchFilesProfileCollection;
import com.alcatel.ov1.resourcemanager.shared.SwitchFilesProfileObject;
import com.alcatel.ov1.resourcemanager.shared.UniqueSnapshotTarget;
import com.alcatel.ov1.services.shared.ClientPropertyAdapter;
import com.alcatel.ov1.services.shared.ComponentContainer;
import com.alcatel.ov1.services.shared.ComponentDescriptor;
import com.alcatel.ov1.services.shared.DefaultClientPropertyErrorStrategy;
import com.alcatel.ov1.services.shared.DefaultTargetDescriptor;
import com.alcatel.ov1.services.shared.TargetDescriptor;
import com.lorrero.ov.ngnms.resourcemanager.shared.dbaccess.SwitchFiletSetProfileOperation;
import com.lorrero.ov.ngnms.resourcemanager.shared.model.SwitchFileSetProfile;
import com.lorrero.ov.ngnms.services.ovclient.sbi.PmlOperations;
import com.lorrero.ov.ngnms.services.ovclient.sbi.SecurityContext;
import com.lorrero.ov.ngnms.services.ovclient.sbi.resourcemanager.ResourceManagerContext;
import com.lorrero.ov.ngnms.services.ovclient.sbi.resourcemanager.helper.MessageHepler;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.commons.io.FileUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SwitchFileProfileOVClientOperationImpl implements
		SwitchFileProfileOVClientOperation {

	private static Logger LOGGER = LoggerFactory
			.getLogger(SwitchFileProfileOVClientOperationImpl.class);

	private PmlOperations pmlOperations;
	private SecurityContext securityContext;
	private SwitchFiletSetProfileOperation switchFileSetOperation;

	public PmlOperations getPmlOperations() {
		return pmlOperations;
	}

	public void setPmlOperations(PmlOperations pmlOperations) {
		this.pmlOperations = pmlOperations;
	}

	public SecurityContext getSecurityContext() {
		return securityContext;
	}

	public void setSecurityContext(SecurityContext securityContext) {
		this.securityContext = securityContext;
	}

	public SwitchFiletSetProfileOperation getSwitchFileSetOperation() {
		return switchFileSetOperation;
	}

	public void setSwitchFileSetOperation(
			SwitchFiletSetProfileOperation switchFileSetOperation) {
		this.switchFileSetOperation = switchFileSetOperation;
	}

	/**
	 * Returns null when the component's value is not a profile collection.
	 */
	@Override
	public SwitchFilesProfileCollection getSwitchFileProfiles() throws Exception {
		TargetDescriptor targetDescriptor = new DefaultTargetDescriptor();
		ComponentContainer compCtr = pmlOperations.update(swf_propertyName,
				targetDescriptor, true, false);
		ComponentDescriptor comp = compCtr.getComponent
				(swf_mainComponentName);
		Object value = comp.getValue();
		if (value instanceof SwitchFilesProfileCollection) {
			SwitchFilesProfileCollection profiles = (SwitchFilesProfileCollection) value;
			return profiles;
		}
		return null;
	}

	/**
	 * Only profiles whose names are missing from the database are inserted; existing ones are left
	 * unchanged, and insert is called even with an empty list.
	 */
	@Override
	public void syncSwitchFilesProfiles() throws Exception {
		SwitchFilesProfileCollection profiles = getSwitchFileProfiles();
		SwitchFileSetProfile ngProfile;
		List<SwitchFileSetProfile> ngProfiles = new ArrayList<SwitchFileSetProfile>();
		SwitchFilesProfileObject profile;
		for (Iterator iterator = profiles.iterator(); iterator.hasNext();) {
			profile = (SwitchFilesProfileObject) iterator.next();

			if (!switchFileSetOperation.exsitedByName(profile.getName())) {
				ngProfile = SwitchFileConverter
						.convertSFProfileObjectToSFSProfile(profile, null);
				ngProfiles.add(ngProfile);

			}
		}
		switchFileSetOperation.insert(ngProfiles);
	}

	@Override
	public void createOrUpdateSwitchFileSetProfile(
			SwitchFileSetProfile ngProfile, boolean isCreate,
			List<String> changedFileList) throws Exception {
		SwitchFilesProfileCollection xyCollection = new SwitchFilesProfileCollection();
		SwitchFilesProfileObject xyProfile = SwitchFileConverter
				.convertSFSProfileToSFProfileObject(ngProfile);
		if (!isCreate && changedFileList != null && !changedFileList.isEmpty()) {
			// mark the profile and each changed file with state 8
			xyProfile.setState((short) 8);
			FileCollection file = xyProfile.getFileList();
			FileObject fo;
			String fileName;
			for (Iterator iterator = file.iterator(); iterator.hasNext();) {
				fo = (FileObject) iterator.next();
				fileName = (String) fo.getIdValue("File Name");
				if (changedFileList.contains(fileName)) {
					fo.setState((short) 8);
				}
			}
		} else {
			// Used for every create and also for an update without changed files.
			xyProfile.setState((short) 2);
		}
		xyCollection.addObject(xyProfile);
		// The exception is rethrown before the database update, so the stored profile changes only
		// after the server accepted the collection.
		Exception ex = applyMethodNonExceptionThrown(xyCollection);
		if (ex != null) {
			throw ex;
		}
		switchFileSetOperation.update(ngProfile);
	}

	@Override
	public boolean existedPorfile(String profileName) {
		return switchFileSetOperation.exsitedByName(profileName);
	}

	@Override
	public void assignProfile(int assingCommd,
			SwitchFileSetProfile ngProfile, List<String> swIPs, Long timestamp)
			throws Exception {
		// The profile is reloaded by name, so only its name is taken from the argument and the
		// server gets the stored version.
		ngProfile = switchFileSetOperation.findProfileByName(ngProfile
				.getName());

		writeDebugLog("OVC assinging switch profile request: BEGIN - command {} - switch IPs {} - profileName {}", 
				assingCommd,swIPs,ngProfile.getName());

		SwitchFilesProfileObject xyProfile = SwitchFileConverter
				.convertSFSProfileToSFProfileObject(ngProfile);
		SwitchFilesProfileCollection xyCollection = new SwitchFilesProfileCollection();
		xyCollection.addObject(xyProfile);

		ClientPropertyAdapter cpa = null;
		try {
			TargetDescriptor target = new UniqueSnapshotTarget("Switch File Set",
					"Assign Swicth File Set command");
			cpa = new ClientPropertyAdapter(this.securityContext.getUser(),
					assign_propertyName, target, true);
			cpa.connect();

			cpa.getComponent(assign_switchFileSetName).setValue(xyCollection);
			cpa.getComponent(assign_ReqCommandName).setValue(assingCommd);
			cpa.getComponent(assign_switchIPListName).setValue((Serializable) swIPs);
			cpa.getComponent(assign_key).setValue(timestamp);
			// PROPAGATE is passed, yet errors are still read from the ReqCommand component
			// afterwards and rethrown.
			cpa.apply(DefaultClientPropertyErrorStrategy.PROPAGATE);

			ComponentDescriptor comp = cpa.getComponent(assign_ReqCommandName);
			Exception ex = comp.getException();
			if (ex != null) {
				LOGGER.info("Exception when assigning switch file profile", ex);
				throw ex;
			}
		} finally {
			// Disposes the adapter whether the apply succeeded or threw.
			if (cpa != null)
				cpa.dispose();
		}

		writeDebugLog("assinging switch profile request: END");
	}

	@Override
	public void deleleSwitchFiletSetProfile(List<String> profiles,
			MessageHepler messageHepler) {
		SwitchFilesProfileCollection xyProfileToDelete = new SwitchFilesProfileCollection();
		List<SwitchFileSetProfile> ngProfileToDetele = new ArrayList<SwitchFileSetProfile>();
		SwitchFileSetProfile ngProfile;
		SwitchFilesProfileObject xyProfile;
		String message = "";
		// A lookup that throws reports 402, an end code, so the name counts as finished; a name
		// not found is skipped without any report here.
		for (String profileName : profiles) {
			try {
				ngProfile = switchFileSetOperation
						.findProfileByName(profileName);
				if (ngProfile != null) {
					ngProfileToDetele.add(ngProfile);
					xyProfile = SwitchFileConverter
							.convertSFSProfileToSFProfileObject(ngProfile);
					xyProfile.setState((short) 4);
					xyProfileToDelete.setObjectDeleted(xyProfile);
				}
			} catch (Exception e) {
				message = String
						.format("Problem occurred when checking [%s] profile information.",
								profileName);
				LOGGER.info(message, e);
				messageHepler.reportProgressPart(profileName, message, 402); // 402 for error
			}
		}

		// True when every key the helper holds was ended during the lookups, for example when each
		// lookup failed, so nothing is sent to the server.
		if (messageHepler.isAllDeviceProccessed()) {
			message = "All profiles have been ignored. End process!";
			LOGGER.info(message);
			messageHepler.reportLastPart(message, 1);
			return;
		}

		// Rows are deleted from the database only when this returns null, and every found profile
		// then gets the same code: 302 with the success text, or 402 with the error text.
		Exception ex = applyMethodNonExceptionThrown(xyProfileToDelete);

		message = "Profile was successfully deleted!";
		int code = 302;
		if (ex != null) {
			code = 402;
			message = String.format("%s - Error message: %s.",
					"Failed to delete profile!", ex.getMessage());
			LOGGER.info(message, ex);
		} else {
			switchFileSetOperation.delete(ngProfileToDetele);
		}

		for (SwitchFileSetProfile profile : ngProfileToDetele) {
			messageHepler.reportProgressPart(profile.getName(), message, code);
		}

		// With DefaultMessageHepler, names still unfinished here, such as ones not found, are
		// first reported with 402; for [A, B, C], where A's lookup throws, B is found and C is
		// missing, A gets 402, B gets 302 or 402, and C gets 402 before the final message.
		messageHepler.reportLastPart("Finish deleting profile!", 3);
	}

	/**
	 * Applies the collection and returns, instead of throwing, either the exception raised by the
	 * apply or the one recorded on the component; null means no error was reported.
	 */
	private Exception applyMethodNonExceptionThrown(SwitchFilesProfileCollection xyColl) {
		Exception ex = null;
		try {
			Map<String, Serializable> vars = new HashMap<String, Serializable>();
			vars.put(swf_mainComponentName, xyColl);
			TargetDescriptor target = new DefaultTargetDescriptor(
	                "switchFilesProfile", "Switch File Set collection on server",
	                "1.1.1.1");
			ClientPropertyAdapter cpa = pmlOperations.apply(swf_propertyName,
					vars, target, true, false);
			ComponentDescriptor comp = cpa.getComponent(swf_mainComponentName);
			ex = comp.getException();
		} catch (Exception e) {
			ex = e;
		}
		return ex;
	}

	/**
	 * Sends the given profile to the device at targetIP and stores the profile the device returns,
	 * with userName as update user on every file when it is non-null.
	 */
	@Override
	public void importSwitchPorfile(String targetIP, SwitchFileSetProfile ngProfile, String userName, ResourceManagerContext context)
			throws Exception {
		String profileName = ngProfile.getName();
		SwitchFilesProfileCollection xyCollection = new SwitchFilesProfileCollection();
		SwitchFilesProfileObject xyProfile = SwitchFileConverter.convertSFSProfileToSFProfileObject(ngProfile);
		xyCollection.addObject(xyProfile);
		writeDebugLog("Sending import {} profile from switch ({}) request", profileName, targetIP);

		ClientPropertyAdapter cpa = null;
		String zipFilePath = null;
		try {
	        // The target is resolved from the IP through discovery rather than built from a fixed
	        // descriptor.
	        TargetDescriptor target = DiscoveryUtils.getDiscoveryDevice(targetIP);
	        
	        cpa = new ClientPropertyAdapter(securityContext.getUser(),
					import_propertyName, target, true);
			cpa.connect();

			cpa.getComponent(import_mainComponentName).setValue(xyCollection);
			cpa.apply(DefaultClientPropertyErrorStrategy.PROPAGATE);

			ComponentDescriptor comp = cpa.getComponent(import_mainComponentName);
			Exception ex = comp.getException();
			if (ex != null) {
				throw ex;
			}
			
			// Only the first profile of a returned collection is stored; any other result inserts
			// nothing and raises no error.
			Object result = comp.getValue();
			if (result instanceof SwitchFilesProfileCollection) {
				xyCollection = (SwitchFilesProfileCollection) result;
				xyProfile = (SwitchFilesProfileObject) xyCollection.getFirstObject();
				ngProfile = SwitchFileConverter.convertSFProfileObjectToSFSProfile(xyProfile, userName);
				switchFileSetOperation.insert(Arrays.asList(ngProfile));
			}
		}
		finally
		{
			if(cpa != null) cpa.dispose();
			if(zipFilePath != null)
				FileUtils.deleteQuietly(new File(zipFilePath));
		}
		writeDebugLog("Sending import request: END",profileName, targetIP);
	}

	/**
	 * Skips the debug call when debug logging is off.
	 */
	private void writeDebugLog(String format, Object...arguments) {
		if (LOGGER.isDebugEnabled()) {
			LOGGER.debug(format, arguments);
		}
	}
}
