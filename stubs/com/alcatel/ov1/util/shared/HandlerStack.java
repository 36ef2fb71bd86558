/* Stand-in for the OmniVista server client API (in-process, no OV server): HandlerStack. */
package com.alcatel.ov1.util.shared;

/** A stack of handler contexts; the top one is in force. */
public class HandlerStack {

	private final java.util.Deque<HandlerContext> contexts = new java.util.ArrayDeque<HandlerContext>();

	public HandlerStack(HandlerContext context) {
		contexts.push(context);
	}

	public HandlerContext getContext() {
		return contexts.peek();
	}
}
