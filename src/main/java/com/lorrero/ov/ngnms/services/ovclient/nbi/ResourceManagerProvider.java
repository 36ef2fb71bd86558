/*
 * Takes resource-manager commands from a JMS receive/send component and hands each one to
 * ResourceManagerOperations. Most commands are submitted as a Task to the context's task executor,
 * but backup runs directly on the listener thread. processMessage first reads command, cmdOption,
 * id, deliverKey and offset from message properties and builds a job key map from them. It then
 * parses the body into the model type for that command and selects the operation by command
 * string, and for some commands also by RequestOption. The incoming message goes back with code
 * 300 once the work is submitted, or code 400 if parsing or submission throws. init and destroy
 * both depend on the fields set by the three-argument constructor.
 */
package com.lorrero.ov.ngnms.services.ovclient.nbi;

import com.lorrero.ov.ngnms.logger.NGLogger;
import com.lorrero.ov.ngnms.messaging.NGMessage;
import com.lorrero.ov.ngnms.messaging.NGMessageProcessor;
import com.lorrero.ov.ngnms.messaging.NGMessagingException;
import com.lorrero.ov.ngnms.messaging.provider.JmsResponderProvider;
import com.lorrero.ov.ngnms.messaging.receiver.receivesend.JmsAsyncReceiveSend;
import com.lorrero.ov.ngnms.resourcemanager.shared.model.BackupModel;
import com.lorrero.ov.ngnms.resourcemanager.shared.model.BackupPreCheckModel;
import com.lorrero.ov.ngnms.resourcemanager.shared.model.CollectSupportInfoModel;
import com.lorrero.ov.ngnms.resourcemanager.shared.model.DeleteSnapshotRequestModel;
import com.lorrero.ov.ngnms.resourcemanager.shared.model.InventoryReportModel;
import com.lorrero.ov.ngnms.resourcemanager.shared.model.RestoreRequestModel;
import com.lorrero.ov.ngnms.resourcemanager.shared.model.SwitchFileDeviceRequestModel;
import com.lorrero.ov.ngnms.resourcemanager.shared.model.SwitchFileProfileRequestModel;
import com.lorrero.ov.ngnms.resourcemanager.shared.model.UpdateConfigurationFileModel;
import com.lorrero.ov.ngnms.resourcemanager.shared.model.UpdateRMSettingModel;
import com.lorrero.ov.ngnms.resourcemanager.shared.model.UpgradeFirmwareModel;
import com.lorrero.ov.ngnms.services.ovclient.sbi.resourcemanager.MessageBuilderUtil;
import com.lorrero.ov.ngnms.services.ovclient.sbi.resourcemanager.ResourceManagerContext;
import com.lorrero.ov.ngnms.services.ovclient.sbi.resourcemanager.ResourceManagerOperations;
import com.lorrero.ov.ngnms.services.ovclient.tasks.Task;
import com.lorrero.ov.ngnms.services.ovclient.tasks.TaskProbe;
import com.lorrero.ov.ngnms.taskexecutor.request.RequestOption;

import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingDeque;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The JMS responder is responsible for receiving the messages and delegate to
 * the corresponding operation to process the request.
 *
 */
public class ResourceManagerProvider implements NGMessageProcessor {

    /**
     * Logger
     */
    private static final Logger logger = LoggerFactory.getLogger(ResourceManagerProvider.class.getSimpleName());

    /**
     * The async agent responder. This component is responsible for receiving the
     * message and sending the response by itself.
     */
    private JmsAsyncReceiveSend asyncReceiveSend;

    /**
     * The responder factory.
     */
    private JmsResponderProvider responderProvider;

    /**
     * The context.
     */
    private ResourceManagerContext context;
    
    /**
     * It is taken from the context once, in the constructor, and every command branch uses it.
     */
    private ResourceManagerOperations rmOpr;
    
    /**
     * The constructor creates it as a deque bounded to 100 messages.
     */
    private LinkedBlockingDeque<NGMessage> requestsQueue;
    
    /**
     * The constructor creates it as a fixed pool of 30 threads. The command tasks below go to the
     * context's task executor rather than to this pool.
     */
    private ExecutorService requestDispatcherPool;

    /**
     * Builds the provider.
     *
     */
    public ResourceManagerProvider() {
    }

    /**
     * The context must not be null, because it is dereferenced right away to obtain rmOpr.
     */
    public ResourceManagerProvider(final JmsAsyncReceiveSend aAsyncReceiveSend,
            final JmsResponderProvider responderProfile,
            final ResourceManagerContext aContext) {
        this.asyncReceiveSend = aAsyncReceiveSend;
        this.responderProvider = responderProfile;
        this.context = aContext;
        this.rmOpr = this.context.getResourceMangerOpr();
        this.requestsQueue = new LinkedBlockingDeque<>(100);
        this.requestDispatcherPool = Executors.newFixedThreadPool(30);
    }


    /**
     * Initializes the responder by setting the processor asyncReceiveSend and
     * starting the same.
     */
    public void init() {
        // This must run after the three-argument constructor. The processor is set before start so
        // that every delivery reaches processMessage.
        logger.debug("Starting message listener of ResourceManagerProviderTA (Queue: OVClientResourceManagerQueueTA.");
        asyncReceiveSend.setProcessor(this);
        asyncReceiveSend.start();
    }

    /*
     * (non-Javadoc)
     *
     * @see
     * com.lorrero.ov.ngnms.messaging.NGMessageProcessor#processMessage(com.lorrero.ov
     * .ngnms.messaging.NGMessage)
     */
    @Override
    public NGMessage processMessage(NGMessage message) {
        // If getProperty gives null, String.valueOf turns it into the text "null". These reads
        // come before the try block, so a failure in RequestOption.valueOf or parseInt leaves
        // processMessage as an exception instead of producing code 400.
        final String cmd = String.valueOf(message.getProperty("command"));
        final RequestOption cmdOption = RequestOption.valueOf(String.valueOf(message.getProperty("cmdOption")));
        final String id = String.valueOf(message.getProperty("id"));
        final String deliverKey = String.valueOf(message.getProperty("deliverKey"));
        String stringOffset = String.valueOf(message.getProperty("offset"));
        // A property holding "20" gives offset 20, which goes both into the job key and, for
        // firmware upgrades, directly to the operation.
        final int offset = Integer.parseInt(stringOffset);
        final NGMessage response = new NGMessage();
        // The key map combines command, option, id and offset. Most operation calls below receive
        // this same map as their job key.
        final Map<String, Object> jobIdKey = MessageBuilderUtil.buildSelectionKeyValue(cmd, cmdOption,
                                                    id, offset);
        // The key is stored on a separate new message under rmjmskey, while processMessage returns
        // the incoming message.
        response.setProperty("rmjmskey", jobIdKey);

        try {
        	// Backup is the only command that runs synchronously on the listener thread, so it
        	// delays the reply until backupResourceFile returns.
        	if ("backup".equals(cmd)) {
        		final BackupModel model = (BackupModel) message.getBodyUsingJsonAnnotation(BackupModel.class);
        		rmOpr.backupResourceFile(deliverKey, model, context, jobIdKey);
        	}
        	else if ("updateConfigurationFile".equals(cmd)) {
        		// The body is parsed on the listener thread, so a malformed body is caught below
        		// and answered with code 400. Only the save itself is deferred to the task.
        		final UpdateConfigurationFileModel model = (UpdateConfigurationFileModel) message.getBodyUsingJsonAnnotation(
        				UpdateConfigurationFileModel.class);
                // Exceptions from the save are caught and logged inside run, so they do not affect
                // the code set on the reply.
                context.getTaskExec().execute(new Task() {
                    @Override
                    public void run() {
                        try {
                            rmOpr.saveEditedConfigFile(deliverKey, model, context, jobIdKey);
                        }
                        catch (Exception e) {
                            NGLogger.error(logger, "Failed to perform edit configuration request", e);
                        }

                    }

                    @Override
                    public TaskProbe getTaskProbe() {
                        // None of the tasks in this method supplies a TaskProbe.
                        return null;
                    }
                });

            }
        	else if ("bakupPreCheck".equals(cmd)) {
        		// The command string is matched exactly as spelled, "bakupPreCheck".
        		final BackupPreCheckModel model = (BackupPreCheckModel) message.getBodyUsingJsonAnnotation(BackupPreCheckModel.class);
                context.getTaskExec().execute(new Task() {
                    @Override
                    public void run() {
                        try {
                            rmOpr.preCheckForBackup(model, context, jobIdKey);
                        }
                        catch (Exception e) {
                            NGLogger.error(logger, "Failed to perform backup precheck request", e);
                        }
                    }

                    @Override
                    public TaskProbe getTaskProbe() {
                        return null;
                    }
                });

            }
            
            else if ("swfp".equals(cmd)) {
            	final SwitchFileProfileRequestModel sfrequest = (SwitchFileProfileRequestModel) message.getBodyUsingJsonAnnotation(
            			SwitchFileProfileRequestModel.class);
                context.getTaskExec().execute(new Task() {
                    @Override
                    public void run() {
                    	// This run has no try block, so an exception from any profile operation
                    	// leaves the task and is not logged here.
                    	executeSwitchFileProFileRequest(rmOpr, cmdOption, jobIdKey, sfrequest, context);
                    }

					private void executeSwitchFileProFileRequest(
							ResourceManagerOperations rmOpr,
							RequestOption cmdOption,
							Map<String, Object> jobIdKey,
							SwitchFileProfileRequestModel sfrequest,
							ResourceManagerContext context) {
		    		// Create, Update and Delete each call their own operation. Any other option
		    		// completes the task without doing anything.
		    		if (RequestOption.Create == cmdOption) {
		    			rmOpr.createSwitchFileSetProfile(jobIdKey, sfrequest, context);
		    		}
		    		else if (RequestOption.Update == cmdOption) {
		    			rmOpr.updateSwitchFileSetProfile(jobIdKey, sfrequest, context);
		    		}
		    		else if (RequestOption.Delete == cmdOption) {
		    			rmOpr.deteleSwitchFileSetProfile(jobIdKey, sfrequest, context);
		    		}
		    	
					}

                    @Override
                    public TaskProbe getTaskProbe() {
                        return null;
                    }
                });

            }
            
        	else if ("swfpDevice".equals(cmd)) {
        		final SwitchFileDeviceRequestModel sfrequest = (SwitchFileDeviceRequestModel) message.getBodyUsingJsonAnnotation(
        				SwitchFileDeviceRequestModel.class);
                context.getTaskExec().execute(new Task() {
                    @Override
                    public void run() {
                    	executeSwitchFileDeviceProFileRequest(rmOpr, cmdOption, jobIdKey, sfrequest, context);
                    }

					private void executeSwitchFileDeviceProFileRequest(
							ResourceManagerOperations rmOpr,
							RequestOption cmdOption,
							Map<String, Object> jobIdKey,
							SwitchFileDeviceRequestModel sfrequest,
							ResourceManagerContext context) {
						
		    		// Only Assign and Import do any work here. Other options fall through without
		    		// a call.
		    		if (RequestOption.Assign == cmdOption) {
		    			rmOpr.assginSwitchFiletProfile(jobIdKey, sfrequest, context);
		    		}
		    		else if (RequestOption.Import == cmdOption) {
		    			rmOpr.importSwitchFiletProfile(jobIdKey, sfrequest, context);
		    		}
		    	
					}

                    @Override
                    public TaskProbe getTaskProbe() {
                        return null;
                    }
                });

            }
        	else if ("restore_snapshot".equals(cmd)) {
            	// Restore is keyed only by jobIdKey and does not receive deliverKey.
            	final RestoreRequestModel model = (RestoreRequestModel) message.getBodyUsingJsonAnnotation(RestoreRequestModel.class);
                context.getTaskExec().execute(new Task() {
                    @Override
                    public void run() {
                        try {
                            rmOpr.performRestoreFile(jobIdKey, model, context);
                        }
                        catch (Exception e) {
                        	NGLogger.error(logger, "Failed to perform restore file request", e);
                        }
                    }

                    @Override
                    public TaskProbe getTaskProbe() {
                        return null;
                    }
                });

            }
        	else if ("delete_snapshot".equals(cmd)) {
            	final DeleteSnapshotRequestModel model = (DeleteSnapshotRequestModel) message.getBodyUsingJsonAnnotation(
            			DeleteSnapshotRequestModel.class);
                context.getTaskExec().execute(new Task() {
                    @Override
                    public void run() {
                        // There is no try block here, so a failure in deleteSnapshot goes to the
                        // task executor and is not logged by this class.
                        rmOpr.deleteSnapshot(jobIdKey, model, context);
                    }

                    @Override
                    public TaskProbe getTaskProbe() {
                        return null;
                    }
                });

            }
        	else if ("upgrade_firmware".equals(cmd)) {
            	final UpgradeFirmwareModel model = (UpgradeFirmwareModel) message.getBodyUsingJsonAnnotation(
            			UpgradeFirmwareModel.class);
                context.getTaskExec().execute(new Task() {
                    @Override
                    public void run() {
                    	try {
                    		// This is the only operation that receives deliverKey and the numeric
                    		// offset instead of jobIdKey.
                    		rmOpr.upgradeFirmware(deliverKey, offset, model, context);
                        } catch (Exception e) {
                        	NGLogger.error(logger, "Failed to perform upgrade request", e);
                        }
                    }

                    @Override
                    public TaskProbe getTaskProbe() {
                        return null;
                    }
                });

            }

        	else if ("inventory".equals(cmd)) {
        		final InventoryReportModel reportModel = (InventoryReportModel) message.getBodyUsingJsonAnnotation(
        				InventoryReportModel.class);
                context.getTaskExec().execute(new Task() {
                    @Override
                    public void run() {
                        // The task delegates to executeInventoryReportRequest, which acts only on
                        // the Create option.
                        executeInventoryReportRequest(cmdOption, reportModel, jobIdKey);
                    }

                    @Override
                    public TaskProbe getTaskProbe() {
                        return null;
                    }
                });

            }
        	else if ("bmfUpgradeSettings".equals(cmd)) {
        		final UpdateRMSettingModel model = (UpdateRMSettingModel) message.getBodyUsingJsonAnnotation(UpdateRMSettingModel.class);
                context.getTaskExec().execute(new Task() {
                    @Override
                    public void run() {
                        // There is no try block here either, so exceptions from updateRMSetting
                        // are not logged by this class.
                        rmOpr.updateRMSetting(jobIdKey, model, context);
                    }

                    @Override
                    public TaskProbe getTaskProbe() {
                        return null;
                    }
                });
            }
        	else if ("collect".equals(cmd)) {
        		final CollectSupportInfoModel model = (CollectSupportInfoModel) message.getBodyUsingJsonAnnotation(
        				CollectSupportInfoModel.class);
                context.getTaskExec().execute(new Task() {
                    @Override
                    public void run() {
                        try {
                            // Collection receives both deliverKey and jobIdKey, and any failure is
                            // only logged.
                            rmOpr.collectSupportInfo(deliverKey, jobIdKey, model, context);
                        }
                        catch (Exception e) {
                        	NGLogger.error(logger, "Failed to perform request", e);
                        }
                    }

                    @Override
                    public TaskProbe getTaskProbe() {
                        return null;
                    }
                });

            }
            // This line is reached after any branch, including when cmd matches none of the
            // commands, so an unrecognised command is also answered with code 300.
            message.setProperty("code", 300);
            message.setJsonBody("Received request and add to queue.");
            
            return message;
        } catch (NGMessagingException nge) {
            // NGMessagingException comes from parsing a body, and any other exception thrown
            // inside the try goes to the next handler.
            NGLogger.error(logger, String.format("Failed to parse request "), nge);
        } catch (Exception ex) {
            NGLogger.error(logger, String.format("Failed to perform the request "), ex);
        }
        // This is reached only after one of the handlers above. The body is replaced with failure
        // text and code 400.
        message.setProperty("code", 400);
        message.setJsonBody("Failed to perform the request. Try again later.");
        
        return message;
    }

    /**
     * Creates the inventory report when the option is Create.
     */
    private void executeInventoryReportRequest(final RequestOption cmdOption, final InventoryReportModel reportModel,
            Map<String, Object> jobIdKey) {
        // Only Create triggers a report. Any other option returns without work, and the caller
        // still receives code 300.
        if (RequestOption.Create == cmdOption) {
            rmOpr.createInventoryReport(jobIdKey, reportModel, context);
        }
    }

    /**
     * This needs asyncReceiveSend and responderProvider, which only the three-argument constructor
     * sets. It stops the listener, removes it, and then destroys the responder provider itself.
     */
    public void destroy() {
        NGLogger.debug(logger, "Destorying the ResourceManager responder...");
        asyncReceiveSend.stop();
        responderProvider.removeResponder(asyncReceiveSend);
        responderProvider.destroy();
    }

    
    
    public ResourceManagerContext getResourceManagerContext()	{
    	return this.context;
    }
}
