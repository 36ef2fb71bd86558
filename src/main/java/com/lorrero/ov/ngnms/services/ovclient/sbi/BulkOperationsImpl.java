/*
 * Pulls data from the OV server into NG's stores: discovery list items, authentication servers,
 * users and groups, and switch file profiles. It also creates the default topology map and the SAA
 * defaults when they are missing. Long work runs as TaskFactory tasks on the shared TaskExecutor;
 * loadDiscItems counts finished uploads with an AtomicInteger and queues a follow-up task only
 * after the last one reports back. loadAuthServers reopens the list-manager client through
 * initListManager on each call, and both methods are synchronized on the instance.
 * initTopologyDefaultMap, initSAADefaultValue and startLoadDiscItems log failures instead of
 * throwing, while the methods declared throws Exception pass errors to the caller.
 */
package com.lorrero.ov.ngnms.services.ovclient.sbi;

import com.alcatel.ov1.listmanager.client.ListManagerFileClient;
import com.alcatel.ov1.listmanager.shared.IListManagerRow;
import com.alcatel.ov1.services.shared.DiscoveryIterator;
import com.alcatel.ov1.services.shared.DiscoveryListItem;
import com.alcatel.ov1.services.shared.ServiceFactory;
import com.alcatel.ov1.util.shared.XYPath;
import com.lorrero.ov.ngnms.ag2.domain.model.AAAServer;
import com.lorrero.ov.ngnms.ag2.domain.repositories.AAAServerRepository;
import com.lorrero.ov.ngnms.domain.feature.repositories.topology.TopologyMapRepository;
import com.lorrero.ov.ngnms.domain.model.GlobalConfig;
import com.lorrero.ov.ngnms.domain.model.topology.MapChangeType;
import com.lorrero.ov.ngnms.domain.model.topology.TopologyMap;
import com.lorrero.ov.ngnms.domain.repositories.GlobalConfigRepository;
import com.lorrero.ov.ngnms.logger.NGLogger;
import com.lorrero.ov.ngnms.saa.SAAHelper;
import com.lorrero.ov.ngnms.saa.vo.SAAConfigVO;
import com.lorrero.ov.ngnms.services.ovclient.executors.TaskExecutor;
import com.lorrero.ov.ngnms.services.ovclient.miscellaneous.beans.QuarantineObjectsFetchRequestObject;
import com.lorrero.ov.ngnms.services.ovclient.miscellaneous.beans.QuarantineObjectsFetchResponseObject;
import com.lorrero.ov.ngnms.services.ovclient.mongo.converters.OVAuthServerToNGAuthServerConverter;
import com.lorrero.ov.ngnms.services.ovclient.sbi.authserver.clearpass.IClearPassServer;
import com.lorrero.ov.ngnms.services.ovclient.sbi.miscellaneous.MiscellaneousOperations;
import com.lorrero.ov.ngnms.services.ovclient.sbi.resourcemanager.switchfile.SwitchFileProfileOVClientOperation;
import com.lorrero.ov.ngnms.services.ovclient.sbi.topology.TopologyMapChangeHandler;
import com.lorrero.ov.ngnms.services.ovclient.sbi.usermgmt.UserManagementDbOperations;
import com.lorrero.ov.ngnms.services.ovclient.tasks.Task;
import com.lorrero.ov.ngnms.services.ovclient.tasks.TaskCompletionCallback;
import com.lorrero.ov.ngnms.services.ovclient.tasks.TaskFactory;
import com.lorrero.ov.ngnms.services.ovclient.tasks.TaskProbe;
import com.lorrero.ov.ngnms.topology.event.MapChangeEvent;
import com.lorrero.ov.ngnms.topology.utils.TopologyMongoUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;

/**
 * Bulk loading of the OV server's data into NG, at start-up and on demand.
 */
public class BulkOperationsImpl implements BulkOperations {

	/** Number of discovery list items loaded at start-up that the topology maps still have to take in; 0 when none. */
	public static volatile int topologyDiscItemSizeToBeSyncCount;

	/**
	 * Path segments given to XYPath to locate the authentication server list file.
	 */
	private static final String[] AUTH_SERVER_LIST_PATH = {"secureviewsa", "autherserver", "ListManagerFileAuthServer"};
	/**
	 * Name given to the physical network map that initTopologyDefaultMap creates.
	 */
	private static final String DEFAULT_MAP_NAME = "Physical Network";
	/**
	 * Module key of the SAA row in the global configuration; the lookup and the save both use it,
	 * so they must agree.
	 */
	private static final String SAA_MODULE = "SAA";

	private static Logger logger = LoggerFactory.getLogger("BulkOperationsImpl");

	/**
	 * One converter, created with the instance, is reused for every row.
	 */
	private final OVAuthServerToNGAuthServerConverter authServerConverter = new OVAuthServerToNGAuthServerConverter();
	/**
	 * Null until initListManager runs; each later call disposes the old client before replacing
	 * it.
	 */
	private ListManagerFileClient authServerListClient;

	/**
	 * Field injection: Spring fills these after construction, so none of them is usable from a
	 * constructor.
	 */
	@Autowired
	TaskFactory taskFac;

	@Autowired
	TaskExecutor taskExec;

	@Autowired
	SecurityContext secContext;

	@Autowired
	AAAServerRepository aaaServerRepository;

	@Autowired
	UserManagementDbOperations userMgmtDbOps;

	@Autowired
	IClearPassServer clearPassServer;

	@Autowired
	TopologyMapChangeHandler topologyMapChangeHandler;

	@Autowired
	SwitchFileProfileOVClientOperation switchFileOperation;

	@Autowired
	MiscellaneousOperations miscellaneousOperations;

	/**
	 * The qualifier picks the bean named globalConfigRepository when several beans of this type
	 * exist.
	 */
	@Autowired
	@Qualifier("globalConfigRepository")
	GlobalConfigRepository globalConfigRepository;

	@Override
	public void loadDiscItems(String reason) throws Exception {
		// Passes no follow-up task, so nothing is queued after the uploads finish.
		loadDiscItems(reason, null);
	}

	/**
	 * Reads the OV discovery list and uploads every item to NG on the task executor;
	 * whenDone, if given, is run on the executor once every item has been uploaded.
	 */
	private void loadDiscItems(String reason, final Task whenDone) throws Exception {
		// Items are collected first so that the total is known before any upload starts, which the
		// countdown below needs.
		List<DiscoveryListItem> items = new ArrayList<DiscoveryListItem>();
		DiscoveryIterator it = ServiceFactory.instance().getDiscoveryOperations().getDiscoveryItems();
		// A null iterator counts as an empty list, and null items are skipped, so neither counts
		// toward the total.
		while (it != null && it.hasNext()) {
			DiscoveryListItem item = it.next();
			if (item != null) {
				items.add(item);
			}
		}
		NGLogger.info(logger, "loadDiscItems(): " + reason + ", " + items.size() + " discovery list items to sync.");
		// With nothing to upload no callback would ever fire, so the follow-up is queued here
		// directly; otherwise it would never run.
		if (items.isEmpty()) {
			if (whenDone != null) {
				taskExec.execute(whenDone);
			}
			return;
		}
		// Taken before queueing, so the logged duration includes time spent waiting on the
		// executor.
		final long startTime = System.currentTimeMillis();
		// Counts down from the total: with 3 items the callbacks see 2, 1 and 0, and only the one
		// that sees 0 queues the follow-up, whatever order the uploads end in.
		final AtomicInteger remaining = new AtomicInteger(items.size());
		TaskCompletionCallback callback = new TaskCompletionCallback() {
			@Override
			public void done(Task task) {
				// decrementAndGet is atomic, so when each task reports once, only one callback
				// sees 0, even across threads.
				if (remaining.decrementAndGet() == 0) {
					NGLogger.info(logger, "loadDiscItems(): all discovery list items uploaded in "
							+ (System.currentTimeMillis() - startTime) + " ms.");
					if (whenDone != null) {
						taskExec.execute(whenDone);
					}
				}
			}
		};
		// Written before any upload is queued; the volatile write makes the count visible to other
		// threads. On the empty path the method returns earlier, so an older value is left in
		// place.
		topologyDiscItemSizeToBeSyncCount = items.size();
		for (DiscoveryListItem item : items) {
			taskExec.execute(taskFac.newUploadDiscoveryListItemTask(item, callback));
		}
	}

	/**
	 * Loads the OV authentication servers into NG's AAA servers (added or replaced by name).
	 */
	@Override
	public synchronized void loadAuthServers() throws Exception {
		// Reopens the client on each call, so the rows are read through a new client built for the
		// current security context user.
		initListManager();
		int count = 0;
		for (IListManagerRow row : authServerListClient.getServerFile().getRows()) {
			AAAServer server = authServerConverter.convert(row);
			// Rows are saved one at a time, so an exception on one row ends the loop and the log
			// line, but rows already saved stay saved.
			aaaServerRepository.safeSave(server);
			count++;
		}
		NGLogger.info(logger, "loadAuthServers(): " + count + " authentication servers loaded.");
	}

	/**
	 * Opens the OV list-manager file of the authentication servers (for the current tenant).
	 */
	@Override
	public synchronized void initListManager() throws Exception {
		// Both methods are synchronized on this instance, so loadAuthServers cannot read through a
		// client while it is being disposed here.
		if (authServerListClient != null) {
			authServerListClient.dispose();
		}
		authServerListClient = new ListManagerFileClient(secContext.getUser(), new XYPath(AUTH_SERVER_LIST_PATH));
	}

	/**
	 * Starts loading the discovery list (system initiated sync), then the discovery event publishing.
	 */
	@Override
	public void startLoadDiscItems() {
		// This task is the follow-up handed to loadDiscItems and runs after the last upload.
		Task loadTask = taskFac.instanceLoadDiscItemsTask();
		try {
			loadDiscItems(SYSTEM_INITIATED_SYNC, loadTask);
		} catch (Exception e) {
			NGLogger.error(logger, "startLoadDiscItems(): cannot load the discovery list items", e);
			// Even when reading the discovery list fails, the follow-up is still queued, so the
			// later step is not skipped.
			taskExec.execute(loadTask);
		}
	}

	/**
	 * Starts loading the authentication servers (LoadAuthServerListTask); once it has ended, moves OV's ClearPass
	 * servers into NG's clearpass collection.
	 */
	@Override
	public void startLoadAuthServerList() {
		final Task loadTask = taskFac.instanceLoadAuthServerListTask();
		// Wraps the load and the ClearPass sync in one task, so the sync runs on the same executor
		// thread right after the load returns.
		taskExec.execute(new Task() {
			@Override
			public void run() {
				NGLogger.info(logger, "startLoadAuthServerList(): LoadAuthServerListTask loading the authentication servers.");
				// Called directly instead of queued, so it finishes before the sync; an unchecked
				// exception from it ends this task before the sync runs.
				loadTask.run();
				try {
					clearPassServer.syncClearPassSeverCollection();
					NGLogger.info(logger, "startLoadAuthServerList(): ClearPass servers synced.");
				} catch (Exception e) {
					NGLogger.error(logger, "startLoadAuthServerList(): cannot sync the ClearPass servers", e);
				}
			}

			@Override
			public TaskProbe getTaskProbe() {
				return null;
			}
		});
	}

	/**
	 * Checks the users and groups collections and, when they are missing or empty, loads them from the OV server.
	 */
	@Override
	public void checkAndUpdateDb() throws Exception {
		// A false result starts the full load, and a failure there reaches the caller.
		if (!userMgmtDbOps.checkMongoCollections()) {
			NGLogger.info(logger, "checkAndUpdateDb(): users and groups collections missing or empty, loading them from OV.");
			userMgmtDbOps.updateMongoDbwithSecurityCollections();
		}
	}

	/**
	 * Creates the default (physical network) topology map when there is none.
	 */
	@Override
	public void initTopologyDefaultMap() {
		try {
			TopologyMapRepository mapRepository = topologyMapChangeHandler.getTopologyMapRepository();
			// Only the presence of some physical network map is checked, not its name, so an
			// existing map of any name stops the creation.
			if (!mapRepository.findByPhysicalNetworkMap(true).isEmpty()) {
				return;
			}
			TopologyMap map = new TopologyMap();
			map.setMapName(DEFAULT_MAP_NAME);
			map.setPhysicalNetworkMap(true);
			TopologyMap savedMap = mapRepository.save(map);
			NGLogger.info(logger, "initTopologyDefaultMap(): created the default map " + savedMap.getInstanceid());
			// Built after the save, from the id, version and name of the map the repository
			// returned, so listeners only hear of a stored map.
			MapChangeEvent event = new MapChangeEvent(savedMap.getInstanceid(), savedMap.getVersion(), savedMap.getMapName(),
					MapChangeType.MAP_ADDED, new ArrayList<>(), true, false, false, new Date());
			TopologyMongoUtil.publishMapChangeEvent(event, topologyMapChangeHandler.getTopologyEventSender());
		} catch (Exception e) {
			// The failure is logged and not rethrown, so start-up goes on without a default map.
			NGLogger.error(logger, "initTopologyDefaultMap(): cannot create the default topology map", e);
		}
	}

	@Override
	public void loadSwitchFiletSetList() throws Exception {
		// Delegates fully to the switch file profile sync; its errors reach the caller.
		switchFileOperation.syncSwitchFilesProfiles();
	}

	/**
	 * Reads the quarantine manager list from the OV server (NG keeps no copy of it).
	 */
	@Override
	public void loadQMR() throws Exception {
		QuarantineObjectsFetchResponseObject response = miscellaneousOperations
				.getQuarantineList(new QuarantineObjectsFetchRequestObject());
		// A null list is logged as 0 objects instead of failing.
		int count = response.getQuarantineList() != null ? response.getQuarantineList().size() : 0;
		NGLogger.info(logger, "loadQMR(): " + count + " quarantine manager objects on the OV server.");
	}

	/**
	 * Stores the SAA default settings in the SAA global configuration when it has none.
	 */
	@Override
	public void initSAADefaultValue() {
		try {
			// Defaults are written only when no SAA row exists; an existing row is left as it is
			// and nothing is merged into it.
			if (globalConfigRepository.findByModule(SAA_MODULE) == null) {
				GlobalConfig config = new GlobalConfig();
				config.setModule(SAA_MODULE);
				// The defaults come from a new SAAConfigVO, so they are whatever that object holds
				// when created.
				config.setProps(SAAHelper.buildSAADefaultMap(new SAAConfigVO()));
				globalConfigRepository.save(config);
				NGLogger.info(logger, "initSAADefaultValue(): SAA default settings stored.");
			}
		} catch (Exception e) {
			// The error is logged and not rethrown, so the caller cannot tell whether the defaults
			// were stored.
			NGLogger.error(logger, "initSAADefaultValue(): cannot store the SAA default settings", e);
		}
	}
}
