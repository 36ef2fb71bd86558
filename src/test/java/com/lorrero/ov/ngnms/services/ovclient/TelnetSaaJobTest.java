/*
 * Exercises ovclient's Telnet and SAA request handling end to end over JMS queues. Each test
 * builds request objects with the telnet, send or saa helpers and hands them to parts, which
 * starts the shared test support, sends the body on the Telnet or SAA service queue according to
 * its type, and collects the parts of the multi-part answer until the end flag. All tests share
 * the switch addresses and one requester provider. The scheduling test saves a device and reads
 * scheduler jobs through the Mongo template taken from OVClient's Spring context.
 */
package com.lorrero.ov.ngnms.services.ovclient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.Hashtable;
import java.util.List;
import java.util.Properties;
import java.util.TreeSet;

import org.junit.Test;
import org.springframework.data.mongodb.core.MongoOperations;

import com.lorrero.ov.ngnms.domain.model.scheduler.SchedulerJob;
import com.lorrero.ov.ngnms.management.Device;
import com.lorrero.ov.ngnms.messaging.DestinationInfo;
import com.lorrero.ov.ngnms.messaging.DestinationType;
import com.lorrero.ov.ngnms.messaging.NGMessage;
import com.lorrero.ov.ngnms.messaging.provider.JmsRequesterProvider;
import com.lorrero.ov.ngnms.messaging.sender.sendreceive.JmsSendSyncReceive;
import com.lorrero.ov.ngnms.messaging.util.NGMultiPartMessageUtil;
import com.lorrero.ov.ngnms.saa.requestobjects.SAAGenericRequestObject;
import com.lorrero.ov.ngnms.saa.requestobjects.SAAObjectType;
import com.lorrero.ov.ngnms.saa.requestobjects.SAARequestType;
import com.lorrero.ov.ngnms.saa.responseobjects.SAADeviceResponseObject;
import com.lorrero.ov.ngnms.saa.responseobjects.SAAVOResponseObject;
import com.lorrero.ov.ngnms.saa.vo.SAAConfigVO;
import com.lorrero.ov.ngnms.saa.vo.SAAGenericVO;
import com.lorrero.ov.ngnms.telnet.requestobjects.TelnetDeviceRequestObject;
import com.lorrero.ov.ngnms.telnet.requestobjects.TelnetGenericRequestObject;
import com.lorrero.ov.ngnms.telnet.requestobjects.TelnetObjectType;
import com.lorrero.ov.ngnms.telnet.requestobjects.TelnetRequestType;
import com.lorrero.ov.ngnms.telnet.responseobjects.TelnetDeviceResponseObject;
import com.lorrero.ov.ngnms.telnet.responseobjects.TelnetDeviceResponseStatus;
import com.lorrero.ov.ngnms.telnet.responseobjects.TelnetVOResponseObject;
import com.lorrero.ov.ngnms.telnet.vo.ScriptingFileVO;
import com.lorrero.ov.ngnms.telnet.vo.ScriptingLogFileVO;
import com.lorrero.ov.ngnms.telnet.vo.TelnetDeviceVO;
import com.lorrero.ov.ngnms.telnet.vo.TelnetGenericVO;
import com.lorrero.ov.ngnms.telnet.vo.TelnetSchedulerVO;

/**
 * Telnet and SAA requests, answered in parts: a CLI script is created, sent with its parameters to two switches
 * (one part a switch), and the log of one switch holds the commands with the parameters put in; two SAA probes
 * are created and read back for their switch. Error path: a script the OV server does not hold fails on each switch.
 * A script scheduled twice gets two scheduler jobs; the one scheduled by a cron expression runs on its switch that is
 * up by itself. An SAA probe is updated, another deleted, the statistics of a
 * probe (none recorded) and the SAA pre-settings are answered.
 */
public class TelnetSaaJobTest {

	/**
	 * The two switches that every request built by send targets; the answers come back one part
	 * per switch in this order, which the loops check by index.
	 */
	private static final String[] SWITCHES = { "10.20.0.1", "10.20.0.2" };
	/**
	 * One provider serves every test; parts removes each requester it builds in a finally block,
	 * so a failed assertion does not leave it registered.
	 */
	private static final JmsRequesterProvider REQUESTER = new JmsRequesterProvider();

	@Test
	public void scriptOnTwoSwitchesAndSaaProbes() throws Exception {
		ScriptingFileVO script = new ScriptingFileVO();
		script.setFileName("vlan-setup");
		script.setFileData("vlan $VLAN\nvlan $VLAN name $NAME\nshow vlan $VLAN\n");
		// The server answers with the name plus ".script", and later send and log requests must
		// use that suffixed name.
		TelnetDeviceResponseObject created = (TelnetDeviceResponseObject) parts(telnet(TelnetRequestType.create,
				TelnetObjectType.ScriptingFile, script)).get(0);
		assertEquals("vlan-setup.script", created.getResult().get(0).getUniqueName());
		assertEquals("telnet.scriptingfile.create.success", created.getResult().get(0).getMessage().getCode());

		// send fills in $VLAN=30 and $NAME=voice, the values the log read below expects in each
		// line.
		List<Object> sent = parts(send("vlan-setup.script"));
		assertEquals(2, sent.size());
		for (int i = 0; i < 2; i++) {
			TelnetDeviceResponseStatus status = (TelnetDeviceResponseStatus) ((TelnetDeviceResponseObject) sent.get(i))
					.getResult().get(0);
			assertTrue(status.isSuccess());
			assertEquals(SWITCHES[i], status.getDeviceIp());
			assertEquals("telnet.scriptingfile.send.success", status.getMessage().getCode());
		}
		// Only the second and last part is checked for the final-response flag.
		assertTrue(((TelnetDeviceResponseObject) sent.get(1)).isFinalResponse());

		ScriptingLogFileVO log = new ScriptingLogFileVO();
		log.setFileName("vlan-setup.script");
		log.setIpAddress(SWITCHES[1]);
		TelnetVOResponseObject read = (TelnetVOResponseObject) parts(telnet(TelnetRequestType.get,
				TelnetObjectType.ScriptingLogFile, log)).get(0);
		// The stored log is the script text with every parameter token replaced, so "vlan $VLAN
		// name $NAME" becomes "vlan 30 name voice".
		assertEquals("vlan 30\nvlan 30 name voice\nshow vlan 30\n", read.getResult().get(0).getFileData());

		for (String name : new String[] { "probe-a", "probe-b" }) {
			SAAConfigVO probe = new SAAConfigVO();
			probe.setName(name);
			probe.setSrcIp(SWITCHES[0]);
			probe.setDstIp(SWITCHES[1]);
			// Both probes run from the first switch to the second, so a get filtered by the first
			// switch's IP must return both.
			SAADeviceResponseObject answer = (SAADeviceResponseObject) parts(saa(SAARequestType.create, probe)).get(0);
			assertTrue(answer.getResult().get(0).isSuccess());
			assertEquals(name, answer.getResult().get(0).getUniqueName());
		}
		// A get carries no values; the switch whose probes are listed is passed in the others map
		// under "switchIp".
		SAAGenericRequestObject get = saa(SAARequestType.get, null);
		get.getOthers().put("switchIp", SWITCHES[0]);
		List<String> names = new ArrayList<String>();
		for (SAAGenericVO vo : ((SAAVOResponseObject) parts(get).get(0)).getResult()) {
			names.add(((SAAConfigVO) vo).getName() + ">" + ((SAAConfigVO) vo).getDstIp());
		}
		// The expected value is an ordered list, so the answer must list probe-a before probe-b.
		assertEquals(Arrays.asList("probe-a>10.20.0.2", "probe-b>10.20.0.2"), names);

		// error path: a script the OV server does not hold fails on each switch, with the failure message
		List<Object> failed = parts(send("missing.script"));
		assertEquals(2, failed.size());
		for (int i = 0; i < 2; i++) {
			TelnetDeviceResponseStatus status = (TelnetDeviceResponseStatus) ((TelnetDeviceResponseObject) failed.get(i))
					.getResult().get(0);
			// The failing send still answers with one part per switch, in the same order as
			// SWITCHES.
			assertEquals(false, status.isSuccess());
			assertEquals(SWITCHES[i], status.getDeviceIp());
			assertEquals("telnet.scriptingfile.send.fail", status.getMessage().getCode());
		}
	}

	@Test
	public void scriptScheduledTwiceGetsTwoJobs() throws Exception {
		ScriptingFileVO script = new ScriptingFileVO();
		script.setFileName("nightly");
		script.setFileData("show vlan $VLAN\n");
		parts(telnet(TelnetRequestType.create, TelnetObjectType.ScriptingFile, script));
		Device up = new Device();
		up.setIpAddress(InetAddress.getByName(SWITCHES[0]));
		up.setStatus("Up");
		// The Up device is saved through the same Mongo template that is queried for SchedulerJob
		// records below.
		MongoOperations mongo = OVClient.context.getBean("mongoTemplate", MongoOperations.class);
		mongo.save(up);
		for (int i = 0; i < 2; i++) {
			// A sendscript request is reused with only its type changed to schedule, so both jobs
			// carry the same script, parameters and two devices.
			TelnetDeviceRequestObject request = send("nightly.script");
			request.setRequestType(TelnetRequestType.schedule);
			TelnetSchedulerVO schedule = new TelnetSchedulerVO();
			if (i == 0) {
				schedule.setSchedulerType(TelnetSchedulerVO.TelnetSchedulerType.simple);
				// One hour ahead, so the simple job does not fire while the test runs.
				schedule.setStartTime(new Date(System.currentTimeMillis() + 3600000L));
			} else {
				// every second for 3 s: the scheduler runs it on the switch that is up, with no EXECUTE sent here
				schedule.setSchedulerType(TelnetSchedulerVO.TelnetSchedulerType.cron);
				schedule.setCronExpression("* * * * * ?");
				// With the end time 3000 ms away, the every-second cron expression can fire about
				// three times before the schedule ends.
				schedule.setEndTime(new Date(System.currentTimeMillis() + 3000L));
			}
			request.setSchedule(schedule);
			assertEquals("telnet.scriptingfile.schedule.success", ((TelnetDeviceResponseObject) parts(request).get(0))
					.getResult().get(0).getMessage().getCode());
		}
		TreeSet<String> jobIds = new TreeSet<String>();
		for (SchedulerJob job : mongo.findAll(SchedulerJob.class)) {
			jobIds.add(job.getJobId());
		}
		// The expected ids number the two schedules of the nightly script as nightly_1 and
		// nightly_2; containsAll allows other stored jobs, and the set's text becomes the failure
		// message.
		assertTrue(jobIds.toString(), jobIds.containsAll(Arrays.asList("nightly_1", "nightly_2")));

		ScriptingLogFileVO log = new ScriptingLogFileVO();
		log.setFileName("nightly.script");
		log.setIpAddress(SWITCHES[0]);
		Object read = null;
		// Polls at most 20 times, 500 ms apart (10 s in all), because the log exists only after
		// the cron job has run; any answer other than a TelnetVOResponseObject is retried.
		for (int i = 0; i < 20 && !(read instanceof TelnetVOResponseObject); i++) {
			Thread.sleep(500);
			read = parts(telnet(TelnetRequestType.get, TelnetObjectType.ScriptingLogFile, log)).get(0);
		}
		// If no log arrived within the 20 tries, the cast here fails and so does the test.
		assertEquals("show vlan 30\n", ((TelnetVOResponseObject) read).getResult().get(0).getFileData());
	}

	@Test
	public void saaProbeUpdateDeleteStatisticsAndPreSettings() throws Exception {
		// Switches distinct from SWITCHES, so the get filtered by the first one returns only the
		// two probes created in this test.
		String[] switches = { "10.21.0.1", "10.21.0.2", "10.21.0.3" };
		List<SAAConfigVO> probes = new ArrayList<SAAConfigVO>();
		for (String name : new String[] { "probe-c", "probe-d" }) {
			SAAConfigVO probe = new SAAConfigVO();
			probe.setName(name);
			probe.setSrcIp(switches[0]);
			probe.setDstIp(switches[1]);
			assertTrue(((SAADeviceResponseObject) parts(saa(SAARequestType.create, probe)).get(0)).getResult().get(0).isSuccess());
		}
		SAAGenericRequestObject get = saa(SAARequestType.get, null);
		get.getOthers().put("switchIp", switches[0]);
		for (SAAGenericVO vo : ((SAAVOResponseObject) parts(get).get(0)).getResult()) {
			// The probes are read back rather than reused, so update and delete send the server's
			// copies, including the SAA id used later.
			probes.add((SAAConfigVO) vo);
		}
		// probe-c now goes to the third switch; probe-d (administratively set) is deleted
		probes.get(0).setDstIp(switches[2]);
		assertEquals("saa.messaging.update.success", status(saa(SAARequestType.update, probes.get(0))));
		probes.get(1).setAdminStatus(1);
		assertEquals("saa.messaging.delete.success", status(saa(SAARequestType.delete, probes.get(1))));
		// Re-sends the same get: only probe-c remains, now with the third switch as destination.
		List<SAAGenericVO> left = ((SAAVOResponseObject) parts(get).get(0)).getResult();
		assertEquals(1, left.size());
		assertEquals("probe-c>10.21.0.3", ((SAAConfigVO) left.get(0)).getName() + ">" + ((SAAConfigVO) left.get(0)).getDstIp());

		// statistics of probe-c: none recorded
		SAAGenericRequestObject stats = saa(SAARequestType.get, null);
		// The object type changes from SAAConfig to SAAStatistic, and the probe is chosen by its
		// SAA id rather than by a value object.
		stats.setObjectType(SAAObjectType.SAAStatistic);
		stats.setObjectId(probes.get(0).getSaaId());
		assertEquals(Collections.emptyList(), ((SAAVOResponseObject) parts(stats).get(0)).getResult());

		// pre-settings: stored, then read back with the number of statistics records
		SAAConfigVO defaults = new SAAConfigVO();
		defaults.setAdminStatus(1);
		SAAGenericRequestObject update = saa(SAARequestType.update, defaults);
		// Pre-settings travel in an SAAConfigVO too; only adminStatus is set here.
		update.setObjectType(SAAObjectType.SAAPreSettings);
		assertEquals("saa.messaging.update.success", status(update));
		SAAGenericRequestObject read = saa(SAARequestType.get, null);
		read.setObjectType(SAAObjectType.SAAPreSettings);
		SAAConfigVO settings = (SAAConfigVO) ((SAAVOResponseObject) parts(read).get(0)).getResult().get(0);
		assertEquals(1, settings.getAdminStatus());
		// The count is 0, matching the empty statistics answer above.
		assertEquals(Long.valueOf(0), settings.getNumOfStatsRecord());
	}

	@Test
	public void saaBodyThatIsNoRequestGetsFaultAnswer() throws Exception {
		// a body that cannot be read as an SAA request: one part that reports failure, then the end flag
		List<Object> answer = parts("not a request");
		assertEquals(1, answer.size());
		// The fault still arrives as an SAADeviceResponseObject, with the failure in its first
		// result.
		assertEquals(false, ((SAADeviceResponseObject) answer.get(0)).getResult().get(0).isSuccess());
	}

	/**
	 * Gives the message code of the first result of the first part; used for update answers and
	 * the delete answer.
	 */
	private static String status(SAAGenericRequestObject request) throws Exception {
		return ((SAADeviceResponseObject) parts(request).get(0)).getResult().get(0).getMessage().getCode();
	}

	private static TelnetGenericRequestObject telnet(TelnetRequestType type, TelnetObjectType object,
			TelnetGenericVO value) {
		TelnetGenericRequestObject request = new TelnetGenericRequestObject(type, object);
		// System.nanoTime keeps request ids distinct even when two requests share a type.
		request.setUniqueRequestId("telnet-" + type + "-" + System.nanoTime());
		// Copies the value into an ArrayList instead of keeping the fixed-size Arrays.asList view.
		request.setValueObjects(new ArrayList<TelnetGenericVO>(Arrays.asList(value)));
		return request;
	}

	private static TelnetDeviceRequestObject send(String scriptName) throws Exception {
		// Only the file name is set, not the data, so the script must already be held by the
		// server, as the missing.script case shows.
		TelnetDeviceRequestObject request = new TelnetDeviceRequestObject(TelnetRequestType.sendscript,
				TelnetObjectType.ScriptingFile);
		request.setUniqueRequestId("telnet-send-" + System.nanoTime());
		ScriptingFileVO script = new ScriptingFileVO();
		script.setFileName(scriptName);
		Hashtable<String, String> params = new Hashtable<String, String>();
		params.put("$VLAN", "30");
		params.put("$NAME", "voice");
		script.setParams(params);
		request.setValueObjects(new ArrayList<TelnetGenericVO>(Arrays.asList(script)));
		List<TelnetDeviceVO> devices = new ArrayList<TelnetDeviceVO>();
		for (String ip : SWITCHES) {
			Device device = new Device();
			device.setIpAddress(InetAddress.getByName(ip));
			devices.add(new TelnetDeviceVO(device, true, true));
		}
		request.setDevices(devices);
		return request;
	}

	private static SAAGenericRequestObject saa(SAARequestType type, SAAConfigVO value) {
		SAAGenericRequestObject request = new SAAGenericRequestObject();
		request.setRequestType(type);
		request.setObjectType(SAAObjectType.SAAConfig);
		request.setUniqueRequestId("saa-" + type + "-" + System.nanoTime());
		// A null value gives an empty values list, which is how the get requests are sent.
		request.setValues(new ArrayList<SAAGenericVO>(value == null ? new ArrayList<SAAGenericVO>() : Arrays.asList(value)));
		return request;
	}

	/** Sends the request as an NG service does and collects the parts of its multi-part answer. */
	private static List<Object> parts(Object body) throws Exception {
		// Called on every send, so no test needs a setup step of its own.
		OVClientTestSupport.start();
		// Any other body, including the plain string of the fault test, goes to the SAA queue.
		boolean telnet = body instanceof TelnetGenericRequestObject;
		Properties props = new Properties();
		props.setProperty("transportURI", OVClientTestSupport.TRANSPORT_URI);
		JmsSendSyncReceive requester = REQUESTER.buildSyncSendSyncReceive(props, new DestinationInfo(
				telnet ? "OVTelnetServiceQueue" : "OVSAAServiceQueue", DestinationType.Queue), null, 20000L);
		try {
			NGMessage start = requester.request(new NGMessage(body));
			// The first reply only marks the start of a multi-part answer and is then the handle
			// used to fetch each part.
			assertTrue(NGMultiPartMessageUtil.isStartMultiPartFlagMessage(start));
			List<Object> parts = new ArrayList<Object>();
			// Each retrieve waits up to 20 s; parts are read until the end-flag message, which is
			// not collected.
			for (NGMessage part = requester.retrieveAPartOfMessage(start, 20000L);
					!NGMultiPartMessageUtil.isEndMultiPartFlagMessage(part);
					part = requester.retrieveAPartOfMessage(start, 20000L)) {
				assertNotNull("a part of the answer", part);
				// Each body is decoded through its JSON annotations into its own response class,
				// which the tests then cast.
				parts.add(part.getBodyUsingJsonAnnotation(Object.class));
			}
			return parts;
		} finally {
			REQUESTER.removeRequester(requester);
		}
	}
}
