package com.lorrero.ov.ngnms.taskexecutor.messaging.context;

/**
 * The messaging a task executor uses to exchange tasks and reports with the service that runs them.
 */
public abstract class MessagingContext {
}
