/*
 * Builds device inventory reports for a list of discovered devices and saves each report to a file
 * under the report parent folder. The condensed report reads a few properties per device in
 * sequence and writes them as a JSON array. The detail report fans devices out over a 16-thread
 * pool, where each task builds its own stream, then places them between a document start stream
 * and a document end stream. Both report progress per device and send a final message with the
 * saved file path through MessageReportUtil. Every save queues a cleanup of old report files on a
 * separate queue.
 */
package com.lorrero.ov.ngnms.services.ovclient.sbi.resourcemanager;

import com.alcatel.ov1.locale.shared.XYLocale;
import com.alcatel.ov1.security.shared.User;
import com.alcatel.ov1.services.shared.ClientPropertyAdapter;
import com.alcatel.ov1.services.shared.ComponentDescriptor;
import com.alcatel.ov1.services.shared.DiscoveryListItem;
import com.alcatel.ov1.services.shared.ServiceFactory;
import com.alcatel.ov1.util.shared.XYDataImmediate;
import com.alcatel.ov1.xtsu.shared.XtsuDataFacade;
import com.alcatel.ov1.xtsu.shared.XtsuStreamClass;
import com.alcatel.ov1.xtsu.shared.Xtsu_8021ab;
import com.alcatel.ov1.xtsu.shared.Xtsu_chassis;
import com.alcatel.ov1.xtsu.shared.Xtsu_hardware;
import com.alcatel.ov1.xtsu.shared.Xtsu_health;
import com.alcatel.ov1.xtsu.shared.Xtsu_system;
import com.alcatel.ov1.xychassis.shared.DeviceInfoManager;
import com.lorrero.ov.ngnms.resourcemanager.shared.Utils.DeleteOldReportTaskPerformer;
import com.lorrero.ov.ngnms.resourcemanager.shared.Utils.InventoryReportUtil;
import com.lorrero.ov.ngnms.resourcemanager.shared.model.InventoryReportModel;
import com.lorrero.ov.ngnms.resourcemanager.shared.vo.CondensedReportVo;
import com.lorrero.ov.ngnms.resourcemanager.shared.vo.DetailReportProgressVo;
import com.lorrero.ov.ngnms.util.ThreadPoolQueue;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.apache.commons.io.IOUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.redis.core.RedisTemplate;

public class InventoryReportHelper {
	private static final Logger LOGGER = LoggerFactory.getLogger(InventoryReportHelper.class);
	private static final String PROPNAME_FILEDETAILS = "tsju/condensedContentInfo";
	private String REPORT_PARENT_FOLDER;
	/**
	 * Queue that runs the old-report cleanup task submitted after every save; destroy() shuts it
	 * down.
	 */
	private ThreadPoolQueue m_executor = new ThreadPoolQueue("DeleteOldReportQueue", 1, 60);
	private static int NO_OF_THREADS = 16;
	private static final int queueSize = 10000;
	/**
	 * Pool for the per-device detail report tasks, shared by every call to createDetailReport.
	 */
	private ExecutorService m_executor_report;

	/**
	 * Optional: with no bean present it stays null and the busy flag is skipped.
	 */
	@Autowired(required = false)
	private RedisTemplate<String, Boolean> redisTemplate;

	public InventoryReportHelper() {
		REPORT_PARENT_FOLDER = InventoryReportUtil.getReportParentFolder();
		// Fixed pool of 16 threads with a bounded queue of 10,000 tasks; with core timeout allowed
		// below, even core threads end after 15 idle minutes.
		m_executor_report = new ThreadPoolExecutor(NO_OF_THREADS, NO_OF_THREADS, 15L, TimeUnit.MINUTES,
				new ArrayBlockingQueue<Runnable>(queueSize), new ThreadFactory() {
					int count = 1;

					@Override
					public Thread newThread(Runnable r) {
						// Thread names cycle through suffixes 1 to 16, so the 17th thread created
						// is named with suffix 1 again.
						if (count > NO_OF_THREADS) {
							count = 1;
						}
						return new Thread(r, "InventoryReportThreadPool-" + (count++));
					}
				}, new ThreadPoolExecutor.DiscardOldestPolicy() {
					@Override
					public void rejectedExecution(Runnable r, ThreadPoolExecutor e) {
						super.rejectedExecution(r, e);
					}
				});
		((ThreadPoolExecutor) m_executor_report).allowCoreThreadTimeOut(true);
	}

	public void destroy() {
		m_executor.shutdown();
	}

	public void createCondensedReport(Map<String, Object> jobIdKey, InventoryReportModel reportModel,
			List<DiscoveryListItem> discListItems, ResourceManagerContext context) throws Exception {

		// The one login-session user is used to read every device's properties.
		User user = ServiceFactory.instance().getLoginSession().getUser();
		List<CondensedReportVo> reportRows = new ArrayList<CondensedReportVo>();
		for (DiscoveryListItem discListItem : discListItems) {
			try {
				String propertyName;
				// Accton and Xylan devices read a different property set from all other devices.
				if (DeviceInfoManager.isAcctonDevice(discListItem.getSysObjectId())
						|| DeviceInfoManager.isXylanDevice(discListItem.getSysObjectId())) {
					propertyName = "tsju/condensedContentAccton";
				} else {
					propertyName = PROPNAME_FILEDETAILS;
				}
				ClientPropertyAdapter propertyAdapter = new ClientPropertyAdapter(user, propertyName, discListItem);
				propertyAdapter.connect(null);

				String sysName = getComponentValue(propertyAdapter, "System Name");
				String sysContact = getComponentValue(propertyAdapter, "System Contact");
				String sysLoc = getComponentValue(propertyAdapter, "System Location");
				String ipAddrs = getComponentValue(propertyAdapter, "IP Addresses");
				String chassisName = getComponentValue(propertyAdapter, "Chassis name");
				String version = getComponentValue(propertyAdapter, "Version");
				String slNum = "";
				if (DeviceInfoManager.isAcctonDevice(discListItem.getSysObjectId())
						|| DeviceInfoManager.isXylanDevice(discListItem.getSysObjectId())) {
					String statusMsg = discListItem.getIpAddress();
					statusMsg += " device name: " + discListItem.getName();
					statusMsg += " doesn't support entPhysicalTable and no serial number can be shown";
					LOGGER.warn(statusMsg);
				} else {
					// Serial numbers are read only for devices outside those two families; for
					// Accton and Xylan devices slNum stays empty.
					slNum += getComponentValue(propertyAdapter, "Physical Serial Numbers");
				}
				// A missing or empty system name becomes "Unknown"; other fields may stay empty
				// strings.
				if (sysName == null || sysName.equals("")) {
					sysName = "Unknown";
				}
				CondensedReportVo condensedReport = new CondensedReportVo(sysName, ipAddrs, sysContact, sysLoc,
						chassisName, version, slNum);
				reportRows.add(condensedReport);
				// Code 302 marks a device as done and 402 below marks a failed one; a failure
				// drops only that device's row.
				MessageReportUtil.reportInventoryProgress(reportModel.deliverKey(), jobIdKey,
						302, discListItem.getIpAddress(),
						Collections.<String, Object>emptyMap(), context, false);
			} catch (Exception e) {
				LOGGER.error(String.format("ERROR creating report for device %s", discListItem.getIpAddress()), e);
				MessageReportUtil.reportInventoryProgress(reportModel.deliverKey(), jobIdKey,
						402, discListItem.getIpAddress(),
						Collections.<String, Object>emptyMap(), context, false);
			}
		}
		// Rows are saved even if every device failed, which gives an empty array; code 2 with
		// isFinal true then carries the file path.
		String reportFilePath = saveReportFile(false, null, reportRows);
		DetailReportProgressVo reportProgressVo = new DetailReportProgressVo();
		reportProgressVo.setFilePath(reportFilePath);
		MessageReportUtil.reportInventoryProgress(reportModel.deliverKey(), jobIdKey,
				2, null, reportProgressVo, context, true);
	}

	/**
	 * Returns "" when the adapter or name is null, when the component is absent, or when its value
	 * is neither XYDataImmediate nor String; an XYDataImmediate's inner value is cast to String.
	 */
	private String getComponentValue(ClientPropertyAdapter propertyAdapter, String compName) throws Exception {
		if (propertyAdapter == null || compName == null) {
			return "";
		}
		ComponentDescriptor comp = propertyAdapter.getComponent(compName);
		if (comp != null) {
			Object o = comp.getValue();
			if (o instanceof XYDataImmediate) {
				XYDataImmediate xyData = (XYDataImmediate) o;

				String value = (String) xyData.getValue();
				return value;
			} else if (o instanceof String) {
				String value = (String) o;
				return value;
			}
		}
		return "";
	}

	public void createDetailReport(final Map<String, Object> jobIdKey, final InventoryReportModel reportModel,
			List<DiscoveryListItem> discListItems, final ResourceManagerContext context) throws Exception {
		try {
			// Sets the busy key to true with a 10-minute expiry; the finally block resets it to
			// false without expiry, even when the report fails.
			if (redisTemplate != null) {
				redisTemplate.opsForValue().set("resourcemanager.inventory.report.busy", Boolean.valueOf(true), 10L,
						TimeUnit.MINUTES);
			}
			final AtomicInteger doneDLI = new AtomicInteger(0);
			// The divisor counts one step more than there are devices, so per-device progress
			// stays below 100: with 4 devices the last reports round(4/5*100)=80, and only the
			// final message sends 100.
			final int noOfDLIs = discListItems.size() + 1;
			final double noOFDLIsInDouble = noOfDLIs;
			// Counted down once per device task in its finally block, whether the task succeeds or
			// throws.
			CountDownLatch cdl = new CountDownLatch(discListItems.size());
			// filled concurrently by the report worker threads
			final List<XtsuDataFacade> xtsuGlobalDataLists = Collections
					.synchronizedList(new ArrayList<XtsuDataFacade>());
			String DocStr = "Switch Report";
			User docUser = ServiceFactory.instance().getLoginSession().getUser();
			XtsuDataFacade docStart = new XtsuDataFacade(null, null, docUser, null);
			// This stream holds only the document start; per-device streams follow in completion
			// order, not list order, and the end stream is added last.
			docStart.createStream();
			docStart.getStream().startDocument(DocStr, DocStr, DocStr);
			docStart.flushStream();
			xtsuGlobalDataLists.add(docStart);

			for (final DiscoveryListItem targetDLI : discListItems) {
				m_executor_report.submit(new Runnable() {
					@Override
					public void run() {
						boolean counted = false;
						try {
							// Generate the xml using tsju.
							User user = ServiceFactory.instance().getLoginSession().getUser();
							XtsuDataFacade xtsuGlobalData = new XtsuDataFacade(null, null, user, null);
							xtsuGlobalData.createStream();
							final XtsuStreamClass s = xtsuGlobalData.getStream();
							createDetailReport(jobIdKey, reportModel, targetDLI, context, xtsuGlobalData, s);
							s.finishReport(targetDLI.getIpAddress());
							double doneDLIInDouble = doneDLI.incrementAndGet();
							// counted stops the catch block from incrementing again if a later
							// step fails, so a failed device still advances the count exactly
							// once.
							counted = true;
							int progress = (int) Math.round((doneDLIInDouble / noOFDLIsInDouble) * 100);
							DetailReportProgressVo createReportProgress = new DetailReportProgressVo(progress);

							MessageReportUtil.reportInventoryProgress(reportModel.deliverKey(), jobIdKey,
									302, targetDLI.getIpAddress(),
									createReportProgress, context, false);
							xtsuGlobalData.flushStream();
							xtsuGlobalDataLists.add(xtsuGlobalData);
						} catch (Exception e) {
							LOGGER.error("", e);
							if (!counted) {
								doneDLI.incrementAndGet();
							}
							try {
								MessageReportUtil.reportInventoryProgress(reportModel.deliverKey(), jobIdKey,
										402, targetDLI.getIpAddress(),
										Collections.<String, Object>emptyMap(), context, false);
							} catch (Exception e2) {
								LOGGER.error("", e2);
							}
						} finally {
							cdl.countDown();
						}
					}
				});
			}
			// Waits at most 10 minutes for all device tasks; on timeout it throws and no file is
			// saved.
			if (!cdl.await(10, TimeUnit.MINUTES)) {
				throw new Exception("Detail report not completed within 10 minutes");
			}
			XtsuDataFacade docEnd = new XtsuDataFacade(null, null, docUser, null);
			docEnd.createStream();
			docEnd.getStream().finishDocument(DocStr);
			docEnd.flushStream();
			xtsuGlobalDataLists.add(docEnd);
			// Each collected stream is written in turn to the same report file, in list order.
			String filePath = saveReportFile(true, xtsuGlobalDataLists, null);
			DetailReportProgressVo createReportProgress = new DetailReportProgressVo(100);
			createReportProgress.setFilePath(filePath);
			MessageReportUtil.reportInventoryProgress(reportModel.deliverKey(), jobIdKey,
					2, null, createReportProgress, context, true);
		} finally {
			if (redisTemplate != null) {
				redisTemplate.opsForValue().set("resourcemanager.inventory.report.busy", Boolean.valueOf(false));
			}
		}
	}

	/**
	 * Writes one device's report into stream s: it starts a report titled with the device's IP
	 * address, then adds a section for each option enabled in reportModel. The caller finishes the
	 * report and flushes the stream.
	 */
	protected void createDetailReport(final Map<String, Object> jobIdKey, final InventoryReportModel reportModel,
			DiscoveryListItem discListItem, final ResourceManagerContext context, XtsuDataFacade xtsuGlobalData,
			XtsuStreamClass s) throws Exception {
		// Generate the xml using tsju.
		xtsuGlobalData.setTargetDLI(discListItem);
		String IpAddrStr = xtsuGlobalData.getIpAddress();
		String reportTitle = "Switch Report for ";
		s.startReport(IpAddrStr, IpAddrStr, reportTitle + IpAddrStr);
		if (reportModel.isSystemInfo()) {
			Xtsu_system system = new Xtsu_system(xtsuGlobalData);
			system.createStream();
		}
		if (reportModel.isDetailModuleInfo()) {
			Xtsu_hardware hardware = new Xtsu_hardware(xtsuGlobalData);
			hardware.createStream();
		}
		if (reportModel.isChassisInfo()) {
			Xtsu_chassis chassis = new Xtsu_chassis(xtsuGlobalData);
			chassis.createStream();
		}
		if (reportModel.isHealthInfo()) {
			// Accton switches get a "not supported" table. Xylan switches whose MPM version is
			// above "3.4", compared as strings so "3.5" passes and "3.4" does not, get the health
			// stream, as do Bop, Rushmore and Marvell 62xx switches. Any other switch gets a note
			// that names its version.
			if (xtsuGlobalData.isAcctonSwitch()) {
				String GroupTitleStrDet = "Health Not Supported for this Device";
				s.startNameValueList();
				s.tableTitle(GroupTitleStrDet);
				s.finishNameValueList();
			} else if ((xtsuGlobalData.isXylanSwitch() && (discListItem.getMPMVersion().compareTo("3.4") > 0))
					|| xtsuGlobalData.isBopSwitch() || xtsuGlobalData.isRushmoreSwitch()
					|| xtsuGlobalData.isMarvell62xxSwitch()) {
				Xtsu_health health = new Xtsu_health(xtsuGlobalData);
				health.createStream();

			} else {
				String _bundle = "";

				String s1 = XYLocale.getString(_bundle, "HealthUnsupported",
						"The firmware of this switch does not support Health Information)") + ".  ";
				String sv = XYLocale.getString(_bundle, "SwitchSupportVersion", "This switch supports version");
				String s2 = sv + " " + discListItem.getMPMVersion() + ".";
				String sn = XYLocale.getString(_bundle, "HealthSupported",
						"Health Information is supported in Version 3.4 and above") + ".";

				String[] strArr = { s1, s2, sn };
				s.errorEntry("Note", strArr);
			}
		}
		if (reportModel.isInfo8021AB()) {
			Xtsu_8021ab chassis = new Xtsu_8021ab(xtsuGlobalData);
			chassis.createStream();
		}
	}

	/**
	 * Creates the report directory and a file in it, writes either the detail streams or the
	 * condensed rows, then queues the cleanup task. Returns the directory's own name joined to the
	 * file name: directory "d" and file "f" give "d/f" on Unix.
	 */
	private String saveReportFile(boolean isDetail, List<XtsuDataFacade> xtsuGlobalDataList,
			List<CondensedReportVo> reportRows) throws Exception {
		File reportDir = InventoryReportUtil.createReportDir(REPORT_PARENT_FOLDER);
		String fileName = InventoryReportUtil.generateFileName(false, true);
		File reportFile = InventoryReportUtil.ensureCreateDifferentFile(reportDir, fileName);
		if (isDetail) {
			for (XtsuDataFacade xtsuGlobalData : xtsuGlobalDataList) {
				xtsuGlobalData.saveStreamToFile(reportFile.getPath(), true);
			}
		} else {
			saveCondensedReport(reportRows, reportFile);
		}

		// schedule a task that delete old report files.
		m_executor.submit(new DeleteOldReportTaskPerformer(REPORT_PARENT_FOLDER));
		return reportDir.getName() + File.separator + reportFile.getName();
	}

	/**
	 * Serializes the rows with Jackson as one JSON array. Closing the buffered stream also closes
	 * the file stream, and closeQuietly ignores errors on close, but a write error still
	 * propagates.
	 */
	private void saveCondensedReport(List<CondensedReportVo> reportRows, File reportFile) throws IOException {
		FileOutputStream fos = null;
		BufferedOutputStream bos = null;
		try {
			fos = new FileOutputStream(reportFile);
			bos = new BufferedOutputStream(fos);
			ObjectMapper mapper = new ObjectMapper();
			mapper.writeValue(bos, reportRows);
		} finally {
			IOUtils.closeQuietly(bos);
		}
	}
}
