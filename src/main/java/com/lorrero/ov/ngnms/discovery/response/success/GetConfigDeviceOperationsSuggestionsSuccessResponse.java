/*
 * Carries six boolean flags about reboot and working-directory support, set either one by one or
 * all at once through the full constructor. The class enforces no relation between them:
 * deviceSupportDelayedReboot and deviceDoNotSupportDelayedReboot are separate fields, so both may
 * be true, and consumers must read each flag on its own.
 */
package com.lorrero.ov.ngnms.discovery.response.success;

/** Which reboot options the selected devices support. */
public class GetConfigDeviceOperationsSuggestionsSuccessResponse extends DiscoverySuccessResponse {

	private static final long serialVersionUID = 1L;

	private boolean deviceSupportReboot;
	private boolean deviceSupportDelayedReboot;
	/**
	 * Not derived from deviceSupportDelayedReboot; callers set it independently.
	 */
	private boolean deviceDoNotSupportDelayedReboot;
	private boolean deviceSupportRebootFromCertified;
	private boolean deviceSupportMultiWorkingDir;
	/**
	 * Separate from deviceSupportMultiWorkingDir rather than its negation, so both can be true
	 * together.
	 */
	private boolean nonMultiWorkingDirDevSelected;

	/**
	 * Leaves every flag false, so an answer built this way reports no support until setters run.
	 */
	public GetConfigDeviceOperationsSuggestionsSuccessResponse() {
	}

	/**
	 * Sets the six flags in declared order; because all arguments are boolean, swapping two at a
	 * call site still compiles, for example passing deviceDoNotSupportDelayedReboot where
	 * deviceSupportDelayedReboot belongs.
	 */
	public GetConfigDeviceOperationsSuggestionsSuccessResponse(boolean deviceSupportReboot,
			boolean deviceSupportDelayedReboot, boolean deviceDoNotSupportDelayedReboot,
			boolean deviceSupportRebootFromCertified, boolean deviceSupportMultiWorkingDir,
			boolean nonMultiWorkingDirDevSelected) {
		this.deviceSupportReboot = deviceSupportReboot;
		this.deviceSupportDelayedReboot = deviceSupportDelayedReboot;
		this.deviceDoNotSupportDelayedReboot = deviceDoNotSupportDelayedReboot;
		this.deviceSupportRebootFromCertified = deviceSupportRebootFromCertified;
		this.deviceSupportMultiWorkingDir = deviceSupportMultiWorkingDir;
		this.nonMultiWorkingDirDevSelected = nonMultiWorkingDirDevSelected;
	}

	public boolean isDeviceSupportReboot() {
		return deviceSupportReboot;
	}

	public void setDeviceSupportReboot(boolean deviceSupportReboot) {
		this.deviceSupportReboot = deviceSupportReboot;
	}

	public boolean isDeviceSupportDelayedReboot() {
		return deviceSupportDelayedReboot;
	}

	public void setDeviceSupportDelayedReboot(boolean deviceSupportDelayedReboot) {
		this.deviceSupportDelayedReboot = deviceSupportDelayedReboot;
	}

	public boolean isDeviceDoNotSupportDelayedReboot() {
		return deviceDoNotSupportDelayedReboot;
	}

	public void setDeviceDoNotSupportDelayedReboot(boolean deviceDoNotSupportDelayedReboot) {
		this.deviceDoNotSupportDelayedReboot = deviceDoNotSupportDelayedReboot;
	}

	public boolean isDeviceSupportRebootFromCertified() {
		return deviceSupportRebootFromCertified;
	}

	public void setDeviceSupportRebootFromCertified(boolean deviceSupportRebootFromCertified) {
		this.deviceSupportRebootFromCertified = deviceSupportRebootFromCertified;
	}

	public boolean isDeviceSupportMultiWorkingDir() {
		return deviceSupportMultiWorkingDir;
	}

	public void setDeviceSupportMultiWorkingDir(boolean deviceSupportMultiWorkingDir) {
		this.deviceSupportMultiWorkingDir = deviceSupportMultiWorkingDir;
	}

	public boolean isNonMultiWorkingDirDevSelected() {
		return nonMultiWorkingDirDevSelected;
	}

	public void setNonMultiWorkingDirDevSelected(boolean nonMultiWorkingDirDevSelected) {
		this.nonMultiWorkingDirDevSelected = nonMultiWorkingDirDevSelected;
	}
}
