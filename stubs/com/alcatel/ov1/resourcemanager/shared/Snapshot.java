/* Stand-in for the OmniVista server client API: Snapshot, a backup of a switch's configuration and images, kept in memory. */
package com.alcatel.ov1.resourcemanager.shared;

import com.alcatel.ov1.db.server.XyDbIndex;
import com.alcatel.ov1.db.server.XyDbIndices;
import com.alcatel.ov1.services.shared.DiscoveryListItem;
import com.alcatel.ov1.services.shared.ServiceFactory;
import com.alcatel.ov1.util.shared.IConditionEvaluator;
import com.alcatel.ov1.util.shared.XYAbstractObject;
import com.alcatel.ov1.util.shared.XYConditionFilterObject;
import com.alcatel.ov1.util.shared.XYTypeAccess;
import com.alcatel.ov1.util.shared.XYValidateException;

import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * A row whose values are the backup's properties (see the column names below). The switch is the one of the
 * discovery service with the backup's address.
 */
public class Snapshot extends XYAbstractObject implements Cloneable {

	private static final long serialVersionUID = 1L;

	/** The backup type names and their values. */
	public static final String[] SNAPSHOT_TYPES = { "Configuration", "Image", "Configuration and Image" };
	public static final int[] SNAPSHOT_ITYPES = { 1, 2, 3 };

	protected static final String SWITCH_IP = "Switch IP";
	protected static final String TIME = "Time";
	protected static final String TYPE = "Snapshot Type";
	protected static final String VERSION = "Snapshot Version";
	protected static final String USER_LABEL = "User Label";
	protected static final String PATH = "Path";
	protected static final String INT_VERSION = "Int Version";
	protected static final String MONGO_KEY = "MongoDB Key";
	protected static final String FILES_SAVED = "Files Saved";
	protected static final String SWITCH_TYPE = "Switch Type";

	private static final String[] COLUMNS = { SWITCH_IP, TIME, TYPE, VERSION, USER_LABEL, PATH, INT_VERSION, MONGO_KEY, FILES_SAVED, SWITCH_TYPE };
	private static final int[] INDEX_COLUMNS = { 0, 1 };

	private final Set<Object> changedAttributes = new HashSet<Object>();
	private final Map<Object, Object> initialValues = new LinkedHashMap<Object, Object>();

	public Snapshot() {
	}

	public Snapshot(String switchIp, Date time, int snapshotType, String version, String userLabel, String path, int numberOfFilesSaved) {
		put(SWITCH_IP, switchIp);
		put(TIME, time);
		put(TYPE, Integer.valueOf(snapshotType));
		put(VERSION, version);
		put(USER_LABEL, userLabel);
		put(PATH, path);
		put(FILES_SAVED, Integer.valueOf(numberOfFilesSaved));
	}

	// ---- backup properties

	public String getSwitchId() {
		return getValueAsString(SWITCH_IP);
	}

	public void setSwitchIp(String switchIp) throws Exception {
		setValue(SWITCH_IP, switchIp);
	}

	public Date getTime() {
		return (Date) getValue(TIME);
	}

	public void setTime(Date time) throws Exception {
		setValue(TIME, time);
	}

	public int getSnapshotType() {
		Object type = getValue(TYPE);
		return type == null ? 0 : ((Integer) type).intValue();
	}

	public String getSnapshotTypeAsString() {
		int type = getSnapshotType();
		for (int i = 0; i < SNAPSHOT_ITYPES.length; i++) {
			if (SNAPSHOT_ITYPES[i] == type) {
				return SNAPSHOT_TYPES[i];
			}
		}
		return null;
	}

	public void setSnapshotType(int type) throws Exception {
		setValue(TYPE, Integer.valueOf(type));
	}

	public String getSnapshotVersion() {
		return getValueAsString(VERSION);
	}

	public void setSnapshotVersion(String version) throws Exception {
		setValue(VERSION, version);
	}

	public String getUserLabel() {
		return getValueAsString(USER_LABEL);
	}

	public void setUserLabel(String label) throws Exception {
		setValue(USER_LABEL, label);
	}

	public String getPath() {
		return getValueAsString(PATH);
	}

	public void setPath(String path) throws Exception {
		setValue(PATH, path);
	}

	public Integer getIntVersion() {
		return (Integer) getValue(INT_VERSION);
	}

	public void setIntVersion(int intVersion) {
		put(INT_VERSION, Integer.valueOf(intVersion));
	}

	public String getMongoDBKey() {
		return getValueAsString(MONGO_KEY);
	}

	public void setMongoDBKey(String key) {
		put(MONGO_KEY, key);
	}

	public int getNumberOfFilesSaved() {
		Object n = getValue(FILES_SAVED);
		return n == null ? 0 : ((Integer) n).intValue();
	}

	public void setNumberOfFilesSaved(int n) {
		put(FILES_SAVED, Integer.valueOf(n));
	}

	public String getSwitchType() {
		return getValueAsString(SWITCH_TYPE);
	}

	/** The switch of this backup, null if the discovery service has none at its address. */
	public DiscoveryListItem getDiscoveryListItem() {
		try {
			return getSwitchId() == null ? null : ServiceFactory.instance().getDiscoveryOperations().getDiscoveryItem(getSwitchId());
		} catch (Exception e) {
			return null;
		}
	}

	public String getSwitchName() {
		DiscoveryListItem dli = getDiscoveryListItem();
		return dli == null ? null : dli.getName();
	}

	/** A data item value of the backup's switch, the given default when there is none. */
	public Object cachedDiscItemValue(String discItem, String defaultValue) {
		DiscoveryListItem dli = getDiscoveryListItem();
		return dli == null ? defaultValue : dli.getAppValue(discItem, defaultValue);
	}

	// ---- row behaviour

	@Override
	public Object clone() {
		try {
			return super.clone();
		} catch (CloneNotSupportedException e) {
			throw new IllegalStateException(e);
		}
	}

	@Override
	public boolean equals(Object other) {
		if (!(other instanceof Snapshot)) {
			return false;
		}
		Snapshot s = (Snapshot) other;
		return eq(getSwitchId(), s.getSwitchId()) && eq(getTime(), s.getTime());
	}

	@Override
	public int hashCode() {
		return String.valueOf(getSwitchId()).hashCode() * 31 + String.valueOf(getTime()).hashCode();
	}

	/** Same key and same values. */
	public boolean deepEquals(Object other) {
		if (!equals(other)) {
			return false;
		}
		for (String column : COLUMNS) {
			if (!eq(getValue(column), ((Snapshot) other).getValue(column))) {
				return false;
			}
		}
		return true;
	}

	private static boolean eq(Object a, Object b) {
		return a == null ? b == null : a.equals(b);
	}

	public boolean isColumnsFiltered() {
		return false;
	}

	public int[] getIndexColumns() {
		return INDEX_COLUMNS.clone();
	}

	public XYTypeAccess[] getDataTypeList() {
		XYTypeAccess[] types = new XYTypeAccess[COLUMNS.length];
		for (int i = 0; i < COLUMNS.length; i++) {
			types[i] = new XYTypeAccess(COLUMNS[i], i == 0 || i == 1);
		}
		return types;
	}

	public XYTypeAccess[] getIndexes() {
		return new XYTypeAccess[] { new XYTypeAccess(SWITCH_IP, true), new XYTypeAccess(TIME, true) };
	}

	public XYTypeAccess[] getFilterDataTypeList() {
		return getDataTypeList();
	}

	public XYTypeAccess getDataType(Object attr) {
		for (XYTypeAccess type : getDataTypeList()) {
			if (type.getVariableName().equals(attr)) {
				return type;
			}
		}
		return null;
	}

	/** The value as shown; the columns are shown as "Backup Type" (the type's name), "Version" and "Description". */
	public Object getDisplayValue(Object attr) {
		if ("Backup Type".equals(attr)) {
			return getSnapshotTypeAsString();
		}
		return getValue("Version".equals(attr) ? VERSION : "Description".equals(attr) ? USER_LABEL : attr);
	}

	/** The value of the given key column (0: switch, 1: time). */
	public Object getId(int id) {
		return id >= 0 && id < INDEX_COLUMNS.length ? getValue(COLUMNS[INDEX_COLUMNS[id]]) : null;
	}

	public String getObjectDisplayName() {
		return getSwitchId() + " " + getTime();
	}

	public void setValue(Object attr, Object value, boolean allowElemSet) throws Exception {
		setValue(attr, value);
	}

	public void setValue(Object attr, int value) throws Exception {
		setValue(attr, Integer.valueOf(value));
	}

	@Override
	public void setValue(Object attr, Object value) throws Exception {
		if (!initialValues.containsKey(attr)) {
			initialValues.put(attr, getValue(attr));
		}
		super.setValue(attr, value);
		changedAttributes.add(attr);
	}

	private void put(Object attr, Object value) {
		try {
			setValue(attr, value);
		} catch (Exception e) {
			throw new IllegalArgumentException(String.valueOf(attr), e);
		}
	}

	public boolean isModified(Object attr) {
		return changedAttributes.contains(attr);
	}

	public boolean containsAttribute(Object attr) {
		for (String column : COLUMNS) {
			if (column.equals(attr)) {
				return true;
			}
		}
		return getValue(attr) != null;
	}

	/** True when the value of the index's attribute is the index's value. */
	public boolean matchFilter(XyDbIndex index) {
		return eq(getValue(index.getAttribute()), index.getValue());
	}

	public boolean matchFilter(XyDbIndices indices) {
		for (XyDbIndex index : indices.getIndices()) {
			if (!matchFilter(index)) {
				return false;
			}
		}
		return true;
	}

	/** Only a filter without conditions can be evaluated here; it passes every backup. */
	public boolean matchFilter(XYConditionFilterObject filter) {
		return filter == null || filter.getConditionCollection() == null || filter.getConditionCollection().isEmpty();
	}

	public boolean matchFilter(XYConditionFilterObject filter, IConditionEvaluator evaluator) {
		return matchFilter(filter);
	}

	/** Sets the state and returns the previous one. */
	public short changeState(short newState) {
		short old = getState();
		setState(newState);
		return old;
	}

	public void setAttributeChanged(Object attr) {
		changedAttributes.add(attr);
	}

	/** Takes the current values as the initial ones: nothing is changed. */
	public void setInitialState() {
		initialValues.clear();
		changedAttributes.clear();
		setModified(false);
	}

	/** Marks the attributes whose value differs from the initial one as changed. */
	public void setCurrentState() {
		for (Map.Entry<Object, Object> e : initialValues.entrySet()) {
			if (!eq(e.getValue(), getValue(e.getKey()))) {
				changedAttributes.add(e.getKey());
			}
		}
		setModified(!changedAttributes.isEmpty());
	}

	/** A value can be set for any column. */
	public boolean validate(Object attr, Object value) throws Exception {
		return containsAttribute(attr);
	}

	/** A backup needs its switch and time. */
	public void validate() throws XYValidateException {
		if (getSwitchId() == null || getTime() == null) {
			throw new XYValidateException("A backup needs its switch address and time");
		}
	}

	/** Compares the key values of this backup (switch, time) with the given ones, in turn; 0 when they are equal. */
	public int compareIdValues(Object id1, Object id2, Object id3) {
		Object[] given = { id1, id2, id3 };
		for (int i = 0; i < given.length; i++) {
			int c = compare(getId(i), given[i]);
			if (c != 0) {
				return c;
			}
		}
		return 0;
	}

	@SuppressWarnings("unchecked")
	private static int compare(Object a, Object b) {
		if (a == null || b == null) {
			return a == b ? 0 : (a == null ? -1 : 1);
		}
		if (a instanceof Comparable && a.getClass().isInstance(b)) {
			return ((Comparable<Object>) a).compareTo(b);
		}
		return a.toString().compareTo(b.toString());
	}
}
