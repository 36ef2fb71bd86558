/* Stand-in for the OmniVista server's SAA (service assurance agent) configuration (in-process, no OV server): the service "ethoam/SAAConfig". */
package com.alcatel.ov1.ethoam.shared;

import com.alcatel.ov1.ethoam.shared.jaxb.SAAConfig;
import com.alcatel.ov1.services.shared.ClientPropertyAdapter;
import com.alcatel.ov1.services.shared.ComponentChangeInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bson.types.ObjectId;

/**
 * The OV server's SAA probes: it keeps the SAA configurations it is given and configures no switch.
 * A "saaConfig" without request command creates a probe (answered in "result"; a probe of the same name on
 * the same source switch is refused in "validationError"), between the VMs "srcVMMac" on "srcSwitchIP" and
 * "dstVMMac" on "dstSwitchIP" when these are given; reqCommand GET_CONFIGURED_SAA_FOR_SWITCH answers
 * the probes of the switch "srcSwitchIP" in "result"; reqCommand CHANGE_SAA_LOCATION moves the probes whose
 * source MAC is a key of "newLocationMap" to the switch IP it maps to (the moved probes in "result"); no command
 * and no configuration answers every probe. Anything else (profiles, statistics, changes of probes) fails with
 * an exception on "result".
 */
public final class SAAServiceStandIn implements ClientPropertyAdapter.Service {

	public static final String SAA_CONFIG = "ethoam/SAAConfig";

	private static final SAAServiceStandIn INSTANCE = new SAAServiceStandIn();

	/** The probes by id. */
	private final Map<String, SAAConfig> probes = new LinkedHashMap<String, SAAConfig>();

	private SAAServiceStandIn() {
	}

	public static SAAServiceStandIn instance() {
		return INSTANCE;
	}

	@Override
	public synchronized void apply(ClientPropertyAdapter cpa) throws Exception {
		answer(cpa, "result", null);
		answer(cpa, "validationError", null);
		Object command = cpa.getComponent("reqCommand").getValue();
		SAAConfig config = (SAAConfig) cpa.getComponent("saaConfig").getValue();
		String switchIp = (String) cpa.getComponent("srcSwitchIP").getValue();
		if (SAAReqCommand.GET_CONFIGURED_SAA_FOR_SWITCH.equals(command)) {
			ArrayList<SAAConfig> found = new ArrayList<SAAConfig>();
			for (SAAConfig probe : probes.values()) {
				if (probe.getSrcIp() != null && probe.getSrcIp().equals(switchIp)) {
					found.add(probe);
				}
			}
			answer(cpa, "result", found);
		} else if (SAAReqCommand.CHANGE_SAA_LOCATION.equals(command)) {
			// "newLocationMap": VM MAC -> IP of the switch the VM now sits behind; its probes move to that switch
			Map<?, ?> moves = (Map<?, ?>) cpa.getComponent("newLocationMap").getValue();
			ArrayList<SAAConfig> moved = new ArrayList<SAAConfig>();
			for (SAAConfig probe : probes.values()) {
				for (Map.Entry<?, ?> move : moves.entrySet()) {
					if (probe.getSrcMac() != null
							&& shortMac(probe.getSrcMac()).equals(shortMac(String.valueOf(move.getKey())))) {
						probe.setSrcIp(String.valueOf(move.getValue()));
						moved.add(probe);
					}
				}
			}
			answer(cpa, "result", moved);
		} else if (command == null && config != null) {
			if (switchIp != null) {
				config.setSrcIp(switchIp);
				config.setDstIp((String) cpa.getComponent("dstSwitchIP").getValue());
				config.setSrcMac((String) cpa.getComponent("srcVMMac").getValue());
				config.setDstMac((String) cpa.getComponent("dstVMMac").getValue());
			}
			for (SAAConfig probe : probes.values()) {
				if (probe.getName() != null && probe.getName().equals(config.getName())
						&& String.valueOf(probe.getSrcIp()).equals(String.valueOf(config.getSrcIp()))) {
					answer(cpa, "validationError", "SAA validation failed: SAA '" + config.getName()
							+ "' already exists on IP " + config.getSrcIp());
					return;
				}
			}
			if (config.getSaaId() == null) {
				config.setSaaId(new ObjectId().toString());
			}
			probes.put(config.getSaaId(), config);
			answer(cpa, "result", config);
		} else if (command == null && cpa.getComponent("saaConfigColl").getValue() == null
				&& cpa.getComponent("profileId").getValue() == null && cpa.getComponent("saaId").getValue() == null) {
			answer(cpa, "result", new ArrayList<SAAConfig>(probes.values()));
		} else {
			cpa.getComponent("result").copyData(new ComponentChangeInfo("result", null,
					new UnsupportedOperationException("Not kept by this SAA stand-in: " + command)));
		}
	}

	private static String shortMac(String mac) {
		return mac.replaceAll("[^0-9A-Fa-f]", "").toLowerCase();
	}

	private static void answer(ClientPropertyAdapter cpa, String component, Serializable value) {
		cpa.getComponent(component).copyData(new ComponentChangeInfo(component, value, null));
	}
}
