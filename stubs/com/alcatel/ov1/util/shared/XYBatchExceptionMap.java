/* Stand-in for the OmniVista server client API (in-process, no OV server): XYBatchExceptionMap. */
package com.alcatel.ov1.util.shared;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/** Exceptions of a batch of operations, by the key (e.g. device address) each one failed for. */
public class XYBatchExceptionMap extends XYException {

	private static final long serialVersionUID = 1L;

	private final Map<String, Exception> exceptions = new LinkedHashMap<String, Exception>();

	public XYBatchExceptionMap(String message) {
		super(message);
	}

	public void putException(String key, Exception e) {
		exceptions.put(key, e);
	}

	public Iterator<String> getKeyIterator() {
		return exceptions.keySet().iterator();
	}

	public Exception getException(String key) {
		return exceptions.get(key);
	}
}
