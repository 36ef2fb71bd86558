package com.lorrero.ov.ngnms.services.ovclient.miscellaneous.beans;

import java.io.Serializable;
import java.util.Comparator;

import org.springframework.beans.BeanWrapperImpl;

/**
 * Orders the traps of the notifications page: by the given property of {@link TrapDataBean}
 * (ascending), then newest first; with no property, newest first. Two different traps never compare equal.
 */
public class TrapDataBeanComparator implements Comparator<TrapDataBean>, Serializable {

	private static final long serialVersionUID = 1L;

	private final String sortBy;

	/**
	 * @param sortBy name of the {@link TrapDataBean} property to sort by, or null for newest first
	 */
	public TrapDataBeanComparator(String sortBy) {
		this.sortBy = sortBy;
	}

	@Override
	public int compare(TrapDataBean first, TrapDataBean second) {
		if (sortBy != null) {
			int result = compareValues(new BeanWrapperImpl(first).getPropertyValue(sortBy),
					new BeanWrapperImpl(second).getPropertyValue(sortBy));
			if (result != 0) {
				return result;
			}
		}
		int result = Long.compare(second.getDate(), first.getDate());
		if (result != 0) {
			return result;
		}
		return Long.compare(second.getInstanceId(), first.getInstanceId());
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	private static int compareValues(Object first, Object second) {
		if (first == null || second == null) {
			return first == null ? (second == null ? 0 : -1) : 1;
		}
		if (first instanceof Comparable) {
			return ((Comparable) first).compareTo(second);
		}
		return first.toString().compareTo(second.toString());
	}
}
