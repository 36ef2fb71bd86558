/* Stand-in for the OmniVista server client API (in-process, no OV server): XYBatchExceptionList. */
package com.alcatel.ov1.util.shared;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/** Exceptions of a batch of operations, one slot per operation (null where that one succeeded). */
public class XYBatchExceptionList extends XYException {

	private static final long serialVersionUID = 1L;

	private final List<Exception> exceptions = new ArrayList<Exception>();

	public XYBatchExceptionList(String message) {
		super(message);
	}

	public void addException(Exception e) {
		exceptions.add(e);
	}

	public Iterator<Exception> getNonNullExceptions() {
		List<Exception> nonNull = new ArrayList<Exception>();
		for (Exception e : exceptions) {
			if (e != null) {
				nonNull.add(e);
			}
		}
		return nonNull.iterator();
	}
}
