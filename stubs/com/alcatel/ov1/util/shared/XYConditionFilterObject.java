/* Stand-in for the OmniVista server client API (in-process, no OV server): XYConditionFilterObject. */
package com.alcatel.ov1.util.shared;

/** A named filter made of conditions. */
public class XYConditionFilterObject extends XYAbstractObject {

	private static final long serialVersionUID = 1L;

	private String name;
	private String description;
	private XYConditionCollection conditionCollection = new XYConditionCollection();

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public XYConditionCollection getConditionCollection() {
		return conditionCollection;
	}

	public void setConditionCollection(XYConditionCollection conditionCollection) {
		this.conditionCollection = conditionCollection;
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof XYConditionFilterObject && name != null && name.equals(((XYConditionFilterObject) o).name);
	}

	@Override
	public int hashCode() {
		return name == null ? 0 : name.hashCode();
	}
}
