package com.cyrinor.component.abtest.pipelet;

import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.component.pmc.internal.pagelet.PageletUserGroupAssignmentPO;
import com.cyrinor.component.pmc.internal.pagelet.PageletUserGroupAssignmentPOFactory;

import java.util.Collection;

import javax.inject.Inject;

/**
 * This pipelet gets a pagelet UUID and a user group ID and returns the assignment UUID into the pipeline dictionary.
 */
public class GetPageletAssignmentUUID extends Pipelet
{
    /**
     * Dictionary Name for the pagelet UUID.
     */
    public static final String DN_PAGELET_UUID = "PageletUUID";

    /**
     * Dictionary Name for the user group ID.
     */
    public static final String DN_USER_GROUP_ID = "UserGroupID";

    /**
     * Dictionary Name for the assignment UUID.
     */
    public static final String DN_PAGELET_ASSIGNMENT_UUID = "AssignmentUUID";

    /**
     * Dictionary Name for the current domain.
     */
    public static final String DN_CURRENT_DOMAIN = "CurrentDomain";

    @Inject
    private PageletUserGroupAssignmentPOFactory pageletFactory;

    @Override
    public int execute(PipelineDictionary dict) throws PipeletExecutionException
    {
        Domain currentDomain = (Domain)dict.getRequired(DN_CURRENT_DOMAIN);
        String userGroupID = (String)dict.getRequired(DN_USER_GROUP_ID);
        String pageletUUID = (String)dict.getRequired(DN_PAGELET_UUID);

        // All assignments in the domain are loaded and scanned linearly, so cost grows with the
        // number of assignments.
        Collection<PageletUserGroupAssignmentPO> assignments = pageletFactory
                        .getObjectsByDomainID(currentDomain.getDomainID());
        // An empty string means no match; the pipelet still returns NEXT, so callers must check
        // for it.
        String found = "";

        for(PageletUserGroupAssignmentPO assignment : assignments)
        {
            if(userGroupID.equals(assignment.getUserGroupID()) &&
                            pageletUUID.equals(assignment.getPageletUUID()))
            {
                // The first assignment that matches both user group and pagelet wins; further
                // matches are ignored.
                found = assignment.getUUID();
                break;
            }
        }

        dict.put(DN_PAGELET_ASSIGNMENT_UUID, found);

        return PIPELET_NEXT;
    }
}
