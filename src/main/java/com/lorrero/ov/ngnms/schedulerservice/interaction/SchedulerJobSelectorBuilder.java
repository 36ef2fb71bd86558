/*
 * Start with jobIds(...), optionally add status(...), then call build(). build writes an IN clause
 * for each array that is neither null nor empty and joins the two clauses with AND; for ids {"a",
 * "b"} and no states it yields jobId IN ('a', 'b').
 */
package com.lorrero.ov.ngnms.schedulerservice.interaction;

import com.lorrero.ov.ngnms.schedulerservice.utils.JobStateEnum;

/**
 * Builds the JMS message selector that picks the progress updates of given jobs (message property "jobId") in
 * given states (message property "status").
 */
public class SchedulerJobSelectorBuilder {

	private static final String JOB_ID_PROPERTY = "jobId";
	private static final String STATUS_PROPERTY = "status";

	private String[] jobIds;
	private JobStateEnum[] states;

	private SchedulerJobSelectorBuilder(String[] jobIds) {
		this.jobIds = jobIds;
	}

	public static SchedulerJobSelectorBuilder jobIds(String[] jobIds) {
		return new SchedulerJobSelectorBuilder(jobIds);
	}

	public SchedulerJobSelectorBuilder status(JobStateEnum[] states) {
		this.states = states;
		return this;
	}

	/**
	 * @return the selector, null when nothing restricts the selection
	 */
	public String build() {
		StringBuilder selector = new StringBuilder();
		if (jobIds != null && jobIds.length > 0) {
			selector.append(in(JOB_ID_PROPERTY, jobIds));
		}
		if (states != null && states.length > 0) {
			String[] names = new String[states.length];
			for (int i = 0; i < states.length; i++) {
				// States become strings through toString; a null element throws
				// NullPointerException here.
				names[i] = states[i].toString();
			}
			// AND is added only after a job-id clause, so a selector built from states alone
			// starts with status IN.
			if (selector.length() > 0) {
				selector.append(" AND ");
			}
			selector.append(in(STATUS_PROPERTY, names));
		}
		return selector.length() == 0 ? null : selector.toString();
	}

	private static String in(String property, String[] values) {
		StringBuilder in = new StringBuilder(property).append(" IN (");
		for (int i = 0; i < values.length; i++) {
			if (i > 0) {
				in.append(", ");
			}
			// Values are quoted and inner single quotes doubled, as selector string literals need:
			// o'k becomes 'o''k'.
			in.append('\'').append(values[i].replace("'", "''")).append('\'');
		}
		return in.append(')').toString();
	}
}
