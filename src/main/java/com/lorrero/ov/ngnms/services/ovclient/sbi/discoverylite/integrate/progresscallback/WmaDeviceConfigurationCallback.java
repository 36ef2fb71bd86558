/*
 * Reports the result of a configuration operation on access-point devices to a progress reporter.
 * For each device it posts a status message under the trigger id, then advances progress by one,
 * whether the device succeeded or failed. Success uses a fixed message key. Failure text is built
 * from the exception passed as the payload, prefixed with a label taken from the operation code.
 */
package com.lorrero.ov.ngnms.services.ovclient.sbi.discoverylite.integrate.progresscallback;

public class WmaDeviceConfigurationCallback implements IConfigDevicesCallback {
	protected Integer opCode;
	protected PollDevicesReporterIntegrator reporter;
	protected String triggerId;

	public WmaDeviceConfigurationCallback(Integer opCode, PollDevicesReporterIntegrator reporter, String triggerId) {
		this.opCode = opCode;
		this.reporter = reporter;
		this.triggerId = triggerId;
	}

	@Override
	public void configDevicesInProgress(String ipAddress, boolean success, Object object) {
		if (success) {
			reporter.reportStatus(triggerId, ipAddress, buildSuccessMessage(object));
		} else {
			reporter.reportStatus(triggerId, ipAddress, buildFailMessage(object));
		}
		// Progress advances by one on both branches, so the reporter's count reaches the device
		// total even when devices fail.
		reporter.reportProgress(triggerId, 1);
	}

	@Override
	public void configDevicesDone() {
	}

	@Override
	public String buildSuccessMessage(Object object) {
		return "disc.configure.success"; //$NON-NLS-1$
	}

	@Override
	public String buildFailMessage(Object object) {
		StringBuilder message = new StringBuilder();
		Exception exception = (Exception) object;
		// With a null payload the message stays empty.
		if (exception != null) {
			message.append(getOpName(opCode)).append(" Errors were encountered. ").append(exception.getMessage()); //$NON-NLS-1$
		}
		return message.toString();
	}

	private String getOpName(Integer opCode) {
		// Every load operation maps to "Reboot" and save-to-working maps to "Write memory"; any
		// other code keeps "Unknown".
		String message = "Unknown"; //$NON-NLS-1$
		if (IConfigDevicesCallback.OP_LOAD_WORKING.compareTo(opCode) == 0
				|| IConfigDevicesCallback.OP_LOAD_CERTIFIED.compareTo(opCode) == 0
				|| IConfigDevicesCallback.OP_LOAD_IMAGE_DIR.compareTo(opCode) == 0) {
			message = "Reboot"; //$NON-NLS-1$
		}
		if (IConfigDevicesCallback.OP_SAVE_TO_WORKING.compareTo(opCode) == 0) {
			message = "Write memory"; //$NON-NLS-1$
		}
		return message;
	}
}
