package com.cyrinor.component.organization.pipelet.role;

import com.cyrinor.beehive.core.capi.common.SystemException;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.beehive.core.capi.pipeline.PipelineInitializationException;
import com.cyrinor.beehive.core.capi.user.User;
import com.cyrinor.beehive.core.capi.user.UserGroup;
import com.cyrinor.beehive.core.capi.user.UserGroupMgr;

/**
 * This pipelet assign a user to a organization role.
 * 
 */
public class AssignUserToOrganizationRole extends Pipelet {
    /**
     * INPUT: The user.
     */
    public static final String IO_USER_NAME = "User";

    /**
     * INPUT: Organization Role
     */
    public static final String IO_ORGANIZATIONROLE_NAME = "OrganizationRole";

    /**
     * Main entry point to assign a user to an organization role.
     * 
     * @param pdict Pipeline dictionary.
     * 
     * @return Pipelet status code.
     * 
     * @exception PipeletExecutionException Any exception in the pipelet.
     */
    public int execute(PipelineDictionary pdict) throws PipeletExecutionException, SystemException {

        User user = (User) pdict.get(IO_USER_NAME);
        if (user == null) {
            throw new PipeletExecutionException(
                            "Mandatory input parameter 'User' not available in pipeline dictionary.");
        }

        // read input parameter: organization role
        UserGroup organizationRole = (UserGroup) pdict.get(IO_ORGANIZATIONROLE_NAME);
        if (organizationRole == null) {
            throw new PipeletExecutionException(
                            "Mandatory input parameter 'OrganizationRole' not available in pipeline dictionary.");
        }

        // Role assignment
        UserGroupMgr ugmgr = (UserGroupMgr) NamingMgr.getInstance().lookupManager("UserGroupMgr");
        // Assignments already done are not rolled back by this pipelet if a later step in the
        // pipeline fails.
        ugmgr.addUserToUserGroup(user, organizationRole);

        Logger.debug(this, "Assigned {} to {}.", new Object[] {user.getID(), organizationRole.getID()});

        return PIPELET_NEXT;
    }

    /**
     * Init Pipelet
     */
    public void init() throws PipelineInitializationException, SystemException {}

}
