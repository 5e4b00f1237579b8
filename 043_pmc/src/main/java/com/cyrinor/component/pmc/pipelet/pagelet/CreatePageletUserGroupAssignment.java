package com.cyrinor.component.pmc.pipelet.pagelet;

import com.cyrinor.beehive.core.capi.common.SystemException;
import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.beehive.core.capi.pipeline.PipelineInitializationException;
import com.cyrinor.beehive.core.capi.user.UserGroup;
import com.cyrinor.component.pmc.capi.pagelet.Pagelet;
import com.cyrinor.component.pmc.internal.pagelet.PageletPO;
import com.cyrinor.component.pmc.internal.pagelet.PageletUserGroupAssignmentPO;
import com.cyrinor.component.pmc.internal.pagelet.PageletUserGroupAssignmentPOFactory;

import java.util.Collection;

/**
 * This pipelet creates assignments of users to a Pagelet. 
 * <p>
 * Parameters: <br>
 * {@link Pagelet} The <code>Pagelet</code> <br>
 * {@link Domain} The <code>Domain</code> where the assignment to be fixed. <br>
 * {@link UserGroup} The <code>UserGroup</code> assigned to the <code>Pagelet</code>
 * <p>
 * 
 * @pipelet CreatePageletUserGroupAssignment
 */
@Deprecated
public class CreatePageletUserGroupAssignment extends Pipelet
{

    PageletUserGroupAssignmentPOFactory pageletUserGroupAssignmentPOFactory = null;

    public static final String DN_USER_GROUP = "UserGroup";

    /**
     * The constant name is spelled as it stands, but the dictionary key it holds is "Domain".
     */
    public static final String DN_DOMIAN = "Domain";

    public static final String DN_PAGELET = "Pagelet";

    /**
     * implementation of method init() called after the pipelet is configurated
     * 
     * @exception com.cyrinor.beehive.core.capi.pipeline.PipelineInitializationException
     *                The exception is thrown, if a initialization or an
     *                configuration error is occured
     * @exception com.cyrinor.beehive.core.capi.common.SystemException
     */
    @Override
    public void init() throws PipelineInitializationException, SystemException
    {
        // The factory is resolved once per pipelet instance; execute relies on it being non-null.
        pageletUserGroupAssignmentPOFactory = (PageletUserGroupAssignmentPOFactory) NamingMgr.getInstance().lookupFactory(PageletUserGroupAssignmentPO.class);            
        if (pageletUserGroupAssignmentPOFactory == null)
        {
            // Failing here stops the pipeline from starting instead of failing later at the first
            // execute.
            throw new PipelineInitializationException("unable to get manager " + PageletUserGroupAssignmentPO.class + " from NamingMgr");
        }
    }

    /**
     * This method does the main work. It is automatically called when the
     * pipelet is used within a node or when this pipelet was called with the
     * &gt;IfCondition&lt; pipelet.
     * 
     * @param dict
     *            The dict element to store the current pipeline dictionary
     * @return a return code from the next connector of the pipelet
     */
    @Override
    public int execute(PipelineDictionary dict) throws PipeletExecutionException
    {

        // All three inputs are mandatory; a missing one raises an exception rather than taking the
        // error connector.
        Pagelet pagelet = (Pagelet) dict.get(DN_PAGELET);
        if (null == pagelet)
        {
            throw new PipeletExecutionException("Mandatory input parameter '" + DN_PAGELET + "' not available in pipeline dictionary.");
        }

        Domain domain = (Domain) dict.get(DN_DOMIAN);
        if (null == domain)
        {
            throw new PipeletExecutionException("Mandatory input parameter '" + DN_DOMIAN + "' not available in pipeline dictionary.");
        }

        UserGroup userGroup = (UserGroup) dict.get(DN_USER_GROUP);
        if (null == userGroup)
        {
            throw new PipeletExecutionException("Mandatory input parameter '" + DN_USER_GROUP + "' not available in pipeline dictionary.");
        }

        // check if assignment allready exists
        Collection<?> assignedUserGroups = pageletUserGroupAssignmentPOFactory
                        .getObjectsBySQLWhere(" pageletUUID=? AND domainID=? AND userGroupID=? AND userGroupDomainID=? ",
                                        new Object[] { pagelet.getUUID(), domain.getUUID(), userGroup.getID(), userGroup.getDomainID()});

        // if there is no assignment, just create a new one
        if (assignedUserGroups.size() == 0)
        {
            // The cast requires the pagelet to be a PageletPO; any other Pagelet implementation
            // fails with ClassCastException. An assignment is created only when the four-key
            // lookup found none, so calling this twice does not duplicate it.
            pageletUserGroupAssignmentPOFactory.create(domain, userGroup.getID(), userGroup.getDomainID(), (PageletPO) pagelet);
        }

        // Returns next whether the assignment was created or already existed.
        return PIPELET_NEXT;
    }
}
