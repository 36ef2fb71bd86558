package com.lorrero.ov.ngnms.taskexecutor.command;

import com.lorrero.ov.ngnms.messaging.NGMessage;

/**
 * Carries out the task requests of one command (message property "cmd").
 */
public interface Commander {

	/**
	 * @return the command this commander carries out
	 */
	Object getCmdKey();

	/**
	 * Carries out a request; its reports are sent as parts of the answer the start flag message begins.
	 */
	void execute(NGMessage request, NGMessage startFlagMessage, NGMessage endFlagMessage);
}
