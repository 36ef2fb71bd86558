/* Stand-in for the OmniVista server client API: ShellScriptProgressEvent, the progress of a script run: begin (1), completed (2). */
package com.alcatel.ov1.telnet.shared;

import com.alcatel.ov1.eventservice.shared.XyEvent;

public class ShellScriptProgressEvent extends XyEvent {

	private static final long serialVersionUID = 1L;

	private final int progressStatus;
	private final int numOfCommands;
	private final int numOfSwitches;
	private final int commandExecuted;

	public ShellScriptProgressEvent(int progressStatus, int numOfCommands, int numOfSwitches, int commandExecuted) {
		this.progressStatus = progressStatus;
		this.numOfCommands = numOfCommands;
		this.numOfSwitches = numOfSwitches;
		this.commandExecuted = commandExecuted;
	}

	public int getProgressStatus() {
		return progressStatus;
	}

	public int getNumOfCommands() {
		return numOfCommands;
	}

	public int getNumOfSwitches() {
		return numOfSwitches;
	}

	public int getCommandExecuted() {
		return commandExecuted;
	}
}
