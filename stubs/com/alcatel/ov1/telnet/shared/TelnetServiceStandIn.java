/* Stand-in for the OmniVista server's telnet/CLI scripting (in-process, no OV server): the services "telnet/ScriptingFile", "telnet/SendingScriptingFiles" and "telnet/ScriptingLogFile". */
package com.alcatel.ov1.telnet.shared;

import com.alcatel.ov1.eventservice.shared.XyEvent;
import com.alcatel.ov1.services.shared.ClientPropertyAdapter;
import com.alcatel.ov1.services.shared.ComponentChangeInfo;
import com.alcatel.ov1.services.shared.DiscoveryListItem;
import com.alcatel.ov1.services.shared.ServiceFactory;
import com.alcatel.ov1.util.shared.XYAbstractCollection;
import com.alcatel.ov1.util.shared.XYException;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * The OV server's CLI scripting: it keeps the script files it is given (component Action: 1 list, 2 read,
 * 3 update, 4 create, 13 delete) and the logs of the scripts it sent (5 list, 6 read, 8 delete). It runs
 * nothing on a device: sending a script (Action 10, target: the request's id) records, for each switch of
 * "Devices", a log of the commands it would run there (the script's lines, its parameters put in) and raises
 * the events the server raises (TelnetEventMessages 1 begin, 2 done on a switch, 3 error on a switch;
 * ShellScriptProgressEvent 1 begin, 2 completed; ScriptingLogEvent 1 created, 2 deleted; ScriptingEvent 1
 * created, 2 deleted, 3 updated). A script file it does not hold fails on every switch.
 */
public final class TelnetServiceStandIn implements ClientPropertyAdapter.Service {

	public static final String SCRIPTING_FILE = "telnet/ScriptingFile";
	public static final String SENDING_SCRIPTING_FILES = "telnet/SendingScriptingFiles";
	public static final String SCRIPTING_LOG_FILE = "telnet/ScriptingLogFile";

	static final String FILE_NOT_FOUND = "File doesnt exist";
	static final String LOG_NOT_FOUND = "The system cannot find the file specified";

	private static final TelnetServiceStandIn INSTANCE = new TelnetServiceStandIn();

	private final Map<String, ScriptingObject> scripts = new LinkedHashMap<String, ScriptingObject>();
	private final Map<String, String> scriptData = new LinkedHashMap<String, String>();
	/** Logs and their text by script file name and switch address. */
	private final Map<String, ScriptingLogObject> logs = new LinkedHashMap<String, ScriptingLogObject>();
	private final Map<String, String> logData = new LinkedHashMap<String, String>();
	/** Publishes the events after the apply returned, in order, as the server does. */
	private final ExecutorService publisher = Executors.newSingleThreadExecutor(new ThreadFactory() {
		@Override
		public Thread newThread(Runnable r) {
			Thread t = new Thread(r, "ov-telnet-events");
			t.setDaemon(true);
			return t;
		}
	});

	private TelnetServiceStandIn() {
	}

	public static TelnetServiceStandIn instance() {
		return INSTANCE;
	}

	@Override
	public synchronized void apply(ClientPropertyAdapter cpa) throws Exception {
		answer(cpa, "Result", null, null);
		Object action = cpa.getComponent("Action").getValue();
		int act = action instanceof Number ? ((Number) action).intValue() : 0;
		String property = cpa.getPropertyName();
		if (SCRIPTING_FILE.equals(property)) {
			scriptingFile(cpa, act);
		} else if (SENDING_SCRIPTING_FILES.equals(property) && act == 10) {
			send(cpa);
		} else if (SENDING_SCRIPTING_FILES.equals(property) && act == 9) {
			// scripts are sent at once (see send): no sending is under way to cancel
			answer(cpa, "Result", null, new XYException("No sending of scripting files is under way"));
		} else if (SCRIPTING_LOG_FILE.equals(property)) {
			logFile(cpa, act);
		}
	}

	private void scriptingFile(ClientPropertyAdapter cpa, int action) throws Exception {
		String name = (String) cpa.getComponent("FileName").getValue();
		ScriptingObject script = name == null ? null : scripts.get(name);
		boolean shared = "Yes".equals(cpa.getComponent("Shared").getValue());
		if (action == 1) {
			ScriptingFileCollection all = new ScriptingFileCollection();
			for (ScriptingObject s : scripts.values()) {
				all.addObject(s);
			}
			answer(cpa, "Scripting Files", all, null);
		} else if (action == 2) {
			if (script == null) {
				answer(cpa, "Result", null, new XYException(FILE_NOT_FOUND + ": " + name));
				return;
			}
			answer(cpa, "FileName", name, null);
			answer(cpa, "ScriptsFileData", scriptData.get(name), null);
			answer(cpa, "Shared", Boolean.valueOf(script.getShared()), null);
			answer(cpa, "Description", script.getDescription(), null);
		} else if (action == 3 || action == 4) {
			if ((script == null) == (action == 3)) {
				answer(cpa, "Result", null, new XYException(action == 3 ? FILE_NOT_FOUND + ": " + name
						: "File already exists: " + name));
				return;
			}
			script = new ScriptingObject(name, new Date(), shared);
			scripts.put(name, script);
			scriptData.put(name, (String) cpa.getComponent("ScriptsFileData").getValue());
			publish(new ScriptingEvent(action == 4 ? 1 : 3, script));
		} else if (action == 13) {
			List<XyEvent> events = new ArrayList<XyEvent>();
			for (Iterator it = rows(cpa, "Scripting Files"); it.hasNext();) {
				ScriptingObject gone = scripts.remove(((ScriptingObject) it.next()).getFilename());
				if (gone == null) {
					answer(cpa, "Result", null, new XYException(FILE_NOT_FOUND));
				} else {
					scriptData.remove(gone.getFilename());
					events.add(new ScriptingEvent(2, gone));
				}
			}
			publish(events.toArray(new XyEvent[events.size()]));
		}
	}

	private void send(ClientPropertyAdapter cpa) {
		String requestId = String.valueOf(cpa.getTarget());
		Collection<?> devices = (Collection<?>) cpa.getComponent("Devices").getValue();
		Map<?, ?> params = (Map<?, ?>) cpa.getComponent("Script Parameters").getValue();
		List<String> names = new ArrayList<String>();
		int commands = 0;
		for (Iterator it = rows(cpa, "Scripting Files"); it.hasNext();) {
			String name = ((ScriptingObject) it.next()).getFilename();
			names.add(name);
			commands += scriptData.containsKey(name) ? commands(scriptData.get(name), params).size() : 0;
		}
		List<XyEvent> events = new ArrayList<XyEvent>();
		events.add(new TelnetEventMessages(1, requestId, null, "Sending " + names + " to " + devices.size() + " switch(es)"));
		events.add(new ShellScriptProgressEvent(1, commands, devices.size(), 0));
		int executed = 0;
		for (Object device : devices) {
			String ip = String.valueOf(device);
			String missing = null;
			for (String name : names) {
				if (!scripts.containsKey(name)) {
					missing = name;
					break;
				}
			}
			if (missing != null) {
				events.add(new TelnetEventMessages(3, requestId, ip, FILE_NOT_FOUND + ": " + missing + " (" + ip + ")"));
				continue;
			}
			for (String name : names) {
				List<String> lines = commands(scriptData.get(name), params);
				ScriptingLogObject log = new ScriptingLogObject(name, ip, new Date());
				DiscoveryListItem item = ServiceFactory.instance().getDiscoveryOperations().getCachedDiscoveryItem(ip);
				if (item != null && item.getName() != null) {
					try {
						log.setValue("SysName", item.getName());
					} catch (Exception e) {
						throw new IllegalStateException(e);
					}
				}
				StringBuilder text = new StringBuilder();
				for (String line : lines) {
					text.append(line).append('\n');
				}
				logs.put(name + "|" + ip, log);
				logData.put(name + "|" + ip, text.toString());
				executed += lines.size();
				events.add(new ScriptingLogEvent(1, log));
			}
			events.add(new TelnetEventMessages(2, requestId, ip, names + " sent to " + ip));
		}
		events.add(new ShellScriptProgressEvent(2, commands, devices.size(), executed));
		publish(events.toArray(new XyEvent[events.size()]));
	}

	private void logFile(ClientPropertyAdapter cpa, int action) {
		if (action == 5) {
			ScriptingLogCollection all = new ScriptingLogCollection();
			for (ScriptingLogObject log : logs.values()) {
				all.addObject(log);
			}
			answer(cpa, "Scripting Log Files", all, null);
		} else if (action == 6) {
			String key = cpa.getComponent("FileName").getValue() + "|" + cpa.getComponent("Switch IpAddress").getValue();
			ScriptingLogObject log = logs.get(key);
			if (log == null) {
				answer(cpa, "Result", null, new XYException(LOG_NOT_FOUND + ": " + key));
				return;
			}
			answer(cpa, "FileName", log.getFilename(), null);
			answer(cpa, "ScriptsLogFileData", logData.get(key), null);
			answer(cpa, "Switch IpAddress", log.getIpAddress(), null);
		} else if (action == 8) {
			List<XyEvent> events = new ArrayList<XyEvent>();
			for (Iterator it = rows(cpa, "Scripting Log Files"); it.hasNext();) {
				ScriptingLogObject row = (ScriptingLogObject) it.next();
				String key = row.getFilename() + "|" + row.getIpAddress();
				ScriptingLogObject gone = logs.remove(key);
				if (gone == null) {
					answer(cpa, "Result", null, new XYException(LOG_NOT_FOUND + ": " + key));
				} else {
					logData.remove(key);
					events.add(new ScriptingLogEvent(2, gone));
				}
			}
			publish(events.toArray(new XyEvent[events.size()]));
		}
	}

	/** The script's command lines (blank lines left out), each parameter name replaced by its value. */
	private static List<String> commands(String script, Map<?, ?> params) {
		List<String> lines = new ArrayList<String>();
		for (String line : String.valueOf(script).split("\r?\n")) {
			if (params != null) {
				for (Map.Entry<?, ?> p : params.entrySet()) {
					line = line.replace(String.valueOf(p.getKey()), String.valueOf(p.getValue()));
				}
			}
			if (!line.trim().isEmpty()) {
				lines.add(line.trim());
			}
		}
		return lines;
	}

	private static Iterator rows(ClientPropertyAdapter cpa, String component) {
		Object rows = cpa.getComponent(component).getValue();
		return rows instanceof ScriptingFileCollection || rows instanceof ScriptingLogCollection
				? ((XYAbstractCollection) rows).iterator()
				: new ArrayList<Object>().iterator();
	}

	private static void answer(ClientPropertyAdapter cpa, String component, Serializable value, Exception error) {
		cpa.getComponent(component).copyData(new ComponentChangeInfo(component, value, error));
	}

	private void publish(final XyEvent... events) {
		publisher.execute(new Runnable() {
			@Override
			public void run() {
				for (XyEvent event : events) {
					ServiceFactory.instance().getEventService().publish(event);
				}
			}
		});
	}
}
