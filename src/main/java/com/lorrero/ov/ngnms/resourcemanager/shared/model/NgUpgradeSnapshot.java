/*
 * Holds the description of an upgrade image set as plain mutable state. Each setter stores its
 * argument unchanged and each getter returns it, with no validation, defaults or links between
 * fields. Most accessors keep the field's leading underscore (get_switchIp), so bean-based tools
 * see properties such as "_switchIp", while switchTypeString is exposed without one.
 */
package com.lorrero.ov.ngnms.resourcemanager.shared.model;

import java.io.Serializable;

/** The image set an upgrade installs (as the OV server describes an upgrade snapshot). */
public class NgUpgradeSnapshot implements Serializable {

	/**
	 * Fixed at 1, so adding or removing fields still lets older serialized forms load; fields
	 * absent from the stream come back as null, 0 or false.
	 */
	private static final long serialVersionUID = 1L;

	private String _switchIp;
	/**
	 * The same Date object is stored and returned, so changing it afterwards changes this
	 * snapshot's time.
	 */
	private java.util.Date _timeStamp;
	private int _snapShotType;
	private String switchTypeString;
	private String _xosVersion;
	private String _userLabel;
	private String _path;
	private int _numOfFilesSaved;
	private int _numOfFilesUnChecked;

	public String get_switchIp() {
		return _switchIp;
	}

	public void set_switchIp(String _switchIp) {
		this._switchIp = _switchIp;
	}

	public java.util.Date get_timeStamp() {
		return _timeStamp;
	}

	public void set_timeStamp(java.util.Date _timeStamp) {
		this._timeStamp = _timeStamp;
	}

	public int get_snapShotType() {
		return _snapShotType;
	}

	public void set_snapShotType(int _snapShotType) {
		this._snapShotType = _snapShotType;
	}

	public String getSwitchTypeString() {
		return switchTypeString;
	}

	public void setSwitchTypeString(String switchTypeString) {
		this.switchTypeString = switchTypeString;
	}

	public String get_xosVersion() {
		return _xosVersion;
	}

	public void set_xosVersion(String _xosVersion) {
		this._xosVersion = _xosVersion;
	}

	public String get_userLabel() {
		return _userLabel;
	}

	public void set_userLabel(String _userLabel) {
		this._userLabel = _userLabel;
	}

	public String get_path() {
		return _path;
	}

	public void set_path(String _path) {
		this._path = _path;
	}

	public int get_numOfFilesSaved() {
		return _numOfFilesSaved;
	}

	public void set_numOfFilesSaved(int _numOfFilesSaved) {
		this._numOfFilesSaved = _numOfFilesSaved;
	}

	public int get_numOfFilesUnChecked() {
		return _numOfFilesUnChecked;
	}

	public void set_numOfFilesUnChecked(int _numOfFilesUnChecked) {
		this._numOfFilesUnChecked = _numOfFilesUnChecked;
	}
}
