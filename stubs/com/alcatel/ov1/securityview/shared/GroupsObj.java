/* Stand-in for the OmniVista server client API (in-process, no OV server): GroupsObj. */
package com.alcatel.ov1.securityview.shared;

import com.alcatel.ov1.security.shared.Group;
import com.alcatel.ov1.util.shared.XYAbstractObject;

/** A row of the security view's group list; rows are the same group when their names are equal. */
public class GroupsObj extends XYAbstractObject {

	private static final long serialVersionUID = 1L;

	private String name;
	private String description;
	private Group refGroup;

	public GroupsObj() {
	}

	public GroupsObj(String name, String description) {
		this.name = name;
		this.description = description;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDescription() {
		return description;
	}

	public Group getRefGroup() {
		return refGroup;
	}

	public void setRefGroup(Group refGroup) {
		this.refGroup = refGroup;
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof GroupsObj && name != null && name.equals(((GroupsObj) o).name);
	}

	@Override
	public int hashCode() {
		return name == null ? 0 : name.hashCode();
	}

	@Override
	public String toString() {
		return "GroupsObj[" + name + "]";
	}
}
