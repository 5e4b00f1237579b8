package com.cyrinor.component.organization.pipelet.role;

import com.cyrinor.beehive.core.capi.common.SystemException;
import com.cyrinor.beehive.core.capi.log.LogScope;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.beehive.core.capi.pipeline.PipelineInitializationException;
import com.cyrinor.beehive.core.capi.user.UserGroup;
import com.cyrinor.beehive.core.capi.user.UserGroupMgr;

/**
 * This pipelet determines all access roles that might be assigned to a given organization role.
 */
public class DetermineAccessRolesForOrganizationRole extends Pipelet
{

    /**
     * Name of the pipeline context hash table input parameter: The role id.
     */
    public static final String IO_ROLEID_NAME      = "RoleID";

    /**
     * Name of the pipeline context hash table output parameter: The access roles.
     */
    public static final String IO_ACCESSROLES_NAME = "AccessRoles";

    /**
     * Name of the pipeline context hash table input parameter: The domain id.
     */
    public static final String IO_DOMAINID_NAME    = "DomainID";

    /**
     * Constructor
     */
    public DetermineAccessRolesForOrganizationRole()
    {
    }

    /**
     * Initializes the pipelet.
     * 
     * @throws PipelineInitializationException
     */
    public void init()
                    throws PipelineInitializationException, SystemException
    {
    }

    /**
     * Execute the pipelet method.
     * 
     * @param dict
     *            PipelineDictionary
     * @return int Returncode
     * @exception PipeletExecutionException
     * @exception SystemException
     */
    public int execute(PipelineDictionary dict)
                    throws PipeletExecutionException, SystemException
    {

        // get mandatory input parameters
        String roleID = (String) dict.get(IO_ROLEID_NAME);
        // Both IDs are required to resolve the group; a missing one throws instead of returning an
        // empty result.
        if (roleID == null)
        {
            throw new PipeletExecutionException("Mandatory input parameter '" + IO_ROLEID_NAME
                            + "' not available in pipeline dictionary.");
        }

        // get mandatory input parameters
        String domainID = (String) dict.get(IO_DOMAINID_NAME);
        if (domainID == null)
        {
            throw new PipeletExecutionException("Mandatory input parameter '" + IO_DOMAINID_NAME
                            + "' not available in pipeline dictionary.");
        }

        // determine all parent roles of the organization role
        UserGroupMgr userGroupMgr = (UserGroupMgr) NamingMgr.getInstance().lookupManager(
                        "UserGroupMgr");
        // Unlike the input checks, a missing manager ends on the error exit instead of throwing.
        if (userGroupMgr == null)
        {
            Logger.log(LogScope.ERROR, "core", this, "core.StdInfo1", "[" + this.getClass().getName()
                            + "] userGroupMgr is null - exiting on error...");
            return PIPELET_ERROR;
        }

        // The result is whatever createParentUserGroupsIterator returns for the group resolved
        // from RoleID and DomainID.
        UserGroup userGroup = userGroupMgr.getUserGroup(roleID, domainID);
        dict.put(IO_ACCESSROLES_NAME, userGroupMgr.createParentUserGroupsIterator(userGroup));

        return PIPELET_NEXT;
    }
}
