/*
 * Sends one configuration operation to a list of switches through a client property adapter, five
 * addresses per request, and reports a result for each address to a callback. The constructor
 * sizes a countdown latch to the address count, and xyRun counts it down once per address: through
 * reportProgress after a request, or directly for partitions skipped after cancellation. cancel
 * sets the flag, drops the task from the cache and waits on that latch. getSuggestions is a
 * separate static helper that checks device types to tell which reboot options fit a selection.
 * The callback must be set before xyRun, since reportProgress calls it directly.
 */
package com.lorrero.ov.ngnms.services.ovclient.sbi.discoverylite.task;

import com.alcatel.ov1.security.shared.User;
import com.alcatel.ov1.services.shared.ClientPropertyAdapter;
import com.alcatel.ov1.services.shared.DefaultClientPropertyErrorStrategy;
import com.alcatel.ov1.services.shared.DiscoveryListItem;
import com.alcatel.ov1.services.shared.DiscoveryOperations;
import com.alcatel.ov1.services.shared.ServiceFactory;
import com.alcatel.ov1.services.shared.UniqueTargetDescriptor;
import com.alcatel.ov1.util.shared.XYBatchExceptionMap;
import com.alcatel.ov1.xychassis.shared.DeviceInfoManager;
import com.lorrero.ov.ngnms.discovery.response.success.GetConfigDeviceOperationsSuggestionsSuccessResponse;
import com.lorrero.ov.ngnms.i18nObject.MessageObject;
import com.lorrero.ov.ngnms.messaging.DestinationInfo;
import com.lorrero.ov.ngnms.messaging.NGMessagingException;
import com.lorrero.ov.ngnms.messaging.provider.JmsSenderProvider;
import com.lorrero.ov.ngnms.services.ovclient.sbi.discoverylite.cache.DiscoveryLiteCache;
import com.lorrero.ov.ngnms.services.ovclient.sbi.discoverylite.progresscallback.ConfigDeviceOperationsCallback;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class DeviceBopConfigurationTask extends DiscoveryLiteAbstractTask {
    /**
     * Property name each ClientPropertyAdapter in xyRun is built with; the string constants below
     * name its components.
     */
    public static final String BOP_CONFIG_OP_PROPERTY_NAME = "shared/BOPConfigOp";

    public static final String DEVICE_LIST = "devices";
    public static final String CONFIG_OP = "op";
    public static final String DELAY = "delay";
    public static final String CLIENT_ID = "clientid";
    public static final String FRAME_ID = "frameid";
    public static final String LOAD_IMAGE_DIR = "loadimagedir";

    /**
     * Values written to the CONFIG_OP component; getOpName turns them into display text and shows
     * any other value as "Unknown".
     */
    public static final Integer OP_UNKNOWN = new Integer(-1);
    public static final Integer OP_CERTIFY_SYNCHRO = new Integer(2);
    public static final Integer OP_SAVE_WORKING_TO_CERTIFIED = new Integer(3);
    public static final Integer OP_SYNCHRO = new Integer(4);
    public static final Integer OP_RESTORE = new Integer(5);
    public static final Integer OP_LOAD_WORKING = new Integer(6);
    public static final Integer OP_LOAD_IMAGE_DIR = new Integer(7);
    public static final Integer OP_LOAD_CERTIFIED = new Integer(100);
    public static final Integer OP_SAVE_TO_WORKING = new Integer(101);
    public static final Integer OP_RESET_ALL = new Integer(102);

    UniqueTargetDescriptor _target = new UniqueTargetDescriptor();
    /**
     * Only assigned when the operation is OP_LOAD_IMAGE_DIR, otherwise left null.
     */
    String _loadImageDir;
    boolean _nonMultiWorkingDirDevSelected;
    String _workingRunning = "Working/Running";

    Integer opCode;
    long delay;

    String[] ipAddresses;

    /**
     * Checked once per partition in xyRun, so a partition whose request has already started still
     * finishes and reports.
     */
    private boolean canceled = false;

    /**
     * Needs one countDown per address before cancel's await can return early.
     */
    private CountDownLatch countDownLatch;

    private ConfigDeviceOperationsCallback callback;

    private static final int deviceRequestChunkSize = 5;

    /**
     * Leaves opCode, ipAddresses and the latch null, so xyRun and cancel need the other
     * constructor.
     */
    public DeviceBopConfigurationTask() {
        super(null, null, null, null);
    }

    public DeviceBopConfigurationTask(Integer opCode, String loadImageDir, long delay, String triggerId,
            String[] ipAddresses, Properties jmsProperties, JmsSenderProvider senderProvider,
            DestinationInfo progressDestination, DiscoveryLiteCache discoveryLiteCache) throws NGMessagingException {
        super(null, null, triggerId, discoveryLiteCache);
        if (opCode.intValue() == OP_LOAD_IMAGE_DIR.intValue()) {
            _loadImageDir = loadImageDir;
        }
        this.delay = delay;
        this.opCode = opCode;
        this.ipAddresses = ipAddresses;
        // The count equals the number of addresses; with 12 addresses, 12 countDown calls must
        // happen before the latch opens.
        countDownLatch = new CountDownLatch(ipAddresses.length);
    }

    public boolean isCanceled() {
        return canceled;
    }

    public void setCanceled(boolean canceled) {
        this.canceled = canceled;
    }

    public ConfigDeviceOperationsCallback getCallback() {
        return callback;
    }

    public void setCallback(ConfigDeviceOperationsCallback callback) {
        this.callback = callback;
    }

    /**
     * Starts by assuming every device can reboot and reboot from certified, then clears or sets
     * flags by device family. OS62XX devices turn off reboot from certified for OP_LOAD_CERTIFIED
     * and set one of the two delayed-reboot flags by release. BOP, Rushmore or TOR devices allow
     * delayed reboot, and Rushmore or TOR ones count as multi-working-dir. Any other device, apart
     * from HAN access points, turns off reboot.
     */
    public static GetConfigDeviceOperationsSuggestionsSuccessResponse getSuggestions(String[] ipAddresses,
            Integer opCode) throws Exception {
        int multiWorkDirDevCnt = 0;

        DiscoveryOperations dOps = ServiceFactory.instance().getDiscoveryOperations();

        boolean deviceSupportReboot = true;
        boolean deviceSupportDelayedReboot = false;
        boolean deviceDoNotSupportDelayedReboot = false;
        boolean deviceSupportRebootFromCertified = true;
        boolean deviceSupportMultiWorkingDir = false;
        boolean _nonMultiWorkingDirDevSelected = false;

        for (int i = 0; i < ipAddresses.length; i++) {
            DiscoveryListItem target = dOps.getDiscoveryItem(ipAddresses[i]);
            if (DeviceInfoManager.isOS62XXDevice(target.getSysObjectId())) {
                if (opCode.intValue() == OP_LOAD_CERTIFIED.intValue()) {
                    deviceSupportRebootFromCertified = false;
                }

                if (DeviceInfoManager.isOS62xxSoftwareReleaseNewerThan_1_5(target))
                    deviceSupportDelayedReboot = true;
                else
                    deviceDoNotSupportDelayedReboot = true;
            } else if (DeviceInfoManager.isAlcatelBopOrRushmoreOrTOR(target.getSysObjectId())) {
                deviceSupportDelayedReboot = true;
                if (DeviceInfoManager.isAlcatelRushmoreOrTOR(target.getSysObjectId())) {
                    deviceSupportMultiWorkingDir = true;
                    multiWorkDirDevCnt++;
                }
            } else if (!DeviceInfoManager.isHanAccessPointDevice(target.getSysObjectId()))
                deviceSupportReboot = false;

            // Exit from the loop if we already hit the max for each type.
            if (deviceDoNotSupportDelayedReboot && deviceSupportDelayedReboot)
                break;
        }

        // With 4 addresses of which 3 are Rushmore or TOR, 3 < 4 sets the flag; an empty array
        // gives 0 < 0 and leaves it false.
        if (multiWorkDirDevCnt < ipAddresses.length) {
            _nonMultiWorkingDirDevSelected = true;
        }

        return new GetConfigDeviceOperationsSuggestionsSuccessResponse(deviceSupportReboot,
                deviceSupportDelayedReboot, deviceDoNotSupportDelayedReboot, deviceSupportRebootFromCertified,
                deviceSupportMultiWorkingDir, _nonMultiWorkingDirDevSelected);
    }

    /**
     * OP_CERTIFY_SYNCHRO and OP_SAVE_WORKING_TO_CERTIFIED produce the same text.
     */
    private String getOpName(Integer op) {
        String message = "Unknown";
        if (op.equals(OP_SAVE_TO_WORKING)) {
            message = "Save to " + _workingRunning;
        } else if (op.equals(OP_CERTIFY_SYNCHRO)) {
            message = "Save " + _workingRunning + " to Certified";
        } else if (op.equals(OP_SAVE_WORKING_TO_CERTIFIED)) {
            message = "Save " + _workingRunning + " to Certified";
        } else if (op.equals(OP_LOAD_WORKING)) {
            message = "Load from " + _workingRunning;
        } else if (op.equals(OP_LOAD_IMAGE_DIR)) {
            if (_loadImageDir != null) {
                // Adds the /flash/ prefix when it is missing, so "working" becomes "Load from
                // /flash/working".
                if (_loadImageDir.startsWith("/flash/"))
                    message = "Load from " + _loadImageDir;
                else
                    message = "Load from " + "/flash/" + _loadImageDir;
            } else
                message = "Load from ...";
        } else if (op.equals(OP_LOAD_CERTIFIED)) {
            message = "Load from Certified";
        } else if (op.equals(OP_RESET_ALL)) {
            message = "Reboot Entire Switch and Load from Certified";
        } else if (op.equals(OP_SYNCHRO)) {
            message = "Synchronize CMM's";
        } else if (op.equals(OP_RESTORE)) {
            message = "Restore Certified to " + _workingRunning;
        }

        return message;
    }

    /**
     * Returns an empty string for a null op. Otherwise it returns the error text when an exception
     * is given, or a completion message with a notification hint for restore and certify-synchro.
     */
    private String getEndStatusMessage(Integer op, Exception ex) {
        if (null == op)
            return "";

        StringBuilder message = new StringBuilder();
        String opName = getOpName(op);

        if (ex != null) {
            message.append(opName).append(" Errors were encountered. ").append(ex.getMessage());
        } else {
            message.append("Finished issuing command - ").append(opName).append(".");

            if (op.equals(OP_RESTORE) || op.equals(OP_CERTIFY_SYNCHRO)) {
                message.append(" Check Notification tab to see the progress of copy on the switch - enable "
                        + "chassisTrapsAlert trap to receive the notification.");

            }
        }

        return message.toString();
    }

    @Override
    protected void removeCache() {
        // Nothing.
    }

    /**
     * Cancels the remaining configuration requests and waits for the outstanding devices to report.
     */
    @Override
    public void cancel() throws Exception {
        // Set before waiting, so xyRun skips every partition it has not started yet.
        setCanceled(true);
        discoveryLiteCache.removeDiscoveryTask(triggerId);
        // Returns after 600 seconds even if addresses are still outstanding; the await result is
        // not checked.
        countDownLatch.await(600, TimeUnit.SECONDS);
    }

    public void xyRun() throws Exception {

        // Split the original list into partitions of at most deviceRequestChunkSize entries.
        List<List<String>> partitions = new LinkedList<List<String>>();
        // Arrays.asList gives a fixed-size view, and splitArray's subLists are views of it.
        List<String> ipAddrList = Arrays.asList(ipAddresses);
        splitArray(ipAddrList, partitions, deviceRequestChunkSize);

        List<String> successDeviceList = null;
        for (List<String> aPartition : partitions) {
            // A separate copy is needed because remove on the fixed-size partition view would
            // throw UnsupportedOperationException.
            successDeviceList = new ArrayList<String>(aPartition);

            if (!canceled) {
                try {
                    User user = ServiceFactory.instance().getLoginSession().getUser();

                    ClientPropertyAdapter propertyAdapter = new ClientPropertyAdapter(user,
                            BOP_CONFIG_OP_PROPERTY_NAME, _target);

                    // Connects, fills every component, applies while ignoring errors, and reads
                    // any error from the DEVICE_LIST component before dispose.
                    propertyAdapter.connect();
                    propertyAdapter.getComponent(DEVICE_LIST)
                            .setValue(aPartition.toArray(new String[aPartition.size()]));
                    propertyAdapter.getComponent(CONFIG_OP).setValue(opCode);

                    if (opCode.intValue() == OP_LOAD_IMAGE_DIR.intValue()) {
                        propertyAdapter.getComponent(LOAD_IMAGE_DIR).setValue(_loadImageDir);
                    }
                    propertyAdapter.getComponent(DELAY).setValue(delay);
                    propertyAdapter.getComponent(CLIENT_ID).setValue(triggerId);

                    // The client id is used as the frame id.
                    propertyAdapter.getComponent(FRAME_ID).setValue(triggerId);
                    // Call apply
                    propertyAdapter.apply(DefaultClientPropertyErrorStrategy.IGNORE);
                    Exception ex = propertyAdapter.getComponent(DEVICE_LIST).getException();
                    propertyAdapter.dispose();

                    if (ex != null) {

                        XYBatchExceptionMap batchExceptionMap = null;
                        // A batch map is keyed by address: each failed address is taken out of the
                        // success list and reported with its own exception.
                        if (ex instanceof XYBatchExceptionMap) {
                            batchExceptionMap = (XYBatchExceptionMap) ex;

                            Iterator<String> itr = batchExceptionMap.getKeyIterator();
                            while (itr.hasNext()) {
                                String ipAddressKey = itr.next();
                                successDeviceList.remove(ipAddressKey);
                                reportProgress(ipAddressKey, batchExceptionMap.getException(ipAddressKey));
                            }
                        } else {
                            // Any other error marks the whole partition failed, and clearing the
                            // list keeps the loop below from reporting those addresses again.
                            Exception exception = new Exception("Unknown exception");
                            for (String ipAddr : aPartition) {
                                reportProgress(ipAddr, exception);
                            }
                            successDeviceList.clear();
                        }
                    }
                    // Addresses still left get a null exception, which produces the "Finished
                    // issuing command" message.
                    for (String ipAddr : successDeviceList) {
                        reportProgress(ipAddr, null);
                    }
                } catch (Exception e) {
                    // Any exception thrown during the exchange reports every address in the
                    // partition with a generic error.
                    Exception exception = new Exception("Unknown exception");
                    for (String ipAddr : aPartition) {
                        reportProgress(ipAddr, exception);
                    }
                }
            } else {
                // Skipped addresses are counted down without a report so that cancel's await can
                // finish.
                for (String ipAddr : aPartition)
                    countDownLatch.countDown();
            }
        }
    }

    /**
     * Calls the callback first and counts down afterwards, so one call accounts for exactly one
     * address.
     */
    private void reportProgress(String ipAddress, Exception e) {
        String endStatusMessage = getEndStatusMessage(opCode, e);
        MessageObject messageObject = new MessageObject(endStatusMessage);

        this.callback.reportProgress(ipAddress, messageObject);
        this.countDownLatch.countDown();
    }

    /**
     * Appends views backed by listIds. For 12 ids and chunk size 5, it adds [0,5), [5,10) and
     * [10,12), and the last chunk is cut to the 2 ids that remain.
     */
    public static void splitArray(List<String> listIds, List<List<String>> partitions, int chunkSize) {
        int originalListSize = listIds.size();
        for (int i = 0; i < originalListSize; i += chunkSize)
            partitions.add(listIds.subList(i, i + Math.min(chunkSize, originalListSize - i)));

    }
}
