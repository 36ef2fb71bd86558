/* Stand-in for the OmniVista server client API (in-process, no OV server): StimulusAndResponse. */
package com.alcatel.ov1.stimulusresponse.shared;

import com.alcatel.ov1.util.shared.XYAbstractObject;

import java.util.ArrayList;
import java.util.List;

/**
 * A trap responder: which agents ("AgntAddrLo"/"AgntAddrHi" or "AgntApGroup"), which traps
 * ("StimFilterNames", "StimSev*") and what response ("RespAction" ...), as named values.
 * Responders are the same when their "UniqueId" values are equal.
 */
public class StimulusAndResponse extends XYAbstractObject {

	private static final long serialVersionUID = 1L;

	/** Severity names, lowest first. */
	public static final String[] STR_SEVERITY = { "Normal", "Warning", "Minor", "Major", "Critical" };

	/** The list-manager file of trap filters. */
	public static final String[] LM_TRAP_FILTER_LIST_PATH = { "stimulusresponse", "TrapFilters" };

	/** The agents the responder listens to, in words, from its agent values. */
	public String getAgentDescription() {
		Object groups = getValue("AgntApGroup");
		if (groups instanceof List && !((List<?>) groups).isEmpty()) {
			return "AP groups " + groups;
		}
		String lo = getValueAsString("AgntAddrLo");
		String hi = getValueAsString("AgntAddrHi");
		if (lo == null || lo.isEmpty()) {
			return "All agents";
		}
		return (hi == null || hi.isEmpty() || hi.equals(lo)) ? lo : lo + " - " + hi;
	}

	/** The traps the responder reacts to, in words, from its filter names. */
	public String getTrapTypeDescription() {
		List<String> names = getTrapFilterNames();
		return names.isEmpty() ? "All traps" : "Traps matching " + names;
	}

	@SuppressWarnings("unchecked")
	public List<String> getTrapFilterNames() {
		Object names = getValue("StimFilterNames");
		return names instanceof List ? new ArrayList<String>((List<String>) names) : new ArrayList<String>();
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof StimulusAndResponse && getValue("UniqueId") != null
				&& getValue("UniqueId").equals(((StimulusAndResponse) o).getValue("UniqueId"));
	}

	@Override
	public int hashCode() {
		Object id = getValue("UniqueId");
		return id == null ? 0 : id.hashCode();
	}
}
