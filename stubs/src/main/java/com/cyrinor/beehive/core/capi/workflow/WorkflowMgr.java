/* Stand-in of the host's workflow engine: it keeps in memory the activities that users send to other users
   about objects, and gives a user's activities. The engine that runs workflow definitions is not rebuilt. */
package com.cyrinor.beehive.core.capi.workflow;

import com.cyrinor.beehive.core.capi.user.User;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.inject.Singleton;

@Singleton
public class WorkflowMgr
{
    private final List<WorkflowActivity> activities = new CopyOnWriteArrayList<>();

    /** A new activity of the recipient, sent by the sender, about the object. */
    public WorkflowActivity createActivity(User sender, User recipient, Object object)
    {
        WorkflowActivity activity = new WorkflowActivity()
        {
            @Override
            public String getSenderID()
            {
                return sender.getID();
            }

            @Override
            public String getRecipientID()
            {
                return recipient.getID();
            }

            @Override
            public Iterator<Object> createObjectsIterator()
            {
                return List.of(object).iterator();
            }

            @Override
            public String toString()
            {
                return "WorkflowActivity(" + sender.getID() + " -> " + recipient.getID() + ": " + object + ")";
            }
        };
        activities.add(activity);
        return activity;
    }

    /** The activities of the user. */
    public Iterator<WorkflowActivity> createActivitiesIterator(User recipient)
    {
        List<WorkflowActivity> result = new ArrayList<>();
        for (WorkflowActivity activity : activities)
        {
            if (activity.getRecipientID().equals(recipient.getID()))
            {
                result.add(activity);
            }
        }
        return result.iterator();
    }
}
