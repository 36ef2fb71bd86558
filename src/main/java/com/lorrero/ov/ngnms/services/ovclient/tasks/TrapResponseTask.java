/*
 * Hands one batch of trap descriptors to the injected responder and then lets the injected probe
 * examine the task. Both collaborators are autowired, so an instance built outside Spring has null
 * fields and run throws. The constructor is package-private, so instances come from the same
 * package, such as TaskFactory.
 */
package com.lorrero.ov.ngnms.services.ovclient.tasks;

import com.lorrero.ov.ngnms.services.eventhandler.EventHandlerTrapResponder;
import com.lorrero.ov.ngnms.services.ovclient.traps.beans.NGTrapDescriptor;

import org.springframework.beans.factory.annotation.Autowired;

/**
 * TrapResponseTask passes a batch of trap descriptors to the
 * EventHandlerTrapResponder and then lets the TaskProbe examine it.
 */
public class TrapResponseTask implements Task {
	@Autowired
	TaskProbe taskProbe;
	
	private final NGTrapDescriptor[] trapDescs;
	
	@Autowired
	EventHandlerTrapResponder responder;
	
	String CLASS_NAME = this.getClass().getSimpleName();

	TrapResponseTask(NGTrapDescriptor[] ngTrapDesc){
		// The caller's array is kept as it is, without a copy.
		trapDescs = ngTrapDesc;
	}

	@Override
	public void run() {
		String Method_Name = CLASS_NAME+"::run():";
		responder.respondToTraps(trapDescs);

		// Reached only if respondToTraps returns normally. The probe is not checked for null.
		getTaskProbe().examine(this);
	}


	@Override
	public TaskProbe getTaskProbe() {
		return taskProbe;
	}

	public NGTrapDescriptor[] getTrapDescs() {
		return trapDescs;
	}
}
