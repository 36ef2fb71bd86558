/* Stand-in for the OmniVista server client API (in-process, no OV server): MembershipEnumEntry. */
package com.alcatel.ov1.util.client;

/** One entry of a membership list: a name and whether it is a member. */
public class MembershipEnumEntry {

	private final String title;
	private final boolean member;

	public MembershipEnumEntry(String title, boolean member) {
		this.title = title;
		this.member = member;
	}

	public String getTitle() {
		return title;
	}

	public boolean isMember() {
		return member;
	}
}
