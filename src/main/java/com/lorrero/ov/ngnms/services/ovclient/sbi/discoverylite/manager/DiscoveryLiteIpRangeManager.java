/*
 * Handles three kinds of discovery request: issuing a trigger id, starting a discovery under that
 * id and cancelling it. A trigger id is a random UUID. Its slot in discoveryCache first holds a
 * placeholder DiscoveryLiteDefaultTask. A trigger request must name such an id; its info is then
 * validated and converted, and one of five task types is built through discoveryLiteHelper and run
 * on taskExecutor. Cancelling looks the id up in the integrate cache first and in discoveryCache
 * second, so the calls must come in order: get a trigger id, then trigger or cancel it.
 */
package com.lorrero.ov.ngnms.services.ovclient.sbi.discoverylite.manager;

import com.alcatel.ov1.services.shared.DiscoveryOperations;
import com.lorrero.ov.ngnms.discovery.DiscoveryInfo;
import com.lorrero.ov.ngnms.discovery.DiscoveryLiteException;
import com.lorrero.ov.ngnms.discovery.DiscoveryLiteInfo;
import com.lorrero.ov.ngnms.discovery.converter.DiscoveryInfoNg2OvConverter;
import com.lorrero.ov.ngnms.discovery.request.CancelDiscoveryRequestObject;
import com.lorrero.ov.ngnms.discovery.request.DiscoveryRequestObject;
import com.lorrero.ov.ngnms.discovery.request.TriggerDiscoveryRequestObject;
import com.lorrero.ov.ngnms.discovery.request.discover.GetTriggerIdRequestObject;
import com.lorrero.ov.ngnms.discovery.response.DiscoveryResponseObject;
import com.lorrero.ov.ngnms.discovery.response.success.DiscoveryGetTriggerIdSuccessResponse;
import com.lorrero.ov.ngnms.discovery.response.success.DiscoverySuccessResponse;
import com.lorrero.ov.ngnms.domain.repositories.DeviceRepository;
import com.lorrero.ov.ngnms.i18nObject.MessageObject;
import com.lorrero.ov.ngnms.services.ovclient.executors.TaskExecutor;
import com.lorrero.ov.ngnms.services.ovclient.sbi.discoverylite.DiscoveryLiteHelper;
import com.lorrero.ov.ngnms.services.ovclient.sbi.discoverylite.DiscoveryLiteRequestValidator;
import com.lorrero.ov.ngnms.services.ovclient.sbi.discoverylite.cache.DiscoveryLiteCache;
import com.lorrero.ov.ngnms.services.ovclient.sbi.discoverylite.integrate.cache.DiscoveryIntegrateCache;
import com.lorrero.ov.ngnms.services.ovclient.sbi.discoverylite.integrate.cache.PollDevicesControlObject;
import com.lorrero.ov.ngnms.services.ovclient.sbi.discoverylite.integrate.progresscallback.PollDevicesReporterIntegrator;
import com.lorrero.ov.ngnms.services.ovclient.sbi.discoverylite.integrate.task.PollerRequester;
import com.lorrero.ov.ngnms.services.ovclient.sbi.discoverylite.poller.PollerRequestHandler;
import com.lorrero.ov.ngnms.services.ovclient.sbi.discoverylite.task.DiscoveryLiteAbstractTask;
import com.lorrero.ov.ngnms.services.ovclient.sbi.discoverylite.task.DiscoveryLiteDefaultTask;
import com.lorrero.ov.ngnms.services.ovclient.tasks.Task;
import com.lorrero.ov.ngnms.topology.utils.TopologySpbUtil;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;

public class DiscoveryLiteIpRangeManager extends DiscoveryLiteAbstractManager {

    private final static Logger LOGGER = LoggerFactory.getLogger(DiscoveryLiteIpRangeManager.class);

    /**
     * Request classes this manager answers, returned by getRequestTypes; doProcess below matches
     * incoming requests against the same classes by simple class name.
     */
    private final static List<Class<? extends DiscoveryRequestObject>> SUPPORT_TYPES = 
    		Collections.unmodifiableList(Arrays.asList(
    				GetTriggerIdRequestObject.class,
    				TriggerDiscoveryRequestObject.class, 
    				CancelDiscoveryRequestObject.class
    		));

	/**
	 * Holds the task for each trigger id; the same object is also cast to DiscoveryIntegrateCache
	 * for the rediscovery, ping and pollLinks tasks and for cancelling, so both views share one
	 * cache.
	 */
	@Autowired
	private DiscoveryLiteCache discoveryCache;
    
    /**
     * Not autowired; set through setDiscoveryRequestValidator and used only while a placeholder
     * task is about to be replaced by a real discovery.
     */
    private DiscoveryLiteRequestValidator discoveryRequestValidator;
    
    /**
     * Not autowired; set through setDiscoveryLiteHelper, and it builds every task started in
     * startDiscoveryTask.
     */
    private DiscoveryLiteHelper discoveryLiteHelper;

    @Autowired
    private TaskExecutor taskExecutor;
    
    /**
     * Not autowired; set through setDiscoveryOperations and only passed on to the helper's task
     * builders.
     */
    private DiscoveryOperations discoveryOperations;
    
    /**
     * Told about the targets of sweepDiscovery and reDiscovery before those tasks are executed.
     */
    @Autowired
    @Qualifier("pollerRequestHandler")
    private PollerRequestHandler pollerHandler;
   
    /**
     * Passed, with deviceRepository and reporter, into the integrate task builders; this class
     * never calls them directly.
     */
    @Autowired
    private PollerRequester pollerRediscoveryRequester;
   
    @Autowired
    private DeviceRepository deviceRepository;
    
    @Autowired
    private PollDevicesReporterIntegrator reporter;
    
    @Autowired
    private TopologySpbUtil topologySpbUtil;
    
	@Override
    protected List<Class<? extends DiscoveryRequestObject>> getRequestTypes() {
		return SUPPORT_TYPES;
	}

	@Override
	protected DiscoveryResponseObject doProcess(DiscoveryRequestObject request) throws Exception {
        LOGGER.debug("doProcess({})", request);
        
        // Matching is on simple class name rather than instanceof, so a subclass of a supported
        // type would not match. Any request that is neither a trigger-id request nor a trigger
        // request goes to cancelDiscoveryTask, which casts it to CancelDiscoveryRequestObject.
        if (request.getClass().getSimpleName().equals(GetTriggerIdRequestObject.class.getSimpleName())) {
            return generateDefaultDiscoveryTask();
        }
        
        if(request.getClass().getSimpleName().equals(TriggerDiscoveryRequestObject.class.getSimpleName())) {
        	return triggerDiscovery(request);
        }
        
        return cancelDiscoveryTask(request);
	}

    /**
     *  - this function would generate a default discovery task and put it in cache
     */
    private DiscoveryResponseObject generateDefaultDiscoveryTask() {
        LOGGER.debug("generateTriggerExecutor()");
        
        // The placeholder marks the id as issued but not yet triggered, which startDiscoveryTask
        // checks before starting anything.
        String triggerId = UUID.randomUUID().toString();
        discoveryCache.putDiscoveryTask(triggerId, new DiscoveryLiteDefaultTask());

        DiscoveryGetTriggerIdSuccessResponse responseObject = new DiscoveryGetTriggerIdSuccessResponse();
        // The caller gets back the id it must pass in later trigger and cancel requests.
        responseObject.setData(triggerId);
        return responseObject;
    }

    private DiscoveryResponseObject triggerDiscovery(DiscoveryRequestObject request) throws Exception {
    	TriggerDiscoveryRequestObject realRequest = (TriggerDiscoveryRequestObject) request;
        LOGGER.debug("Starting discover: {}", realRequest);
        DiscoveryInfo discoveryInfo = realRequest.getInfo();
        // A subTask of exactly "mdns" selects MDNS mode; null or any other value gives a regular
        // discovery.
        String subTask = realRequest.getSubTask();
        String triggerId = realRequest.getTriggerId();
        
     // create successful response at the start 
        DiscoverySuccessResponse responseObject = new DiscoverySuccessResponse();
        
     // if the request is sent from MDNS, trigger the discovery in MDNS mode
        if (subTask != null && (subTask.equals("mdns"))){
        	LOGGER.debug("triggerDiscovery: do triggerDiscovery4Mdns {} {}", realRequest, triggerId);
            // The two branches differ only in the isMdns flag; sweepDiscovery and the default case
            // do not use it.
            startDiscoveryTask(discoveryInfo, triggerId, true);
        } else {
            // otherwise trigger a regular discovery
        	LOGGER.debug("triggerDiscovery: do triggerDiscovery {} {}", realRequest, triggerId);
            startDiscoveryTask(discoveryInfo, triggerId, false);
        }
       
        // Reached only if startDiscoveryTask returned normally. Its exceptions leave this method
        // with no response, so this message means either a task was started or the type matched no
        // case and nothing ran.
        responseObject.setMessage(new MessageObject("disc.trigger.success"));

        return responseObject;
    }
    
    /**
     *  this function takes care to 
     *  trigger five kinds of discoveries :
     *  SweepDiscovery
     *  Rediscovery
     *  Ping
     *  CustomPoll
     *  PollLinks
     */
    private void startDiscoveryTask(DiscoveryInfo discoveryInfo, String triggerId, boolean isMdns) throws Exception {
        LOGGER.debug("startDiscovery({}, {})", discoveryInfo, triggerId);
        DiscoveryLiteAbstractTask task = null;
        Task newTask = null;
        // Looks up the slot issued by generateDefaultDiscoveryTask; an unknown or already-removed
        // id fails with disc.object.not.found.
        task = discoveryCache.getDiscoveryTask(triggerId);
        if (task == null) {
            throw new DiscoveryLiteException("disc.object.not.found");
        }
        
       // is this task triggered before ?
        
        if (task instanceof DiscoveryLiteDefaultTask) {
        	// Validation runs only while the placeholder is still cached; any other cached task
        	// means the id was already used and ends in disc.object.already.exist at the else
        	// branch.
        	discoveryRequestValidator.validate(discoveryInfo, triggerId);                
        	DiscoveryLiteInfo info = DiscoveryInfoNg2OvConverter.convertInfoNg2Ov(discoveryInfo);
            // The converted type string picks the task. Matching is exact and case-sensitive, and
            // any other value starts nothing while the placeholder stays cached.
            switch (info.getTypeDiscovery()) {
	            case "sweepDiscovery" :
	            	task = discoveryLiteHelper.buildDiscoveryLiteSweepDiscoveryTask(discoveryOperations, info, triggerId, discoveryCache);
	            	pollerHandler.notifyPoller(info);
	                // The sweep task replaces the placeholder before it runs, so a later cancel
	                // finds and cancels it and a second trigger with this id is refused.
	                discoveryCache.putDiscoveryTask(triggerId, task);
	                taskExecutor.executeDiscoveryTask(task);
	                break;
	            case "reDiscovery" :
	            	// drop cached SPB links of the target devices before rediscovery
	            	if (discoveryInfo != null && discoveryInfo.getIpsTarget() != null) {
	                	topologySpbUtil.removeCachedSpbLinks(discoveryInfo.getIpsTarget().getIpList());
	                }
	                // Integrate tasks get the cache cast to DiscoveryIntegrateCache and are not
	                // stored under triggerId here, so the placeholder remains in discoveryCache;
	                // cancel therefore checks the integrate cache first.
	                newTask = discoveryLiteHelper.buildIntegrateRediscoveryTask(discoveryOperations, info, triggerId, (DiscoveryIntegrateCache)discoveryCache, 
	                		taskExecutor, pollerRediscoveryRequester, deviceRepository, reporter, isMdns);
	                // Only the single rediscovery target is passed to the poller, wrapped in a
	                // one-element list.
	                pollerHandler.notifyPoller(Arrays.asList(
	                		info.getRediscoveryTarget()));
	                taskExecutor.executeDiscoveryTask(newTask);
	                break;
	            case "ping" :
	            	newTask = discoveryLiteHelper.buildIntegratePingTask(discoveryOperations, info, triggerId, (DiscoveryIntegrateCache)discoveryCache, 
	                		taskExecutor, pollerRediscoveryRequester, deviceRepository, reporter, isMdns);
	            	taskExecutor.executeDiscoveryTask(newTask);
	                break;
	            case "customPoll" :
	            	task = discoveryLiteHelper.buildDiscoveryLiteCustomPollTask(discoveryOperations, info, triggerId, discoveryCache, isMdns);
	                // As with sweepDiscovery, the custom poll task replaces the placeholder, so
	                // later cancels and repeat triggers see it.
	                discoveryCache.putDiscoveryTask(triggerId, task);
	                taskExecutor.executeDiscoveryTask(task);
	                break;
	            case "pollLinks" :
	            	// drop cached SPB links of the target devices before polling links
                	if (discoveryInfo != null && discoveryInfo.getIpsTarget() != null) {
                    	topologySpbUtil.removeCachedSpbLinks(discoveryInfo.getIpsTarget().getIpList());
                    }
	            	
	            	newTask = discoveryLiteHelper.buildIntegratedPollLinksTask(discoveryOperations, info, triggerId, (DiscoveryIntegrateCache)discoveryCache,
	                		taskExecutor, pollerRediscoveryRequester, deviceRepository, reporter, isMdns);
	                taskExecutor.executeDiscoveryTask(newTask);
	                break;
	            default:
	            	break;
            }
        } else {
            throw new DiscoveryLiteException("disc.object.already.exist");
        }
                    
    }
    
   
    private DiscoveryResponseObject cancelDiscoveryTask(DiscoveryRequestObject request) throws Exception {
    	CancelDiscoveryRequestObject realRequest = (CancelDiscoveryRequestObject) request;
    	String triggerId = realRequest.getTriggerId();

        LOGGER.debug("cancelTriggerDiscovery({})", triggerId);
        
        //first use the object DiscoveryIntegrateCache to handle the new task cache 
        DiscoveryIntegrateCache discoveryIntegrateCache = (DiscoveryIntegrateCache)discoveryCache;
        // A control object means the id belongs to an integrate task. It is cancelled, asked to
        // clear its own entries from the cache, and then its slot is removed, in that order.
        PollDevicesControlObject controlObject = discoveryIntegrateCache.getDiscoveryTaskCache(triggerId);
        if (controlObject != null) {
            LOGGER.debug("cancelTriggerDiscovery({}): removing the default TriggerExecutor", triggerId);
            
            controlObject.cancel();
            controlObject.removeCache(discoveryIntegrateCache);
            discoveryIntegrateCache.removeDiscoveryTaskCache(triggerId);
            
        } else {
            // second use discoveryCache to handle other task ,like discoveryTask pollDeviceTasks
            DiscoveryLiteAbstractTask task = discoveryCache.getDiscoveryTask(triggerId);
            if (task == null) {
                LOGGER.debug("cancelTriggerDiscovery({}): discoveryLiteTriggerExecutor is not found with this triggerId ", triggerId);
                throw new DiscoveryLiteException("disc.object.not.found");
            }
            // check whether the triggerId is default discovery task and then remove it
            // or send a cancel signal to the special discovery tasks
            if (task instanceof DiscoveryLiteDefaultTask) {
                LOGGER.debug("cancelTriggerDiscovery({}): removing the default TriggerExecutor {}", triggerId, task);
                // A placeholder has never run, so removing it is enough; the id can no longer be
                // triggered or cancelled.
                discoveryCache.removeDiscoveryTask(triggerId);
            } else {
                LOGGER.debug("cancelTriggerDiscovery({}): canceling TriggerExecutor {}", triggerId, task);
                // A started task is only signalled to cancel. Its slot under triggerId stays
                // cached, so a later trigger with this id is still refused.
                task.cancel();
            }
        }
        
        // Every path that does not throw ends with the same cancel success message.
        DiscoverySuccessResponse responseObject = new DiscoverySuccessResponse();
        responseObject.setMessage(new MessageObject("disc.trigger.cancel.success"));

        return responseObject;
    }

	public void setDiscoveryRequestValidator(DiscoveryLiteRequestValidator discoveryRequestValidator) {
		this.discoveryRequestValidator = discoveryRequestValidator;
	}

	public void setDiscoveryLiteHelper(DiscoveryLiteHelper discoveryLiteHelper) {
		this.discoveryLiteHelper = discoveryLiteHelper;
	}

	public void setDiscoveryOperations(DiscoveryOperations discoveryOperations) {
		this.discoveryOperations = discoveryOperations;
	}
    
}
