/* Stand-in of the host's workflow activity: a task that the workflow engine (WorkflowMgr) hands to a user,
   sent by another user, about objects. */
package com.cyrinor.beehive.core.capi.workflow;

import java.util.Iterator;

public interface WorkflowActivity
{
    /** The ID of the user who sent the activity. */
    String getSenderID();

    /** The ID of the user whose task it is. */
    String getRecipientID();

    /** The objects that the activity is about. */
    Iterator<Object> createObjectsIterator();
}
