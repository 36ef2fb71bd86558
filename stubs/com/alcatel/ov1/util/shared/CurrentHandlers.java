/* Stand-in for the OmniVista server client API (in-process, no OV server): CurrentHandlers. */
package com.alcatel.ov1.util.shared;

/** The handler stack of the current thread, or the default one for threads that set none. */
public final class CurrentHandlers {

	private static final ThreadLocal<HandlerStack> STACK = new ThreadLocal<HandlerStack>();
	private static volatile HandlerStack nullHandlerStack;

	private CurrentHandlers() {
	}

	public static void setNullHandlerStack(HandlerStack stack) {
		nullHandlerStack = stack;
	}

	public static void setHandlerStack(HandlerStack stack) {
		STACK.set(stack);
	}

	public static HandlerStack getHandlerStack() {
		HandlerStack stack = STACK.get();
		return stack != null ? stack : nullHandlerStack;
	}
}
