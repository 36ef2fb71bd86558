/*
 * Reports how far a detailed report has got and, once the report is written, where its file is.
 * progress is an int with no range check here, and filePath stays null until set.
 */
package com.lorrero.ov.ngnms.resourcemanager.shared.vo;

import java.io.Serializable;

/** Progress of a detailed inventory report, and the report file when done. */
public class DetailReportProgressVo implements Serializable {

	private static final long serialVersionUID = 1L;

	private int progress;
	private String filePath;

	public DetailReportProgressVo() {
	}

	public DetailReportProgressVo(int progress) {
		this.progress = progress;
	}

	public int getProgress() {
		return progress;
	}

	public void setProgress(int progress) {
		this.progress = progress;
	}

	public String getFilePath() {
		return filePath;
	}

	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}
}
