/*
 * Serves add, edit, remove and bulk-edit requests for discovery list items. doProcess picks a
 * handler by request class. Add and edit both go through doUpdateDevice: initNewDiscoveryListItem
 * builds the item from the request profile, changed name and location are pushed to the switch by
 * SNMP set through pmlOperations, and the result is stored with discoveryOperations. Remove and
 * bulk edit return one EntryResponse per address. Bulk edit runs one SingleUpdateDeviceTask per
 * device on taskExecutor and waits on a shared latch. discoveryLiteHelper, discoveryOperations and
 * loginSessionOut come from setters, not autowiring, so all three must be set before any request
 * is processed.
 */
package com.lorrero.ov.ngnms.services.ovclient.sbi.discoverylite.manager;

import com.alcatel.ov1.ethoam.shared.SAAReqCommand;
import com.alcatel.ov1.services.shared.ClientPropertyAdapter;
import com.alcatel.ov1.services.shared.ComponentDescriptor;
import com.alcatel.ov1.services.shared.DefaultTargetDescriptor;
import com.alcatel.ov1.services.shared.DiscGetIpAddrType;
import com.alcatel.ov1.services.shared.DiscoveryIterator;
import com.alcatel.ov1.services.shared.DiscoveryListItem;
import com.alcatel.ov1.services.shared.DiscoveryListItemFilter;
import com.alcatel.ov1.services.shared.DiscoveryOperations;
import com.alcatel.ov1.services.shared.LoginSessionOut;
import com.alcatel.ov1.services.shared.MTCloudUtils;
import com.alcatel.ov1.snmp.server.XYSnmpPDUException;
import com.alcatel.ov1.util.shared.MacAddress;
import com.alcatel.ov1.util.shared.ProductLine;
import com.alcatel.ov1.util.shared.XYRunnable;
import com.lorrero.ov.ngnms.discovery.DiscoveryDeviceInfo;
import com.lorrero.ov.ngnms.discovery.DiscoveryLiteException;
import com.lorrero.ov.ngnms.discovery.converter.DiscoveryConverter;
import com.lorrero.ov.ngnms.discovery.request.DiscoveryRequestObject;
import com.lorrero.ov.ngnms.discovery.request.discoverydevice.AddDiscoveryDeviceRequestObject;
import com.lorrero.ov.ngnms.discovery.request.discoverydevice.RemoveDiscoveryDeviceRequestObject;
import com.lorrero.ov.ngnms.discovery.request.discoverydevice.UpdateDiscoveryDeviceRequestObject;
import com.lorrero.ov.ngnms.discovery.request.discoverydevice.UpdateMultiDiscoveryDevicesRequestObject;
import com.lorrero.ov.ngnms.discovery.response.DiscoveryResponseObject;
import com.lorrero.ov.ngnms.discovery.response.EntryResponse;
import com.lorrero.ov.ngnms.discovery.response.success.DiscoveryRemoveSuccessResponse;
import com.lorrero.ov.ngnms.discovery.response.success.DiscoverySuccessResponse;
import com.lorrero.ov.ngnms.discovery.response.success.DiscoveryUpdateMultiDevicesSuccessResponse;
import com.lorrero.ov.ngnms.discovery.vo.DiscoveryProfileVO;
import com.lorrero.ov.ngnms.domain.model.discovery.DiscoveryLinks;
import com.lorrero.ov.ngnms.domain.model.discovery.ShellPreference;
import com.lorrero.ov.ngnms.domain.model.snmp.SnmpVersion;
import com.lorrero.ov.ngnms.domain.repositories.DeviceRepository;
import com.lorrero.ov.ngnms.i18nObject.MessageObject;
import com.lorrero.ov.ngnms.management.Device;
import com.lorrero.ov.ngnms.services.ovclient.executors.TaskExecutor;
import com.lorrero.ov.ngnms.services.ovclient.sbi.PmlOperations;
import com.lorrero.ov.ngnms.services.ovclient.sbi.discoverylite.DiscoveryLiteHelper;
import com.lorrero.ov.ngnms.services.ovclient.tasks.Task;
import com.lorrero.ov.ngnms.services.ovclient.tasks.TaskProbe;

import java.io.Serializable;
import java.net.UnknownHostException;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.util.StringUtils;

public class DiscoveryLiteDeviceManager extends DiscoveryLiteAbstractManager {

  private static final Logger LOGGER = LoggerFactory.getLogger(DiscoveryLiteDeviceManager.class);
  /**
   * Each pmlOperations object path is paired with a component key. The path selects what is
   * updated and applied on the switch, and the key carries the new value in the variable map.
   */
  private static final String SYSNAME = "snmp/sysName";
  private static final String SYSNAME_COMPONENT = "System Name:";
  private static final String SYSLOCATION_COMPONENT = "System Location:";
  private static final String SYSLOCATION = "snmp/sysLocation";

  /**
   * Request classes this manager accepts, exposed through getRequestTypes; the list cannot be
   * modified.
   */
  private static final List<Class<? extends DiscoveryRequestObject>> SUPPORT_TYPES = Collections
      .unmodifiableList(Arrays.asList(AddDiscoveryDeviceRequestObject.class,
          UpdateDiscoveryDeviceRequestObject.class,
          RemoveDiscoveryDeviceRequestObject.class,
          UpdateMultiDiscoveryDevicesRequestObject.class));

  @Autowired
  private TaskExecutor taskExecutor;

  @Autowired
  private PmlOperations pmlOperations;

  @Autowired
  private DeviceRepository deviceRepository;

  /**
   * Set through setter methods rather than autowired; left null, any request handler fails on
   * first use.
   */
  private DiscoveryLiteHelper discoveryLiteHelper;
  private DiscoveryOperations discoveryOperations;
  private LoginSessionOut loginSessionOut;

  public DiscoveryLiteDeviceManager() {
    super();
  }

  @Override
  protected List<Class<? extends DiscoveryRequestObject>> getRequestTypes() {
    return SUPPORT_TYPES;
  }

  @Override
  protected DiscoveryResponseObject doProcess(DiscoveryRequestObject request)
      throws Exception {
    // Compares simple class names. Anything that is not add, edit or remove falls into
    // updateMultiDevices, whose cast only succeeds for UpdateMultiDiscoveryDevicesRequestObject.
    if (request.getClass().getSimpleName().equals(AddDiscoveryDeviceRequestObject.class.getSimpleName())) {
      return addDiscoveryDevice(request);
    } else if(request.getClass().getSimpleName().equals(UpdateDiscoveryDeviceRequestObject.class.getSimpleName())) {
      return updateDiscoveryDevice(request);
    } else if(request.getClass().getSimpleName().equals(RemoveDiscoveryDeviceRequestObject.class.getSimpleName())) {
      return removeDiscoveryDevices(request);
    } else {
      return updateMultiDevices(request);
    }
  }

  /**
   * Any exception from doUpdateDevice propagates to the caller, so the create-success message is
   * only built when the item was stored or left unchanged.
   */
  private DiscoveryResponseObject addDiscoveryDevice(DiscoveryRequestObject request) throws Exception {
    final AddDiscoveryDeviceRequestObject realRequest = (AddDiscoveryDeviceRequestObject) request;
    LOGGER.debug("addDiscoveryDevice({})", realRequest);
      doUpdateDevice(realRequest.getDiscoveryDeviceInfo(), true);
      final DiscoverySuccessResponse responseObject = new DiscoverySuccessResponse();
      responseObject.setMessage(new MessageObject("disc.create.success"));
      return responseObject;
  }

  private DiscoveryResponseObject updateDiscoveryDevice(DiscoveryRequestObject request) throws Exception {
    final UpdateDiscoveryDeviceRequestObject realRequest = (UpdateDiscoveryDeviceRequestObject) request;
    LOGGER.debug("updateDiscoveryDevice({})", realRequest);
    return updateDiscoveryDevice(realRequest.getDiscoveryDeviceInfo());
  }

  /**
   * Shared by the single-edit request and each SingleUpdateDeviceTask of a bulk edit, so it may
   * run on several threads at once.
   */
  private DiscoveryResponseObject updateDiscoveryDevice(DiscoveryDeviceInfo info) throws Exception {
    LOGGER.debug("updateDiscoveryDevice({})", info);
    doUpdateDevice(info, false);
    final DiscoverySuccessResponse responseObject = new DiscoverySuccessResponse();
    responseObject.setMessage(new MessageObject("disc.update.success"));
    return responseObject;
  }

  /**
   * newlyAdded is true for add and false for edit. It selects both the cloud setup and which
   * branch handles an address that already has an item.
   */
  private void doUpdateDevice(final DiscoveryDeviceInfo discoveryDevice, boolean newlyAdded) throws Exception {
    final String action = newlyAdded ? "ADD":"EDIT";
    final String newIpAddress = discoveryDevice.getIpAddress();
    LOGGER.debug("Action {}, IP in the request {}", action, newIpAddress);

    // The topology map is only touched when the request carries a map and asks for it to be added.
    if (discoveryDevice.getCurrentMap() != null && discoveryDevice.isAddNew()) {
      LOGGER.debug("addOrUpdateDiscoveryDevice({}): putting {} to topology mapping operation",discoveryDevice, discoveryDevice.getCurrentMap());
      discoveryLiteHelper.putDeviceToDeviceToCurrentMap(newIpAddress, discoveryDevice.getCurrentMap());
    }
      DiscoveryListItem newDiscItem = null;
      final DiscoveryProfileVO newDiscoveryProfile = discoveryDevice.getDiscoveryProfile();
      LOGGER.debug("Getting old DLI for {}", newIpAddress);
      // Matches the request address against any address of a cached item, with UNIQUE_ONLY. A null
      // result means the switch is unknown and will be polled as new.
      final DiscoveryListItem oldDiscItem = discoveryOperations.getCachedDiscoveryItemByAnyIpAddress(newIpAddress, DiscGetIpAddrType.UNIQUE_ONLY);
      LOGGER.debug("Old DLI {}, its current ipAddress {}", oldDiscItem, (oldDiscItem != null)? oldDiscItem.getIpAddress():"DLI does not exist");

      // The new item starts either as a clone of the old item or as a fresh one. Profile values
      // then overwrite it, so equals below can detect a no-op edit.
      newDiscItem = initNewDiscoveryListItem(newIpAddress, newDiscoveryProfile, oldDiscItem);
      // Only a cloud add uses the request address as VPN and management address. The helper then
      // sets the real IP on the item.
      if(ProductLine.isCloud()  && newlyAdded) {
        newDiscItem.setVpnIpAddress(newIpAddress);
        discoveryLiteHelper.setRealIP(newIpAddress, newDiscItem);
        newDiscItem.setMgmtIpAddress(newIpAddress);
        newDiscItem.setNewlyAdded(true);
        LOGGER.debug("New DiscItem ipAddress {}, mgmtIpAddress {}", newDiscItem.getIpAddress(), newDiscItem.getMgmtIpAddress());
      }
      // An identical item means nothing is stored, no SNMP set is made and no re-poll happens.
      if (oldDiscItem != null && newDiscItem.equals(oldDiscItem)) {
      LOGGER.debug("addOrUpdateDiscoveryDevice({}): switch is no changed", discoveryDevice);
    } else {
      // Unknown switch: the optional MAC is attached, then the item is polled. The returned item
      // replaces newDiscItem, so whatever the poll fills in is what gets stored.
      if (oldDiscItem == null) {
        LOGGER.debug("addOrUpdateDiscoveryDevice({}): polling new switch", discoveryDevice);
        if (discoveryDevice.getMacAddress() != null) {
          newDiscItem.setBaseMacAddress(new MacAddress(discoveryDevice.getMacAddress()));
        }
        newDiscItem = discoveryOperations.update(loginSessionOut.getUser(), newDiscItem, 4, null, null);
      } else if(!newlyAdded){
        final HashMap<String, Serializable> varMap = new HashMap<String, Serializable>();
        final String oldIPAddress = oldDiscItem.getIpAddress();
        //need to apply SNMP set if sysname and location are changed
        final String name = discoveryDevice.getDiscoveryProfile().getName();
        if(name != null && !name.equals(oldDiscItem.getName())) {
          varMap.put(SYSNAME_COMPONENT, name);
          // On an SNMP PDU error, DiscoveryLiteException aborts the edit before the item is
          // stored. If the name was applied and the location then fails, the switch keeps the new
          // name while the cached item stays unchanged.
          pmlOperations.update(SYSNAME, oldIPAddress, true, true);
          try {
            pmlOperations.apply(SYSNAME, oldIPAddress, varMap, true, true);
          } catch (XYSnmpPDUException e) {
            LOGGER.error("An exception occoured while server was updating device name to device '{}'.Exception: '{}'", oldIPAddress, e);
            newDiscItem.setName(oldDiscItem.getName());
            final List<String> params = Arrays.asList("Device Name", e.getMessage());
            throw new DiscoveryLiteException(params, "disc.update.wrong.value");
          }
        }
        final String location = discoveryDevice.getDiscoveryProfile().getLocation();
        if(location != null && !location.equals(oldDiscItem.getLocation())) {
          // Cleared so the location apply carries only the location key, not the name set just
          // before.
          varMap.clear();
          varMap.put(SYSLOCATION_COMPONENT, location);
          pmlOperations.update(SYSLOCATION, oldIPAddress, true, true);
          try {
            pmlOperations.apply(SYSLOCATION, oldIPAddress, varMap, true, true);
          } catch (XYSnmpPDUException e) {
            LOGGER.error("An exception occoured while server was updating device location to device '{}'.Exception: '{}'", oldIPAddress, e);
            newDiscItem.setLocation(oldDiscItem.getLocation());
            final List<String> params = Arrays.asList("Location", e.getMessage());
            throw new DiscoveryLiteException(params, "disc.update.wrong.value");
          }
        }
      } else {
          // Add for an address that already has an item: the real IP is worked out on the cloned
          // item and it is stored again.
          LOGGER.debug("Action {}, ipAddress {}, DLI already exists {}", action, newIpAddress, oldDiscItem);
          MTCloudUtils.identifyRealIp(newDiscItem);
      }
      if(!newlyAdded && oldDiscItem != null && !newIpAddress.equals(oldDiscItem.getIpAddress())) {
          newDiscItem.setNewlyAdded(!newlyAdded);
      } else {
          newDiscItem.setNewlyAdded(newlyAdded);
      }
      // Reads the address after any poll, so the blessed IP follows what the stored item actually
      // carries.
      newDiscItem.setBlessedIp(newDiscItem.getIpAddress());
      LOGGER.debug("addOrUpdateDiscoveryDevice({}): adding {} to discovery list item", discoveryDevice, newDiscItem);
      discoveryOperations.addDiscoveryItem(newDiscItem);
      // An existing item that never connected is polled again right after being stored. The result
      // of that poll is not kept here.
      if (oldDiscItem != null && !oldDiscItem.getEverConnected()) {
        LOGGER.debug("addOrUpdateDiscoveryDevice({}): re-polling the switch",discoveryDevice);
        discoveryOperations.update(loginSessionOut.getUser(), newDiscItem, 4, null,null);
      }
    }
  }

  /**
   * Clones the old item when there is one, so fields the profile does not cover keep their old
   * values. A new item starts from the address alone. getSeenBy must not be null.
   */
  private DiscoveryListItem initNewDiscoveryListItem(String newIpAddress, final DiscoveryProfileVO newDiscoveryProfile,
      final DiscoveryListItem oldDiscItem) throws UnknownHostException, Exception, CloneNotSupportedException {
    LOGGER.debug("initNewDiscoveryListItem({}, {}, {})", newIpAddress, newDiscoveryProfile, oldDiscItem);
    DiscoveryListItem newDiscItem = null;
    if (oldDiscItem == null) {
      newDiscItem = new DiscoveryListItem(newIpAddress);
    } else {
      newDiscItem = (DiscoveryListItem) oldDiscItem.clone();
      newDiscItem.setIpAddress(newIpAddress);
      newDiscItem.setBlessedIp(newIpAddress);
    }
    newDiscItem.setName(newDiscoveryProfile.getName());
    newDiscItem.setLocation(newDiscoveryProfile.getLocation());
    newDiscItem.setGroupNames(newDiscoveryProfile.getSeenBy().toArray(new String[newDiscoveryProfile.getSeenBy().size()]));

    newDiscItem.setFtpLoginName(newDiscoveryProfile.getTelnetOrFTPUser());
    newDiscItem.setFtpLoginPassword(newDiscoveryProfile.getTelnetOrFTPPassword());
    newDiscItem.setTrapStationUser(newDiscoveryProfile.getTrapStationUserName());
    newDiscItem.setSecondaryPassword(newDiscoveryProfile.getSecondaryPassword());
    // SNMP fields are only written when the profile has an SNMP profile. Otherwise a clone keeps
    // the old SNMP settings.
    if(newDiscoveryProfile.getSnmpProfile() != null) {
      final SnmpVersion snmpVersion =newDiscoveryProfile.getSnmpProfile().getSnmpVersion();
      // Maps the enum to 1, 2 or 3. Any other version leaves the existing number untouched.
      if(snmpVersion.equals(SnmpVersion.SNMPv1)) {
        newDiscItem.setSnmpVersion(1);
      } else if(snmpVersion.equals(SnmpVersion.SNMPv2)) {
        newDiscItem.setSnmpVersion(2);
      } else if(snmpVersion.equals(SnmpVersion.SNMPv3)) {
        newDiscItem.setSnmpVersion(3);
      }

      String readCommunity = newDiscoveryProfile.getSnmpProfile().getReadSnmpCommunity();
      String writeCommunity = newDiscoveryProfile.getSnmpProfile().getWriteSnmpCommunity();
      // New item: for v1 or v2, empty communities default to "public". For v3, no community is set
      // at all.
      if(oldDiscItem == null) {
        if(!snmpVersion.equals(SnmpVersion.SNMPv3)) {
          if (StringUtils.isEmpty(readCommunity)) {
            readCommunity = "public";
          }
          if (StringUtils.isEmpty(writeCommunity)) {
            writeCommunity = "public";
          }
          newDiscItem.setReadPassword(readCommunity);
          newDiscItem.setWritePassword(writeCommunity);
        }
      } else {
        // Existing item, v1 or v2: same "public" default, and the communities are always
        // overwritten.
        if(!snmpVersion.equals(SnmpVersion.SNMPv3)) {
          if (StringUtils.isEmpty(readCommunity)) {
            readCommunity = "public";
          }
          if (StringUtils.isEmpty(writeCommunity)) {
            writeCommunity = "public";
          }
        } else {
          if (StringUtils.isEmpty(readCommunity) && !StringUtils.isEmpty(oldDiscItem.getReadPassword())) {
            readCommunity = "public";
          }
          if (StringUtils.isEmpty(writeCommunity) && StringUtils.isEmpty(oldDiscItem.getWritePassword())) {
            writeCommunity = "public";
          }
        }
        newDiscItem.setReadPassword(readCommunity);
        newDiscItem.setWritePassword(writeCommunity);
      }
      // v3 credentials are copied whenever present, whatever the chosen version. The auth and
      // privacy protocol travels as a single int.
      if(newDiscoveryProfile.getSnmpProfile().getSnmpv3Information() != null) {
        newDiscItem.setV3UserName(newDiscoveryProfile.getSnmpProfile().getSnmpv3Information().getSecurityName());
        final int authPrivProto = newDiscoveryProfile.getSnmpProfile().getSnmpv3Information().getAuthAndPrivProtocol();
        newDiscItem.setV3AuthProtcol(authPrivProto);
        newDiscItem.setV3AuthPassword(newDiscoveryProfile.getSnmpProfile().getSnmpv3Information().getAuthPassword());
        newDiscItem.setV3PrivacyPassword(newDiscoveryProfile.getSnmpProfile().getSnmpv3Information().getPrivPassword());
        newDiscItem.setV3ContextName(newDiscoveryProfile.getSnmpProfile().getSnmpv3Information().getContextName());
        newDiscItem.setV3ContextID(newDiscoveryProfile.getSnmpProfile().getSnmpv3Information().getContextId());
      }
      // GetBulk, repetitions, timeout and retries are copied only inside the SNMP-profile branch.
      newDiscItem.setV2GetBulk(newDiscoveryProfile.getUseGetbulk());
      newDiscItem.setV2MaxRepetitions(newDiscoveryProfile.getMaxRepetitions());
      newDiscItem.setSnmpTimeout(newDiscoveryProfile.getSnmpProfile().getTimeout());
      newDiscItem.setSnmpRetryCount(newDiscoveryProfile.getSnmpProfile().getMaxRetries());
    }
    // Only DiscoveryLinks.As_OEM_Device marks the item as OEM; every other value clears the flag.
    if (newDiscoveryProfile.getDiscoverLinks() == DiscoveryLinks.As_OEM_Device) {
      newDiscItem.setOEMDevice(true);
    } else {
      newDiscItem.setOEMDevice(false);
    }
    // Written as an app value on the item rather than a field; only ShellPreference.SSH sets it
    // true.
    if(newDiscoveryProfile.getShellPreference() == ShellPreference.SSH) {
      newDiscItem.setAppValue("supports-ssh", true);
    } else {
      newDiscItem.setAppValue("supports-ssh", false);
    }

    newDiscItem.setAppValue("allow-port-disabling", newDiscoveryProfile.getAllowPortDisabling());

    // New items are never discovered as LSMS. Existing items keep the cloned setting.
    if(oldDiscItem == null) {
      newDiscItem.setDiscoverAsLSMS(false);
    }

    return newDiscItem;
  }


  /**
   * Returns one EntryResponse per distinct requested address: deleted, failed, or not found. An
   * unexpected error instead appends a single entry with an empty address.
   */
  public DiscoveryResponseObject removeDiscoveryDevices(DiscoveryRequestObject request) throws Exception {
    final RemoveDiscoveryDeviceRequestObject realRequest = (RemoveDiscoveryDeviceRequestObject) request;
    final List<String> ipAddresses = realRequest.getIpAddresses();
    // Used as a set of pending addresses, so duplicate requests collapse into one entry. After the
    // loop, the keys left over are the addresses with no cached item.
    final Map<String, String> ipAddressMap = new HashMap<String, String>();
    for (String ip : ipAddresses) {
      ipAddressMap.put(ip, ip);
    }
    long start = 0;
    long totalStart = System.currentTimeMillis();
    DiscoveryIterator discIter;
    final List<EntryResponse> results = new ArrayList<>();
    try {
      long start1 = System.currentTimeMillis();
      // Matches cached items by their primary address only, using the map built above.
      discIter = discoveryOperations.getCachedDiscoveryItems(new DiscoveryListItemFilter() {
        private static final long serialVersionUID = -1719765358658294472L;
        private Map<String, String> m_ipAddressMap = ipAddressMap;

        @Override
        public boolean wantDiscoveryListItem(DiscoveryListItem dli) throws Exception {
          return m_ipAddressMap.containsKey(dli.getIpAddress());
        }
      });
      LOGGER.debug("Finish getting cached DLI interator in {}ms", System.currentTimeMillis() - start1);
      while (discIter.hasNext()) {
        DiscoveryListItem disItem = (DiscoveryListItem) discIter.next();
        String ipAddress = disItem.getIpAddress();
        // Found addresses leave the map, so only missing ones remain for the not-found pass.
        ipAddressMap.remove(ipAddress);
        LOGGER.debug("removeDiscoveryDevices(): removing discovery list item from server {}", ipAddress);
        start = System.currentTimeMillis();
        try {
          // Switches with EthOAM support get a task to remove them from the SAA database. It is
          // handed to taskExecutor before the item itself is removed.
          if (discoveryLiteHelper.isEthOamSupported(disItem)) {
            // xyRun apply remove from db procedure for SAA
            RemoveEthOamSupportedTask task = new RemoveEthOamSupportedTask(ipAddress);
            taskExecutor.executeDiscoveryTask(task);
          }
          discoveryOperations.removeDiscoveryItem(ipAddress);
          EntryResponse entryResponse = new EntryResponse();
          entryResponse.setEntry(ipAddress);
          entryResponse.setMessageObject(new MessageObject("disc.delete.success"));
          entryResponse.setSuccess(true);
          results.add(entryResponse);
        } catch (RemoteException e) {
           EntryResponse entryResponse = new EntryResponse();
           entryResponse.setEntry(ipAddress);
           entryResponse.setMessageObject(new MessageObject("disc.unknown.error"));
           results.add(entryResponse);
        }
        LOGGER.debug("Finish deleting DLI {} in {}ms", ipAddress, System.currentTimeMillis() - start);
      }
      // Requested addresses that no cached item matched are reported as not found.
      for(String notExistIp : ipAddressMap.keySet()) {
        final EntryResponse entryResponse = new EntryResponse();
        entryResponse.setEntry(notExistIp);
        entryResponse.setMessageObject(new MessageObject("disc.object.not.found"));
        results.add(entryResponse);
      }
    } catch (Exception e) {
      final EntryResponse entryResponse = new EntryResponse();
      entryResponse.setEntry("");
      entryResponse.setMessageObject(new MessageObject("disc.unknown.error"));
      results.add(entryResponse);
    }
    LOGGER.debug("Finish deleting {} devices in {}ms", ipAddresses.size(), System.currentTimeMillis() - totalStart);
    final DiscoveryRemoveSuccessResponse responseObject = new DiscoveryRemoveSuccessResponse();
    responseObject.setData(results);
    return responseObject;
  }

  /**
   * Applies ethoam/SAAConfig with the REMOVE_SWITCH_FROM_DB command and the source switch address.
   * It reads the exception of the Action component and disposes the target. Failures are only
   * logged, never thrown to the remover.
   */
  private class RemoveEthOamSupportedTask extends XYRunnable implements Task {

    private String ipAddress;

    public RemoveEthOamSupportedTask(String ipAddress) {
        this.ipAddress = ipAddress;
    }

    @Override
    public TaskProbe getTaskProbe() {
      return null;
    }

    @Override
    public void xyRun() throws Exception {
      Map<String, Serializable> variables = new HashMap<String, Serializable>();
      variables.put("reqCommand", SAAReqCommand.REMOVE_SWITCH_FROM_DB);
      variables.put("srcSwitchIP", ipAddress);

      LOGGER.debug("RemoveEthOamSupportedTask: xyRun(): appling pmlOperarion REMOVE ethoam/SAAConfig for {}", ipAddress);
      DefaultTargetDescriptor target = new DefaultTargetDescriptor();
      ClientPropertyAdapter propertyAdapter = pmlOperations.apply("ethoam/SAAConfig", variables, target, true, false);
      // Dispose runs only when apply returned an adapter, and always happens before the exception
      // is logged.
      if (propertyAdapter != null) {
        ComponentDescriptor comp = propertyAdapter.getComponent("Action");
        Exception e = comp.getException();
        pmlOperations.dispose("ethoam/SAAConfig", target);
        if (e != null) {
          LOGGER.error("RemoveEthOamSupportedTask: xyRun()", e);
        }
      }
    }
  }

  /**
   * Only devices found by the repository get a task. The rest are reported as not found once the
   * wait ends.
   */
  private DiscoveryResponseObject updateMultiDevices(DiscoveryRequestObject request) throws InterruptedException {
    final UpdateMultiDiscoveryDevicesRequestObject realRequest = (UpdateMultiDiscoveryDevicesRequestObject) request;
    final List<String> ipAddresses = realRequest.getIpAddresses();
    final DiscoveryProfileVO attributes = realRequest.getAttributes();
    LOGGER.debug("updateMultiDevices({} {})", ipAddresses, attributes);
    final List<Device> devices = deviceRepository.findByIpAddressIn(ipAddresses);
    // Counted once per found device. Each device counts down exactly once, either at the end of
    // its task or in the catch block when building or submitting the task fails.
    final CountDownLatch latch = new CountDownLatch(devices.size());
    // Synchronized because tasks append results while this thread may also add entries.
    final List<EntryResponse> results = Collections.synchronizedList(new ArrayList<EntryResponse>());
    List<String> proccesingDevice=new ArrayList<String>();
    for (Device device : devices) {
      LOGGER.debug("updateMultiDevices processing {}", device.getIpAddress());
      try {
        DiscoveryDeviceInfo discoveryDeviceInfo = createDiscoveryDeviceInfo(device, attributes);
        SingleUpdateDeviceTask singleTask = new SingleUpdateDeviceTask(latch, results, discoveryDeviceInfo);
        taskExecutor.executeDiscoveryTask(singleTask);
      } catch(Exception e) {
        LOGGER.error("updateMultiDevices error while processing for " + device.getIpAddress(), e);
        final EntryResponse entryResponse = new EntryResponse();
        entryResponse.setEntry(device.getIpAddress().getHostAddress());
        entryResponse.setMessageObject(new MessageObject("disc.unsupported.operation"));
        results.add(entryResponse);
        latch.countDown();
      }
      // Records the device's textual address, so the not-found pass below can compare it with the
      // requested strings.
      proccesingDevice.add(device.getIpAddress().getHostAddress());
    }
    // Waits at most 600 seconds. If tasks are still running then, the response holds only the
    // entries added so far.
    latch.await(600, TimeUnit.SECONDS);
    // A requested address counts as found only if it equals a device's getHostAddress string
    // exactly.
    for (String  ipAddress:ipAddresses) {
      if(!proccesingDevice.contains(ipAddress)) {
        final EntryResponse entryResponse = new EntryResponse();
        entryResponse.setEntry(ipAddress);
        entryResponse.setMessageObject(new MessageObject("disc.object.not.found"));
        results.add(entryResponse);
      }
    }
    final DiscoveryUpdateMultiDevicesSuccessResponse responseObject = new DiscoveryUpdateMultiDevicesSuccessResponse();
    responseObject.setData(results);
    return responseObject;
  }

  /**
   * Runs one edit through updateDiscoveryDevice and turns the outcome into a success or error
   * entry in the shared list.
   */
  private class SingleUpdateDeviceTask  extends XYRunnable implements Task {
    private CountDownLatch latch;
    private List<EntryResponse> results;
    private DiscoveryDeviceInfo discoveryDeviceInfo;

    public SingleUpdateDeviceTask(CountDownLatch latch,
        List<EntryResponse> results, DiscoveryDeviceInfo discoveryDeviceInfo) {
      this.latch = latch;
      this.results = results;
      this.discoveryDeviceInfo = discoveryDeviceInfo;
    }

    @Override
    public TaskProbe getTaskProbe() {
      return null;
    }

    @Override
    public void xyRun() throws Exception {
      LOGGER.debug("UpdateSingleDeviceTask running: {}", discoveryDeviceInfo);
      try {
        updateDiscoveryDevice(discoveryDeviceInfo);
        final EntryResponse entryResponse = new EntryResponse();
        entryResponse.setEntry(discoveryDeviceInfo.getIpAddress());
        entryResponse.setMessageObject(new MessageObject("disc.update.success"));
        entryResponse.setSuccess(true);
        results.add(entryResponse);
      } catch (Exception e) {
        LOGGER.error("UpdateSingleDeviceTask running error " + discoveryDeviceInfo.getIpAddress(), e);
        final EntryResponse entryResponse = new EntryResponse();
        entryResponse.setEntry(discoveryDeviceInfo.getIpAddress());
        entryResponse.setMessageObject(new MessageObject("disc.unknown.error"));
        results.add(entryResponse);
      }
      // Placed after the try/catch so the latch is released whether the update succeeded or threw
      // an Exception.
      latch.countDown();
    }
  }

  /**
   * Builds the device's profile from the stored device and keeps the device's own name. It then
   * joins in the bulk attributes, so every device receives the same edited values.
   */
  private DiscoveryDeviceInfo createDiscoveryDeviceInfo(Device device, DiscoveryProfileVO attributes) throws IllegalArgumentException, IllegalAccessException, NoSuchFieldException, SecurityException {
    final DiscoveryProfileVO discoveryProfile = DiscoveryConverter.toDiscoveryProfileVO(device);
    discoveryProfile.setName(device.getName());
    discoveryProfile.join(attributes);
    final DiscoveryDeviceInfo discoveryDeviceInfo = new DiscoveryDeviceInfo(device.getIpAddress().getHostAddress(), discoveryProfile);
    return discoveryDeviceInfo;
  }

  /**
   * Must be called before processing; doUpdateDevice and removeDiscoveryDevices both use this
   * helper.
   */
  public void setDiscoveryLiteHelper(DiscoveryLiteHelper discoveryLiteHelper) {
    this.discoveryLiteHelper = discoveryLiteHelper;
  }

  /**
   * Must be set before processing: every lookup, store, poll and removal goes through this object.
   */
  public void setDiscoveryOperations(DiscoveryOperations discoveryOperations) {
    this.discoveryOperations = discoveryOperations;
  }

  /**
   * Supplies the user for the poll calls made in doUpdateDevice.
   */
  public void setLoginSessionOut(LoginSessionOut loginSessionOut) {
    this.loginSessionOut = loginSessionOut;
  }
}
