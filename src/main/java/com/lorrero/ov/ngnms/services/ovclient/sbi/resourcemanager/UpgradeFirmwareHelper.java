/*
 * Checks a firmware upgrade request against a list of discovered switches and sorts the devices
 * that break a version rule into named lists of IP addresses. A static helper compares a
 * SoftwareVersion with a numeric major, minor, maintenance and release tuple. The inner validator
 * uses that helper along with SoftwareVersion.compareTo. All of the validator's checks share one
 * selected-device list, and each check removes every device it flags, so a later check only sees
 * devices that passed the earlier ones. Version data arrives as two maps keyed by IP address: one
 * holds "Version" and "Exception" values, the other holds boot ROM and miniboot versions.
 */
package com.lorrero.ov.ngnms.services.ovclient.sbi.resourcemanager;

import com.alcatel.ov1.resourcemanager.shared.BootromMinibootVersion;
import com.alcatel.ov1.services.shared.DiscoveryListItem;
import com.alcatel.ov1.util.shared.SoftwareVersion;
import com.alcatel.ov1.util.shared.XYObject;
import com.alcatel.ov1.xychassis.shared.DeviceInfoManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class UpgradeFirmwareHelper {
	
	private static Logger logger = LoggerFactory.getLogger(UpgradeFirmwareHelper.class);
	
    /**
     * Integer device-type codes. The validator's switch statements compare its deviceType with a
     * subset of these codes, and a code that no case matches gets no per-type limits.
     */
    protected static final int UNKNOWN_DEVICE       = 0;
    protected static final int ACCTON_V2_DEVICE     = 1;
    protected static final int ACCTON_DEVICE        = 2;
    protected static final int HAWK_DEVICE          = 3;
    protected static final int FUJI_DEVICE          = 4;
    protected static final int BOP_DEVICE           = 5;
    protected static final int XOS_DEVICE           = 6;
    protected static final int OS62XX_DEVICE        = 7;
    protected static final int KITE1_DEVICE         = 8;
    protected static final int KITE2_DEVICE         = 9;
    protected static final int OTHER_BOP_DEVICE     = 10;
    protected static final int ETNA_DEVICE          = 11;
    protected static final int GARUDA_DEVICE        = 12;
    protected static final int FUJI_2_DEVICE        = 13;
    protected static final int KINGFISHER_DEVICE    = 14;
    protected static final int RUSHMORE_DEVICE      = 15;
    protected static final int TOR_DEVICE			= 16;
    
	public static int compareAOSVersion( SoftwareVersion softwareVersion, int majorVer, int minorVer, int maintVer,int releaseNo){
		int majorVersion,minorVersion,maintenanceVersion,releaseNumber;
		majorVersion = softwareVersion.getMajorVersion();
		minorVersion = softwareVersion.getMinorVersion();
		maintenanceVersion = softwareVersion.getMaintenance();
		releaseNumber = softwareVersion.getReleaseNo();
		if(majorVersion > majorVer)
			return 1;
		else if(majorVersion == majorVer){
			if(minorVersion > minorVer)
				return 1;
			else if(minorVersion == minorVer){
				if(maintenanceVersion > maintVer)
					return 1;
				else if(maintenanceVersion == maintVer){
					if(releaseNo<0){
						return 0; // negative releaseNo: release number is not compared
					}
					if(releaseNumber > releaseNo)
						return 1;
					else if(releaseNumber == releaseNo)
						return 0;
				}
			}
		}
		// Reached whenever the first field that differs is smaller, including a release number
		// below a non-negative releaseNo.
		return -1;
	}
		
	/**
	 * This is a non-static inner class, so creating one needs an enclosing UpgradeFirmwareHelper
	 * instance. Its fields hold one request: the devices, the target version, a device-type code
	 * and an install-action code.
	 */
	class UpgradeFirmwareValidator{
	    private SoftwareVersion upgradeVersion;
	    private List<DiscoveryListItem> selectedDevices;
	    private int deviceType;
	    private int installAction;

		public UpgradeFirmwareValidator(List<DiscoveryListItem> selectedDevices, SoftwareVersion upgradeVersion,
				int deviceType, int installAction) {
			// Only the reference is stored, so the checks remove devices from the caller's own
			// list.
			this.selectedDevices = selectedDevices;
			this.upgradeVersion = upgradeVersion;
			this.deviceType = deviceType;
			this.installAction = installAction;
		}

		/**
		 * Runs the checks in a fixed order and stores each result list under a message key. Only
		 * the first device's sysObjectId decides whether the BOP checks run. Any exception,
		 * including one from get(0) on an empty list, is logged, and the returned map then holds
		 * only the entries put before the failure.
		 */
		public Map<String,List<String>> validateUpgradeFirmware(Map<String,XYObject> versionInfoMap,
				Map<String,BootromMinibootVersion> versionMap) {		
			Map<String,List<String>> messageMap = new HashMap<>();		
			try {
				if(DeviceInfoManager.isAlcatelBOPDevice(selectedDevices.get(0).getSysObjectId())) {
					// The unsupported-upgrade check runs only when the target exactly equals
					// 6.1.3.1.
					if(compareAOSVersion(upgradeVersion, 6, 1, 3, 1)==0) {
						List<String> unsupportedUpgrade = checkForUnsupportedUpgrade(versionInfoMap);
						messageMap.put("unsupportedUpgrade", unsupportedUpgrade);
						// With install action 16, the image check also runs, but it only sees
						// devices that survived the unsupported-upgrade check.
						if(installAction == 16) {
							List<String> outOfDateImgDevice = ensureImageUpToDate(versionInfoMap);
							messageMap.put("outOfDateImgDevice", outOfDateImgDevice);
						}
					}else if( compareAOSVersion(upgradeVersion, 6, 1, 2, 3)==0 &&
							deviceType == KITE1_DEVICE) {
						Map<String, List<String>> upsupportedKiteUgrade = checkForKite1UpgradeSupport(versionInfoMap, versionMap);
						messageMap.putAll(upsupportedKiteUgrade);
					}
					// The downgrade check runs for every BOP request, after the branch above has
					// already removed devices.
					List<String> unsupportedDowngrade = checkForDowngradeSupport(versionInfoMap, versionMap);
					messageMap.put("unsupportedDowngrade", unsupportedDowngrade);
				}
				// This check runs for every request and runs last. A device already removed by a
				// version check is therefore not reported here, even if its entry holds an
				// exception.
				List<String> exceptionDevices = checkForExceptions(versionInfoMap);
				messageMap.put("exceptionDevices", exceptionDevices);
			} catch(Exception e) {
				logger.error("Exception occurs when validating upgrade request",e);
			}
            return messageMap;
		}		
		
		/**
		 * Flags and removes each device whose working version is below 6.1.3.100.R01, calling
		 * compareTo with true as its second argument. A device with no map entry or an empty
		 * "Version" string is skipped and stays selected.
		 */
		public List<String> ensureImageUpToDate(Map<String,XYObject> versionInfoMap) throws Exception {
			List<String> imageUpgradeNeededDevices = new ArrayList<>();
			DiscoveryListItem discItem;
			Iterator<DiscoveryListItem> it = selectedDevices.iterator();
			while(it.hasNext()) {
				discItem = it.next();
				String ipAddress = discItem.getIpAddress();				
				XYObject obj = versionInfoMap.get(ipAddress);
				String workingVersion;
				if( obj != null )
				{
					workingVersion = (String)obj.getValue("Version");
				}else {
					continue;
				}		
				if (workingVersion.equals("")) continue;

				SoftwareVersion switchVersion = SoftwareVersion.getInstance(workingVersion);
				if(switchVersion.compareTo(SoftwareVersion.getInstance("6.1.3.100.R01"), true) < 0) {
					imageUpgradeNeededDevices.add(discItem.getIpAddress());
					it.remove();
				}
			}
			return imageUpgradeNeededDevices;
		}
		
		public Map<String, List<String>> checkForKite1UpgradeSupport(Map<String,XYObject> versionInfoMap,Map<String,BootromMinibootVersion> versionMap) throws Exception {
			List<String> unSupportedKite1Devices = new ArrayList<>();
			List<DiscoveryListItem> bmfCheckRequiredKites = new ArrayList<>();
			
			List<String> unknownVersionKites = new ArrayList<>(); //BM version check failed
			List<String> bmfUpgradeNeededKites = new ArrayList<>(); //BM upgrade is needed
			Map<String, List<String>> messageMap = new HashMap<>();
			DiscoveryListItem discItem;
			Iterator<DiscoveryListItem> it = selectedDevices.iterator();
			while(it.hasNext()) {
				discItem = it.next();
				String ipAddress = discItem.getIpAddress();
				XYObject obj = versionInfoMap.get(ipAddress);
				String workingVersion;
				if( obj != null )
				{
					workingVersion = (String)obj.getValue("Version");
				}else {
					continue;
				}		
				if (workingVersion.equals("")) continue;
				
				SoftwareVersion switchVersion = SoftwareVersion.getInstance(workingVersion);
				if(switchVersion.compareTo(SoftwareVersion.getInstance("5.3.1.255.R02")) < 0) { // older releases not supported
					unSupportedKite1Devices.add(discItem.getIpAddress());
					it.remove();
				} else if(compareAOSVersion(switchVersion, 6, 1, 2, 3) < 0 &&
					installAction == 6) {
						
						// Left in selectedDevices for now, because the second pass removes it with
						// remove(Object) once this iterator has finished.
						bmfCheckRequiredKites.add(discItem);
				}			
			}			
			// This key is always put, even when its list is empty.
			messageMap.put("unSupportedKite1Devices", unSupportedKite1Devices);
			
			if(bmfCheckRequiredKites.size() > 0) {
				for(DiscoveryListItem bmfCheckRequiredKite : bmfCheckRequiredKites) {
					String ipAddress = bmfCheckRequiredKite.getIpAddress();
					
					BootromMinibootVersion bmVersion = versionMap.get(ipAddress);
					// A queued device with no versionMap entry is neither flagged nor removed.
					if(bmVersion != null) {
						String bootromVer = bmVersion.getBootromVersion();
						String minibootVer = bmVersion.getMinibootVersion();
						if(bootromVer == null || minibootVer == null) {
							unknownVersionKites.add(ipAddress);
							selectedDevices.remove(bmfCheckRequiredKite);
						}else {
							SoftwareVersion bootromVersion = SoftwareVersion.getInstance(bootromVer);
							SoftwareVersion minibootVersion = SoftwareVersion.getInstance(minibootVer);
							if(compareAOSVersion(bootromVersion, 6, 1, 2, 3) < 0 ||
									compareAOSVersion(minibootVersion, 6, 1, 2, 3) < 0) {
										bmfUpgradeNeededKites.add(ipAddress);
										selectedDevices.remove(bmfCheckRequiredKite);
							}
						}
					}
				}
			}
			
			messageMap.put("unknownVersionKites", unknownVersionKites);
			messageMap.put("bmfUpgradeNeededKites", bmfUpgradeNeededKites);
			return messageMap;
		}
		
		/**
		 * Chooses a start version and a minimum target by device type and install action. Devices
		 * that match the start version are collected only when the target is below that minimum.
		 * For example, Kite2 with action 16 has a minimum of 6.1.2.49.R03, so a 6.1.2.10.R03
		 * target flags devices whose boot ROM and miniboot are both at least 6.1.3.601.R01.
		 */
		public List<String> checkForDowngradeSupport(Map<String, XYObject> versionInfoMap,Map<String,BootromMinibootVersion> versionMap) throws Exception {
			List<String> devices = new ArrayList<>();
			SoftwareVersion minVersion = null;
			SoftwareVersion startVersion = null;
			boolean ignoreBuildNumInCurVer = false;
			boolean ignoreBuildNumInUpgradeVer = false;
			// The switch sets startVersion only in the action-16 branches, so under action 6 this
			// start version and its true build flag remain in use.
			if(installAction == 6) {
				startVersion = SoftwareVersion.getInstance("6.1.3.100.R01");
				ignoreBuildNumInCurVer = true;
			}			
			
			switch(deviceType) {
				case FUJI_DEVICE:
					// Under action 16, startVersion is compared with boot ROM and miniboot
					// versions rather than with the working version.
					if(installAction == 16) {
						startVersion = SoftwareVersion.getInstance("6.1.1.167.R02");
						minVersion = SoftwareVersion.getInstance("6.1.1.632.R01");
					} else {
						minVersion = SoftwareVersion.getInstance("6.1.1.100.R01");
						ignoreBuildNumInUpgradeVer = true;
					}
					break;
				case KITE1_DEVICE:
					if(installAction == 16) {
						startVersion = SoftwareVersion.getInstance("6.1.2.49.R03");
						minVersion = SoftwareVersion.getInstance("5.3.1.91.R02");
					} else {
						// Unlike the other non-16 branches, this one leaves
						// ignoreBuildNumInUpgradeVer false, so the full target version is
						// compared.
						minVersion = SoftwareVersion.getInstance("5.3.1.255.R02");
					}
					break;
				case KITE2_DEVICE:
					if(installAction == 16) {
						startVersion = SoftwareVersion.getInstance("6.1.3.601.R01");
						minVersion = SoftwareVersion.getInstance("6.1.2.49.R03");
					} else {
						minVersion = SoftwareVersion.getInstance("6.1.2.100.R01");
						ignoreBuildNumInUpgradeVer = true;
					}
					break;
				case ETNA_DEVICE:
					if(installAction == 16) {
						startVersion = SoftwareVersion.getInstance("6.3.2.100.R01");
						minVersion = SoftwareVersion.getInstance("6.3.2.100.R01");
					} else {
						minVersion = SoftwareVersion.getInstance("6.3.2.100.R01");
						ignoreBuildNumInUpgradeVer = true;
					}
					break;
				case GARUDA_DEVICE:
					if(installAction == 16) {
						startVersion = SoftwareVersion.getInstance("6.3.3.90.R01");
						minVersion = SoftwareVersion.getInstance("6.3.3.90.R01");
					} else {
						minVersion = SoftwareVersion.getInstance("6.3.3.90.R01");
						ignoreBuildNumInUpgradeVer = true;
					}
					
					break;
				case KINGFISHER_DEVICE:
					if(installAction == 16) {
						startVersion = SoftwareVersion.getInstance("6.6.1.100.R01");
						minVersion = SoftwareVersion.getInstance("6.6.1.100.R01");
					} else {
						minVersion = SoftwareVersion.getInstance("6.6.1.100.R01");
						ignoreBuildNumInUpgradeVer = true;
					}
					
					break;
			}
			
			// The flag chosen above is passed as compareTo's second argument.
			if(upgradeVersion.compareTo(minVersion, ignoreBuildNumInUpgradeVer) < 0) {
				devices = getDeviceListForGivenVersion(selectedDevices, versionInfoMap, versionMap, startVersion, ignoreBuildNumInCurVer , installAction);
			}
			
			return devices;
		}

    	/**
    	 * The parameter shadows the field, but the caller passes the field, so removals here
    	 * shrink the shared list. Action 6 flags devices whose working version equals
    	 * currentVersion under the ignoreBuildNo flag. Other actions flag devices whose boot ROM
    	 * and miniboot are both at least currentVersion, compared without a flag.
    	 */
    	private List<String> getDeviceListForGivenVersion(List<DiscoveryListItem> selectedDevices, Map<String, XYObject> versionInfoMap, 
    			Map<String, BootromMinibootVersion> versionMap, SoftwareVersion currentVersion, boolean ignoreBuildNo, int installAction) throws Exception {
    		List<String> devices = new ArrayList<>();
			if(installAction == 6) {
				DiscoveryListItem discItem;
				Iterator<DiscoveryListItem> it = selectedDevices.iterator();
				while(it.hasNext()) {
					discItem = it.next();
					String ipAddress = discItem.getIpAddress();				
					XYObject obj = versionInfoMap.get(ipAddress);
					String workingVersion;
					if( obj != null )
					{
						workingVersion = (String)obj.getValue("Version");
					}else {
						continue;
					}		
					if (workingVersion.equals("")) continue;
	
					SoftwareVersion switchVersion = SoftwareVersion.getInstance(workingVersion);
					if(switchVersion.compareTo(currentVersion, ignoreBuildNo) == 0) {
						devices.add(discItem.getIpAddress());
						it.remove();
					}
				}
			} else {
				DiscoveryListItem discItem;
				Iterator<DiscoveryListItem> it = selectedDevices.iterator();
				while(it.hasNext()) {
					discItem = it.next();
					String ipAddress = discItem.getIpAddress();
					
					BootromMinibootVersion bmVersion = versionMap.get(ipAddress);
					if(bmVersion != null) {
						String bootromVer = bmVersion.getBootromVersion();
						String minibootVer = bmVersion.getMinibootVersion();
						// Devices with missing or empty boot ROM or miniboot strings are skipped
						// and stay selected.
						if(bootromVer == null || bootromVer.equals("") || minibootVer == null || minibootVer.equals("")) {
							continue;
						}else {
							SoftwareVersion bootromVersion = SoftwareVersion.getInstance(bootromVer);
							SoftwareVersion minibootVersion = SoftwareVersion.getInstance(minibootVer);
							if(bootromVersion.compareTo(currentVersion) >= 0 &&
									minibootVersion.compareTo(currentVersion) >= 0) {
								devices.add(discItem.getIpAddress());
								it.remove();
							}
						}
					}
				}
			}
			return devices;
    	}
		
		/**
		 * Sets a minimum working version per device type. For example, Kite2's "6.1.2.XXX.R01"
		 * becomes "6.1.2.100.R01" and is compared with true as the second argument, while Kite1's
		 * literal has no XXX and is compared with false. ACCTON_DEVICE and any unlisted code leave
		 * minVerString null, so no device is flagged.
		 */
		public List<String> checkForUnsupportedUpgrade(Map<String,XYObject> versionInfoMap) throws Exception {
			List<String> unsupportedDevices = new ArrayList<>();
			String minVerString = null;
			switch(deviceType) {
				case FUJI_DEVICE:
					minVerString = "6.1.1.XXX.R01";
					break;
				case KITE1_DEVICE:
					minVerString = "5.3.1.255.R02";
					break;
				case KITE2_DEVICE:
					minVerString = "6.1.2.XXX.R01";
					break;
				case ACCTON_DEVICE:
					break;
				case OTHER_BOP_DEVICE:
					minVerString = "5.1.5.XXX.R03";
					break;
				case ETNA_DEVICE:
					minVerString = "6.3.2.XXX.R01";
					break;
				case GARUDA_DEVICE:
					minVerString = "6.3.3.XXX.R01";
					break;
				case FUJI_2_DEVICE:
					minVerString = "6.4.1.XXX.R01";
					break;
				case KINGFISHER_DEVICE:
					minVerString = "6.6.1.XXX.R01";
					break;
			}
			
			if(minVerString != null) {
				boolean ignoreBuildNo = false;
				// Any version literal containing XXX sets the flag.
				if(minVerString.indexOf("XXX") != -1) {
					ignoreBuildNo = true;
				}
				SoftwareVersion minVersion = SoftwareVersion.getInstance(minVerString.replace("XXX", "100"));
				DiscoveryListItem discItem;
				Iterator<DiscoveryListItem> it = selectedDevices.iterator();
				while(it.hasNext()) {
					discItem = it.next();
					String ipAddress = discItem.getIpAddress();				
					XYObject obj = versionInfoMap.get(ipAddress);
					String workingVersion;
					if( obj != null )
					{
						workingVersion = (String)obj.getValue("Version");
					}else {
						continue;
					}		
					if (workingVersion.equals("")) continue;

					SoftwareVersion switchVersion = SoftwareVersion.getInstance(workingVersion);					
					if(switchVersion.compareTo(minVersion, ignoreBuildNo) < 0) {
						unsupportedDevices.add(discItem.getIpAddress());
						it.remove();
					}
				}
			}
			return unsupportedDevices;
		}

		/**
		 * Reads the Exception stored under each device's IP address. Each entry has the form
		 * "ip=message" followed by a newline, and the device is removed. Devices with no map entry
		 * or no exception stay selected.
		 */
		private List<String> checkForExceptions(Map<String,XYObject> versionInfoMap) {
			List<String> exceptionDevices = new ArrayList<>();
			DiscoveryListItem discItem;
			Iterator<DiscoveryListItem> it = selectedDevices.iterator();
			while(it.hasNext()) {
				discItem = it.next();
				String ipAddress = discItem.getIpAddress();
				XYObject obj = versionInfoMap.get(ipAddress);
				if(obj != null) {
					Exception e = (Exception)obj.getValue("Exception");
					if(e != null) {
						exceptionDevices.add(ipAddress + "=" + e.getMessage() + "\n");
						it.remove();
					}
				}
			}
			return exceptionDevices;
		}
	}

}
