/*
 * Builds one display row per workflow activity for a requisition approval task list. Each row is a
 * map that holds the on-behalf-of user, the activity, a submitter user made from the activity's
 * sender ID, and the requisition. The requisition is found through the activity's approval
 * objects. Activities with no approval object, or whose first approval object has no persistent
 * object, are logged and left out of the list, so the result may have fewer rows than there were
 * activities.
 */
package com.cyrinor.component.requisition.pipelet.approval;

import com.cyrinor.beehive.bts.capi.orderprocess.LineItem;
import com.cyrinor.beehive.bts.capi.orderprocess.ProductLineItem;
import com.cyrinor.beehive.core.capi.common.SystemException;
import com.cyrinor.beehive.core.capi.log.LogScope;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.beehive.core.capi.pipeline.PipelineInitializationException;
import com.cyrinor.beehive.core.capi.user.User;
import com.cyrinor.beehive.core.capi.workflow.WorkflowActivity;
import com.cyrinor.component.approval.capi.ApprovalMgr;
import com.cyrinor.component.approval.capi.ApprovalObject;
import com.cyrinor.component.approval.capi.ApprovalObjectForPersistentObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public class PrepareRequisitionApprovalTaskList extends Pipelet
{
    /**
     * Input parameter name: Activities
     */
    public static final String IO_ACTIVITIES_NAME = "Activities"; 
    
    /**
     * Input parameter name: OnBehalfOfUser
     */
    public static final String IO_ONBEHALFOFUSER_NAME = "OnBehalfOfUser";
    
    /**
     * Output parameter name: Items
     */
    public static final String IO_ITEMS_NAME = "Items";

    public void init() throws PipelineInitializationException, SystemException
    {}

    public int execute(PipelineDictionary dict) throws PipeletExecutionException, SystemException
    {
        // Both inputs are required; the activity iterator is consumed by the loop below and cannot
        // be read again afterwards.
        Iterator activities = (Iterator)dict.get(IO_ACTIVITIES_NAME);
        if (activities == null)
        {
            throw new PipeletExecutionException("Mandatory input parameter '" + IO_ACTIVITIES_NAME + "' not available in pipeline dictionary.");
        }

        User onBehalfOfUser = (User)dict.get(IO_ONBEHALFOFUSER_NAME);
        if (onBehalfOfUser == null)
        {
            throw new PipeletExecutionException("Mandatory input parameter '" + IO_ONBEHALFOFUSER_NAME + "' not available in pipeline dictionary.");
        }

        // This pipelet uses the general approval manager, not the requisition workflow manager the
        // other pipelets look up.
        ApprovalMgr mgr = (ApprovalMgr)NamingMgr.getInstance().lookupManager( "com.cyrinor.component.approval.capi.ApprovalMgr" );
        if (mgr == null)
        {
            throw new PipeletExecutionException("ApprovalMgr not found.");
        }

        // Rows are collected first so that a new iterator over them can be published once all
        // activities have been processed.
        ArrayList items = new ArrayList();
        while (activities.hasNext())
        {
            WorkflowActivity activity = (WorkflowActivity)activities.next();
            // A new map per activity keeps the rows independent, while each one refers to the same
            // OnBehalfOf user object.
            HashMap item = new HashMap();
            item.put("OnBehalfOf", onBehalfOfUser);
            item.put("Activity", activity);
            
            // create submitter user representation
            item.put("Submitter", new User(activity.getSenderID()));
            
            // Only the first approval object is looked at; any further ones for the same activity
            // are ignored.
            Iterator iter = mgr.getApprovalObjects(activity);
            if (iter.hasNext())
            {
                // The cast throws ClassCastException if the activity's approval object does not
                // wrap a persistent object.
                ApprovalObjectForPersistentObject approvalObject = (ApprovalObjectForPersistentObject)iter.next();
                Object persistentObject = approvalObject.getPersistentObject();
                if (persistentObject != null)
                {
                	// Check for LineItem and resolve to LineItemCtnr
                	if (persistentObject instanceof LineItem)
                	{
                		// A line item is replaced by its container, so the Requisition entry holds
                		// the whole requisition. Other object types are stored unchanged.
                		persistentObject = ((LineItem)persistentObject).getLineItemCtnr();
                	}
                	item.put("Requisition", persistentObject);
                    // A row is added only on this branch, so skipped activities leave no partial
                    // map in the list.
                    items.add(item);
                }
                else
                {
                    // no PO found - log error and continue
                    Logger.log(LogScope.ERROR, "requisition", this, "requisition.Error", "No PersistentObject attached to ApprovalObject:" + approvalObject.getID());
                }
            }
            else
            {
                // no ApprovalObjects found - log debug message and continue
                Logger.log(LogScope.DEBUG, "requisition", this, "requisition.Debug", "No ApprovalObjects found.");
            }
        }

        // Items is always set, even to an empty iterator when no activity produced a row.
        dict.put(IO_ITEMS_NAME, items.iterator());
        return PIPELET_NEXT;
    }
    
    /**
     * Method returns the ProductLineItem object by a given approvalObject.
     * 
     * @param approvalObject the approvalObject
     * @return the ProductLineItem object
     */
    protected ProductLineItem getProductLineItemByApprovalObject(ApprovalObject approvalObject)
        throws SystemException
    {
        // The cast chain assumes the approval object wraps a persistent object that is a
        // ProductLineItem; any other kind throws ClassCastException. A null persistent object is
        // returned as null.
        ProductLineItem productLineItem = (ProductLineItem)((ApprovalObjectForPersistentObject)approvalObject).getPersistentObject();
        return productLineItem;
    }
}
