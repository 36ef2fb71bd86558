/* Stand-in for the OmniVista server client API (in-process, no OV server): XYAbstractCollection. */
package com.alcatel.ov1.util.shared;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;

/**
 * A table of OV rows. Besides its rows it records the rows marked deleted, so that a collection
 * sent to the server carries both additions/changes and deletions ({@link #update}).
 */
public abstract class XYAbstractCollection implements Serializable {

	private static final long serialVersionUID = 1L;

	private final List<XYAbstractObject> objects = new ArrayList<XYAbstractObject>();
	private final List<XYAbstractObject> deleted = new ArrayList<XYAbstractObject>();

	public void addObject(XYAbstractObject obj) {
		addObject(obj, false);
	}

	/** Adds a row; with replace, a row equal to it (same key) is replaced. */
	public void addObject(XYAbstractObject obj, boolean replace) {
		if (replace) {
			objects.remove(obj);
		}
		objects.add(obj);
		deleted.remove(obj);
	}

	public void setObjectDeleted(XYAbstractObject obj) {
		objects.remove(obj);
		deleted.add(obj);
	}

	public Iterator iterator() {
		return objects.iterator();
	}

	/** The rows marked deleted. */
	public Iterator deletedIterator() {
		return deleted.iterator();
	}

	public Enumeration elements() {
		return Collections.enumeration(objects);
	}

	public int size() {
		return objects.size();
	}

	public boolean isEmpty() {
		return objects.isEmpty() && deleted.isEmpty();
	}

	public XYAbstractObject[] getAsSortedArray(boolean ascending) {
		List<XYAbstractObject> sorted = new ArrayList<XYAbstractObject>(objects);
		Collections.sort(sorted);
		if (!ascending) {
			Collections.reverse(sorted);
		}
		return sorted.toArray(new XYAbstractObject[sorted.size()]);
	}

	/** Applies the rows and deletions of a change collection to this one. */
	public void update(XYAbstractCollection changes) {
		for (XYAbstractObject gone : changes.deleted) {
			objects.remove(gone);
		}
		for (XYAbstractObject obj : changes.objects) {
			objects.remove(obj);
			objects.add(obj);
		}
	}

	@Override
	public String toString() {
		return getClass().getSimpleName() + objects;
	}
}
