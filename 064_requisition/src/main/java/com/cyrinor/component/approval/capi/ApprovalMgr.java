/* The approval manager: the previews of the approvals of a compound object (each object's expression, as its
   strategy calculates it for the submitter), and which approval objects a workflow activity (an approver's
   task) is about: the approval objects among the activity's objects (those of a compound object one by one). */
package com.cyrinor.component.approval.capi;

import com.cyrinor.beehive.core.capi.user.User;
import com.cyrinor.beehive.core.capi.workflow.WorkflowActivity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.inject.Singleton;

@Singleton
public class ApprovalMgr
{
    /** The preview of each approval object of the compound, submitted by the user. */
    public Iterator<ApprovalPreview> createPreviews(ApprovalCompoundObject compound, User submitter)
    {
        // One factory serves all previews of this call.
        ApprovalExpressionFactory factory = new ApprovalExpressionFactory();
        List<ApprovalPreview> result = new ArrayList<>();
        for (Iterator<ApprovalObject> it = compound.createApprovalObjectsIterator(); it.hasNext();)
        {
            ApprovalObject object = it.next();
            // Calculated once, here. A preview keeps this expression and does not recalculate it.
            // Under the strategy contract it may be null, and an object without a strategy fails
            // here.
            ApprovalExpression expression = compound.getStrategy(object).calculateApproval(factory, object, submitter);
            result.add(new ApprovalPreview()
            {
                @Override
                public ApprovalObject getObject()
                {
                    return object;
                }

                @Override
                public ApprovalExpression getExpression()
                {
                    return expression;
                }

                @Override
                public String toString()
                {
                    return "ApprovalPreview(" + object + ": " + expression + ")";
                }
            });
        }
        // In the compound's insertion order.
        return result.iterator();
    }

    public Iterator<ApprovalObject> getApprovalObjects(WorkflowActivity activity)
    {
        List<ApprovalObject> result = new ArrayList<>();
        for (Iterator<?> it = activity.createObjectsIterator(); it.hasNext();)
        {
            Object o = it.next();
            // A compound is expanded into its approval objects in insertion order; objects that
            // are neither kind are skipped.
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
