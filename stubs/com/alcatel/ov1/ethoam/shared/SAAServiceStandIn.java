/* Stand-in for the OmniVista server's SAA (service assurance agent) configuration (in-process, no OV server): the service "ethoam/SAAConfig". */
package com.alcatel.ov1.ethoam.shared;

import com.alcatel.ov1.ethoam.shared.jaxb.SAAConfig;
import com.alcatel.ov1.ethoam.shared.jaxb.SAAStat;
import com.alcatel.ov1.services.shared.ClientPropertyAdapter;
import com.alcatel.ov1.services.shared.ComponentChangeInfo;
import com.alcatel.ov1.util.shared.XYAbstractObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bson.types.ObjectId;

/**
 * The OV server's SAA probes: it keeps the SAA configurations it is given and configures no switch.
 * A "saaConfig" without request command creates a probe (answered in "result"; a probe of the same name on
 * the same source switch is refused in "validationError"), between the VMs "srcVMMac" on "srcSwitchIP" and
 * "dstVMMac" on "dstSwitchIP" when these are given; reqCommand GET_CONFIGURED_SAA_FOR_SWITCH answers
 * the probes of the switch "srcSwitchIP" in "result"; reqCommand CHANGE_SAA_LOCATION moves the probes whose
 * source MAC is a key of "newLocationMap" to the switch IP it maps to (the moved probes in "result"); reqCommand
 * REMOVE_SWITCH_FROM_DB removes the probes of the switch "srcSwitchIP"; no command
 * and no configuration answers every probe. A "saaConfigColl" changes the probes of its rows (by "saaId") and
 * removes those of its deleted rows. The probes' statistics are those it has recorded: none, as it reaches no switch;
 * a "saaId" without command answers them (GET_SAA_MACCONFIG_FOR_SAA its MAC configuration, IS_SAA_EXPIRED whether it
 * has statistics, CLEAR_SAA_STATS_FOR_SAA and CLEAR_SAA_STATS_EXPIRE_FOR_SAA clear them) and GET_SAA_STATS_INFO
 * counts them all. Anything else (profiles) fails with an exception on "result".
 */
public final class SAAServiceStandIn implements ClientPropertyAdapter.Service {

	public static final String SAA_CONFIG = "ethoam/SAAConfig";

	private static final SAAServiceStandIn INSTANCE = new SAAServiceStandIn();

	/** The probes by id. */
	private final Map<String, SAAConfig> probes = new LinkedHashMap<String, SAAConfig>();
	/** The statistics recorded of each probe, by probe id. */
	private final Map<String, ArrayList<SAAStat>> stats = new HashMap<String, ArrayList<SAAStat>>();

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
		SAAConfigCollection changes = (SAAConfigCollection) cpa.getComponent("saaConfigColl").getValue();
		Object saaId = cpa.getComponent("saaId").getValue();
		if (changes != null) {
			for (Iterator<?> it = changes.iterator(); it.hasNext();) {
				SAAConfig changed = (SAAConfig) ((XYAbstractObject) it.next()).getValue("SAAConfig");
				probe(changed.getSaaId());
				probes.put(changed.getSaaId(), changed);
			}
			for (Iterator<?> it = changes.deletedIterator(); it.hasNext();) {
				String id = probe(((SAAConfig) ((XYAbstractObject) it.next()).getValue("SAAConfig")).getSaaId()).getSaaId();
				probes.remove(id);
				stats.remove(id);
			}
			answer(cpa, "result", null);
		} else if (SAAReqCommand.GET_SAA_MACCONFIG_FOR_SAA.equals(command)) {
			answer(cpa, "result", probe(String.valueOf(saaId)).getSaaMacConfig());
		} else if (SAAReqCommand.IS_SAA_EXPIRED.equals(command)) {
			answer(cpa, "result", !stats.get(probe(String.valueOf(saaId)).getSaaId()).isEmpty());
		} else if (SAAReqCommand.CLEAR_SAA_STATS_FOR_SAA.equals(command)
				|| SAAReqCommand.CLEAR_SAA_STATS_EXPIRE_FOR_SAA.equals(command)) {
			stats.get(probe(String.valueOf(saaId)).getSaaId()).clear();
		} else if (SAAReqCommand.GET_SAA_STATS_INFO.equals(command)) {
			HashMap<String, Long> info = new HashMap<String, Long>();
			long records = 0;
			for (List<SAAStat> recorded : stats.values()) {
				records += recorded.size();
			}
			info.put(EthernetOAMConstants.NO_OF_RECORDS, records);
			answer(cpa, "result", info);
		} else if (command == null && saaId != null) {
			answer(cpa, "result", new ArrayList<SAAStat>(stats.get(probe(String.valueOf(saaId)).getSaaId())));
		} else if (SAAReqCommand.GET_CONFIGURED_SAA_FOR_SWITCH.equals(command)) {
			ArrayList<SAAConfig> found = new ArrayList<SAAConfig>();
			for (SAAConfig probe : probes.values()) {
				if (probe.getSrcIp() != null && probe.getSrcIp().equals(switchIp)) {
					found.add(probe);
				}
			}
			answer(cpa, "result", found);
		} else if (SAAReqCommand.REMOVE_SWITCH_FROM_DB.equals(command)) {
			// the switch left the discovery list: its probes go
			for (Iterator<SAAConfig> it = probes.values().iterator(); it.hasNext();) {
				SAAConfig probe = it.next();
				if (switchIp.equals(probe.getSrcIp())) {
					stats.remove(probe.getSaaId());
					it.remove();
				}
			}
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
			stats.put(config.getSaaId(), new ArrayList<SAAStat>());
			answer(cpa, "result", config);
		} else if (command == null && cpa.getComponent("profileId").getValue() == null) {
			answer(cpa, "result", new ArrayList<SAAConfig>(probes.values()));
		} else {
			cpa.getComponent("result").copyData(new ComponentChangeInfo("result", null,
					new UnsupportedOperationException("Not kept by this SAA stand-in: " + command)));
		}
	}

	/** The probe of the id; an exception when there is none. */
	private SAAConfig probe(String saaId) throws Exception {
		SAAConfig probe = probes.get(saaId);
		if (probe == null) {
			throw new Exception("SAA validation failed: no SAA of id " + saaId);
		}
		return probe;
	}

	private static String shortMac(String mac) {
		return mac.replaceAll("[^0-9A-Fa-f]", "").toLowerCase();
	}

	private static void answer(ClientPropertyAdapter cpa, String component, Serializable value) {
		cpa.getComponent(component).copyData(new ComponentChangeInfo(component, value, null));
	}
}
