package com.lorrero.ov.ngnms.schedulerservice.response;

import com.fasterxml.jackson.annotation.JsonTypeInfo;

import java.io.Serializable;

/**
 * One item of a scheduler service answer: a status ({@link SchedulerResponseStatus}) or a job
 * ({@link SchedulerJobVO}). The JSON carries the item's class so that the item is read back as it was sent.
 */
@JsonTypeInfo(use = JsonTypeInfo.Id.CLASS, include = JsonTypeInfo.As.PROPERTY, property = "@class")
public abstract class SchedulerResponse implements Serializable {

	private static final long serialVersionUID = 1L;
}
