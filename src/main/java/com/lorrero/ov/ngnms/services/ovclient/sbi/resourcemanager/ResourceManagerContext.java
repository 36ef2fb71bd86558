/*
 * Holds the collaborators that the resource-manager client code shares: repositories, Mongo
 * operations, the JMS responder, history managers, the status sender, the notification publisher
 * and the retention agent. Most are wired in through setters, and the whole object is passed as
 * one argument to ResourceManagerOperations methods and to ResourceStorageManager. Two fields are
 * Spring-injected. The backup observer is created with the object and has no setter, so each
 * context keeps one observer for its whole life. The client address, event service and client id
 * are fetched on first read and then cached in fields.
 */
package com.lorrero.ov.ngnms.services.ovclient.sbi.resourcemanager;

import com.alcatel.ov1.eventservice.shared.IEventService;
import com.alcatel.ov1.services.shared.ServiceFactory;
import com.lorrero.ov.ngnms.domain.feature.repositories.client.ClientDetailRepository;
import com.lorrero.ov.ngnms.domain.repositories.DeviceRepository;
import com.lorrero.ov.ngnms.messaging.receiver.receivesend.JmsAsyncReceiveSend;
import com.lorrero.ov.ngnms.resourcemanager.client.dbaccess.DeviceMongoOperation;
import com.lorrero.ov.ngnms.resourcemanager.client.dbaccess.ResourceBackupHistoryManager;
import com.lorrero.ov.ngnms.resourcemanager.client.dbaccess.ResourceRestoreBackupHistoryManager;
import com.lorrero.ov.ngnms.resourcemanager.client.dbaccess.UpgradeImageHistoryManager;
import com.lorrero.ov.ngnms.resourcemanager.shared.dbaccess.SnapshotMongoOperation;
import com.lorrero.ov.ngnms.resourcemanager.shared.model.SnapShot;
import com.lorrero.ov.ngnms.resourcemanager.shared.object.BackupRetentionAgent;
import com.lorrero.ov.ngnms.services.ovclient.executors.TaskExecutor;
import com.lorrero.ov.ngnms.services.ovclient.sbi.ovnotification.NotificationPublisher;
import com.lorrero.ov.ngnms.services.ovclient.sbi.resourcemanager.switchfile.SwitchFileProfileOVClientOperation;

import org.springframework.beans.factory.annotation.Autowired;

public class ResourceManagerContext
{
	/**
	 * Injected by Spring only when this object is a managed bean; setTaskExec can replace it
	 * either way.
	 */
	@Autowired
    TaskExecutor taskExec;
    @Autowired
	private DeviceRepository deviceRepository;
    
    /**
     * Filled lazily by getClientIpAddress; null means it has not been fetched yet or the last
     * fetch failed.
     */
    private String clientIpAddress;
    
    private String ovClientId;
    
    private IEventService eventService;
    
    private ResourceStorageManager rscStorageManager;
    
    private SnapshotMongoOperation<SnapShot> ssMongoOpr;
    
    private JmsAsyncReceiveSend responder;
    
    private ResourceManagerOperations resourceMangerOpr;
    
    /**
     * Must be set before getOVClientID is first called, since that method dereferences it without
     * a null check.
     */
    private ClientDetailRepository clientDetailRepo;
    
    private SwitchFileProfileOVClientOperation switchFileOVClientOperation;
    
    private StatusReportSender statusReportSender;
    
    private NotificationPublisher notificationPublisher;
    
    private ResourceBackupHistoryManager resourceBackupHistoryManager;
    
    private ResourceRestoreBackupHistoryManager resourceRestoreBackupHistoryManager;
    
    private UpgradeImageHistoryManager upgradeImageHistoryManager;
    
    /**
     * Created eagerly and never replaced, so every caller of getResourceBackupObserver shares this
     * one instance and the per-request counts it keeps.
     */
    private ResourceBackupObserver resourceBackupObserver = new ResourceBackupObserver();
    
    private BackupRetentionAgent backupRetentionAgent;
    
    private DeviceMongoOperation deviceMongoOperation;
    
    public DeviceRepository getDeviceRepository()
    {
        return deviceRepository;
    }

    public void setDeviceRepository(DeviceRepository deviceRepository)
    {
        this.deviceRepository = deviceRepository;
    }

    public NotificationPublisher getNotificationPublisher()
    {
        return notificationPublisher;
    }

    public void setNotificationPublisher(
            NotificationPublisher notificationPublisher)
    {
        this.notificationPublisher = notificationPublisher;
    }

    public UpgradeImageHistoryManager getUpgradeImageHistoryManager()
    {
        return upgradeImageHistoryManager;
    }

    public void setUpgradeImageHistoryManager(
            UpgradeImageHistoryManager upgradeImageHistoryManager)
    {
        this.upgradeImageHistoryManager = upgradeImageHistoryManager;
    }

    public ResourceRestoreBackupHistoryManager getResourceRestoreBackupHistoryManager()
    {
        return resourceRestoreBackupHistoryManager;
    }

    public void setResourceRestoreBackupHistoryManager(
            ResourceRestoreBackupHistoryManager resourceRestoreBackupHistoryManager)
    {
        this.resourceRestoreBackupHistoryManager = resourceRestoreBackupHistoryManager;
    }

    public JmsAsyncReceiveSend getResponder() {
		return responder;
	}

	public void setResponder(JmsAsyncReceiveSend responder) {
		this.responder = responder;
	}

	/**
	 * Reads the client address from the login session on first use and caches it. Any exception is
	 * swallowed and the field stays null, so the lookup is retried on the next call. Callers must
	 * therefore handle a null return.
	 */
	public String getClientIpAddress() {
        if (clientIpAddress == null) {
            try {
                clientIpAddress = ServiceFactory.instance().getLoginSessionId().getClientAddress();
            } catch (Exception e) {
            }
        }
        return clientIpAddress;
    }
    
    /**
     * Uses the same lazy pattern as getClientIpAddress. The event service is cached after the
     * first successful lookup; a failed lookup returns null and is tried again next time.
     */
    public IEventService getEventService() {
        if (eventService == null) {
            try {
                eventService = ServiceFactory.instance().getEventService();
            } catch (Exception e) {
            }
        }
        return eventService;
    }
    
    /**
     * Delegates to SubscriptionHelper with this context as the second argument. Any exception is
     * swallowed, so callers get no signal that the unsubscription failed.
     */
    public void unSubscript(SubscriptionProfile profile)  {
        try {
            SubscriptionHelper.unSubcript(profile, this);
        } catch (Exception e) {
        }
    }
    
    public String getOVClientID() {
        // The (Object) cast selects the String.valueOf(Object) overload. A missing "clientId"
        // attribute is therefore cached as the four-character string "null", and since the field
        // is then non-null it is never looked up again.
        if (ovClientId == null) { 
            ovClientId = String.valueOf((Object) this.clientDetailRepo.getAttribute("clientId"));
        }
        return ovClientId;
    }

	public void setRSCStorageManager(ResourceStorageManager rscStorageManager) {
		this.rscStorageManager = rscStorageManager;
	}
	
	public ResourceStorageManager getRSCStorageManager() {
		return rscStorageManager;
	}
	
	public SnapshotMongoOperation<SnapShot> getSsMongoOpr() {
		return ssMongoOpr;
	}

	public void setSsMongoOpr(
			SnapshotMongoOperation<SnapShot> ssMongoOpr) {
		this.ssMongoOpr = ssMongoOpr;
	}

	public TaskExecutor getTaskExec() {
		return taskExec;
	}

	public void setTaskExec(TaskExecutor taskExec) {
		this.taskExec = taskExec;
	}

	public ResourceBackupObserver getResourceBackupObserver() {
		return resourceBackupObserver;
	}

	public ResourceManagerOperations getResourceMangerOpr() {
		return resourceMangerOpr;
	}

	public void setResourceMangerOpr(
			ResourceManagerOperations resourceMangerOpr) {
		this.resourceMangerOpr = resourceMangerOpr;
	}

	public StatusReportSender getStatusReportSender() {
		return statusReportSender;
	}

	public void setStatusReportSender(StatusReportSender statusSender) {
		this.statusReportSender = statusSender;
	}

	public ClientDetailRepository getClientDetailRepo() {
		return clientDetailRepo;
	}

	public void setClientDetailRepo(ClientDetailRepository clientDetailRepo) {
		this.clientDetailRepo = clientDetailRepo;
	}

	public SwitchFileProfileOVClientOperation getSwitchFileOVClientOperation() {
		return switchFileOVClientOperation;
	}

	public void setSwitchFileOVClientOperation(
			SwitchFileProfileOVClientOperation switchFileOVClientOperation) {
		this.switchFileOVClientOperation = switchFileOVClientOperation;
	}

	public ResourceBackupHistoryManager getResourceBackupHistoryManager() {
		return resourceBackupHistoryManager;
	}

	public void setResourceBackupHistoryManager(
			ResourceBackupHistoryManager resourceBackupHistoryManager) {
		this.resourceBackupHistoryManager = resourceBackupHistoryManager;
	}

	public BackupRetentionAgent getBackupRetentionAgent() {
		return backupRetentionAgent;
	}

	public void setBackupRetentionAgent(BackupRetentionAgent bpAgent) {
		this.backupRetentionAgent = bpAgent;
	}

	public DeviceMongoOperation getDeviceMongoOperation() {
		return deviceMongoOperation;
	}

	public void setDeviceMongoOperation(DeviceMongoOperation deviceMongoOperation) {
		this.deviceMongoOperation = deviceMongoOperation;
	}
}
