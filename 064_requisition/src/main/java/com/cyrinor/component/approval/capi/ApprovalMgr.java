/* The approval manager: which approval objects a workflow activity (an approver's task) is about, the
   approval objects among the activity's objects (those of a compound object counted one by one). */
package com.cyrinor.component.approval.capi;

import com.cyrinor.beehive.core.capi.workflow.WorkflowActivity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.inject.Singleton;

@Singleton
public class ApprovalMgr
{
    public Iterator<ApprovalObject> getApprovalObjects(WorkflowActivity activity)
    {
        List<ApprovalObject> result = new ArrayList<>();
        for (Iterator<?> it = activity.createObjectsIterator(); it.hasNext();)
        {
            Object o = it.next();
            if (o instanceof ApprovalCompoundObject)
            {
                ((ApprovalCompoundObject)o).createApprovalObjectsIterator().forEachRemaining(result::add);
            }
            else if (o instanceof ApprovalObject)
            {
                result.add((ApprovalObject)o);
            }
        }
        return result.iterator();
    }
}
