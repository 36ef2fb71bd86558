package com.lorrero.ov.ngnms.services.ovclient.tasks;

/**
 * 
 * Interface declaring Task with Priority
 * The lower the number, the higher the priority
 */
public interface IPriorityTask extends Task, Comparable<IPriorityTask> {

    /**
     * Adds, removes and JMS publishes tie at 0; modifies at 24 and uploads at 48 run after them.
     */
    public static final int PRIORITY_DISCLIST_ADD_EVENT = 0;
    public static final int PRIORITY_DISCLIST_REMOVE_EVENT = 0;
    public static final int PRIORITY_DISCLIST_MODIFY_EVENT = 24;
    public static final int PRIORITY_DISCLIST_UPLOAD = 48;
    public static final int PRIORITY_DISCLIST_JMS_DISC_PUBLISH = 0;
    public int getPriority();
}
