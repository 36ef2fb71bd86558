package com.lorrero.ov.ngnms.taskexecutor.command;

import com.lorrero.ov.ngnms.messaging.NGMessage;
import com.lorrero.ov.ngnms.messaging.NGMessagingException;
import com.lorrero.ov.ngnms.taskexecutor.model.DeviceInfo;
import com.lorrero.ov.ngnms.taskexecutor.model.ProfileModel;
import com.lorrero.ov.ngnms.taskexecutor.request.RequestOption;
import com.lorrero.ov.ngnms.taskexecutor.resourceobject.PollerInternalContext;
import com.lorrero.ov.ngnms.taskexecutor.resourceobject.TaskExecutorInternalContext;
import com.lorrero.ov.ngnms.taskexecutor.task.TaskManager;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Commander that has a poller run the requests of its command: the request (message property "cmdOption" a
 * {@link RequestOption}, body of the option's request class) is sent to the poller (message property "actor" the
 * poller's id) and the poller's reports are relayed to the requester.
 *
 * @param <P> the profile model of the requests
 * @param <D> the device information of the profile model
 */
public abstract class PollerRequestDispatcherCompatible<P extends ProfileModel<D>, D extends DeviceInfo>
		implements Commander {

	private static final Logger LOGGER = LoggerFactory.getLogger(PollerRequestDispatcherCompatible.class);

	private static final String CMD = "cmd";
	private static final String CMD_OPTION = "cmdOption";
	private static final String ACTOR = "actor";

	private final Object cmdKey;
	private TaskExecutorInternalContext internalContext;

	public PollerRequestDispatcherCompatible(TaskExecutorInternalContext internalContext, Object cmdKey) {
		this.internalContext = internalContext;
		this.cmdKey = cmdKey;
	}

	/**
	 * @return the id of the poller that runs the requests
	 */
	protected abstract String getPollerId();

	/**
	 * A profile's task finished.
	 *
	 * @return whether the profile task was finished
	 */
	protected abstract boolean finishProfileTask(String profileId, boolean finalResult);

	/**
	 * @return the class of the requests of the option
	 */
	protected abstract Class<?> requestClass(RequestOption optionKey);

	public void setInternalContext(PollerInternalContext internalContext) {
		this.internalContext = internalContext;
	}

	@Override
	public Object getCmdKey() {
		return cmdKey;
	}

	@Override
	public void execute(final NGMessage request, final NGMessage startFlagMessage, final NGMessage endFlagMessage) {
		internalContext.getPoolManager().dispatch(new Runnable() {
			@Override
			public void run() {
				deliver(request, startFlagMessage, endFlagMessage);
			}
		}, startFlagMessage);
	}

	private void deliver(NGMessage request, NGMessage startFlagMessage, NGMessage endFlagMessage) {
		try {
			RequestOption option = RequestOption.valueOf(String.valueOf(request.getProperty(CMD_OPTION)));
			NGMessage task = new NGMessage();
			task.setBodyUsingJsonAnnotation(request.getBodyUsingJsonAnnotation(requestClass(option)));
			task.setProperty(CMD, String.valueOf(cmdKey));
			task.setProperty(CMD_OPTION, option.toString());
			task.setProperty(ACTOR, getPollerId());
			internalContext.getTaskManager().deliver(task, internalContext.getStatusSender(), startFlagMessage,
					new TaskManager.FinishListener() {
						@Override
						public void finished(String taskId, boolean success) {
							finishProfileTask(taskId, success);
						}
					});
		} catch (NGMessagingException | IllegalArgumentException e) {
			LOGGER.error("Cannot deliver the request of {} to the poller {}", cmdKey, getPollerId(), e);
			internalContext.getStatusSender().report(endFlagMessage, startFlagMessage, false);
		}
	}
}
