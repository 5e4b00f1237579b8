/*
 * Deletes a pagelet-to-user-group assignment, identified by its UUID string. init looks up the
 * assignment factory once through NamingMgr and stores it in a field, so init must run before
 * execute. execute reads the UUID from the dictionary, builds a primary key from it, loads the
 * matching object and removes it if one exists.
 */
package com.cyrinor.component.pmc.pipelet.pagelet;

import com.cyrinor.beehive.core.capi.common.SystemException;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.beehive.core.capi.pipeline.PipelineInitializationException;
import com.cyrinor.component.pmc.internal.pagelet.PageletUserGroupAssignmentPO;
import com.cyrinor.component.pmc.internal.pagelet.PageletUserGroupAssignmentPOFactory;
import com.cyrinor.component.pmc.internal.pagelet.PageletUserGroupAssignmentPOKey;

/**
 * Removes a PageletUserGroupAssignment.
 * 
 *
 *
 */
@Deprecated
public class RemovePageletUserGroupAssignmentByAssignmentUUID extends Pipelet
{

    /**
     * This package-visible field is set by init. execute uses it without a null check because init
     * throws if the lookup fails.
     */
    PageletUserGroupAssignmentPOFactory pageletUserGroupAssignmentPOFactory = null;

    /**
     * Mandatory input parameter descriptor for the unique id of the assignment to be removed.
     */
    public static final String DN_ASSIGNMENT_UUID = "AssignmentUUID";

    /*
     * (non-Javadoc)
     * 
     * @see com.cyrinor.beehive.core.capi.pipeline.Pipelet#init()
     */
    @Override
    public void init() throws PipelineInitializationException, SystemException
    {
        pageletUserGroupAssignmentPOFactory =
                        (PageletUserGroupAssignmentPOFactory)NamingMgr.getInstance()
                                        .lookupFactory(PageletUserGroupAssignmentPO.class);
        // Failing here stops pipeline initialization, so a missing factory does not surface later
        // as a NullPointerException in execute.
        if (pageletUserGroupAssignmentPOFactory == null)
            throw new PipelineInitializationException("unable to get manager " + PageletUserGroupAssignmentPO.class
                                                      + " from NamingMgr");
    }

    /** This method removes the assignment between an user group and a pagelet.
     * @param dict The pipeline dictionary.
     * @return PIPELET_NEXT
     *
     */
    @Override
    public int execute(PipelineDictionary dict) throws PipeletExecutionException
    {
        final String assignmentUUID = (String)dict.get(DN_ASSIGNMENT_UUID);

        // Only an absent entry is rejected. An empty string passes and yields a key that may match
        // nothing.
        if (null == assignmentUUID)
        {
            throw new PipeletExecutionException("Mandatory input parameter '" + DN_ASSIGNMENT_UUID
                                                + "' not available in pipeline dictionary.");
        }

        // If the PO exists then delete it.
        final PageletUserGroupAssignmentPO assignmentObject =
                        pageletUserGroupAssignmentPOFactory
                                        .getObjectByPrimaryKey(new PageletUserGroupAssignmentPOKey(assignmentUUID));

        // A UUID with no stored object is not an error: an assignment that is already gone ends
        // quietly with PIPELET_NEXT.
        if (assignmentObject != null)
        {
            assignmentObject.remove();
        }

        return PIPELET_NEXT;
    }

}
