/* Stand-in for the OmniVista server client API: SwitchFilesProfileObject, a switch file set profile (files to put on switches). */
package com.alcatel.ov1.resourcemanager.shared;

import com.alcatel.ov1.util.shared.XYAbstractObject;

/** Values "Name", "Description", "File Set type" (1 or 2, see {@link #AI_FILE_SET_TYPE}) and "File List". */
public class SwitchFilesProfileObject extends XYAbstractObject {

	private static final long serialVersionUID = 1L;

	/** The file set type names, by type value - 1. */
	public static final String[] ASTR_FILE_SET_TYPE = { "Switch", "Access Point" };
	/** The file set type values. */
	public static final int[] AI_FILE_SET_TYPE = { 1, 2 };

	public SwitchFilesProfileObject() {
	}

	public String getName() {
		return getValueAsString("Name");
	}

	public void setName(String name) {
		put("Name", name);
	}

	public String getDescription() {
		return getValueAsString("Description");
	}

	public void setProfileDescription(String description) {
		put("Description", description);
	}

	public Integer getType() {
		return (Integer) getValue("File Set type");
	}

	public FileCollection getFileList() {
		return (FileCollection) getValue("File List");
	}

	public void setFileList(FileCollection files) {
		put("File List", files);
	}

	public void setValue(Object attr, int value) {
		put(attr, Integer.valueOf(value));
	}

	private void put(Object attr, Object value) {
		try {
			setValue(attr, value);
		} catch (Exception e) {
			throw new IllegalArgumentException(String.valueOf(attr), e);
		}
	}
}
