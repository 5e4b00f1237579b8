package com.cyrinor.component.organization.pipelet.role;

import com.cyrinor.beehive.core.capi.common.SystemException;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.beehive.core.capi.pipeline.PipelineInitializationException;
import com.cyrinor.beehive.core.capi.user.UserGroup;
import com.cyrinor.beehive.core.capi.user.UserGroupMgr;

import java.util.Iterator;
import java.util.Vector;

/**
 * This pipelet is used to retrieve all access roles of a department role.
 */
public class GetAccessRolesForDR extends Pipelet
{
    /**
     * Name of the pipeline context hash table input parameter: The department role ID of a contact.
     */
    public static final String IO_DEPARTMENTROLEID_NAME = "DepartmentRoleID";

    /**
     * Name of the pipeline context hash table output parameter: The access roles.
     */
    public static final String IO_ROLES_NAME            = "Roles";

    /**
     * Name of the pipeline context hash table input parameter: The domain id.
     */
    public static final String IO_DOMAINID_NAME         = "DomainID";

    /**
     * Configuration parameter role type ("Direct", "All" or other)
     */
    private String             cfg_roleType;

    /**
     * Constructor
     */
    public GetAccessRolesForDR()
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
        // get the configuration details
        cfg_roleType = (String) getConfiguration().get("RoleType");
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
        String departmentRoleID = (String) dict.get(IO_DEPARTMENTROLEID_NAME);
        if (departmentRoleID == null)
        {
            throw new PipeletExecutionException("Mandatory input parameter '" + IO_DEPARTMENTROLEID_NAME
                            + "' not available in pipeline dictionary.");
        }

        // get mandatory input parameters
        String domainID = (String) dict.get(IO_DOMAINID_NAME);
        if (domainID == null)
        {
            throw new PipeletExecutionException("Mandatory input parameter '" + IO_DOMAINID_NAME
                            + "' not available in pipeline dictionary.");
        }

        // determine all parent roles of the department role
        Vector resultVec = new Vector();
        UserGroupMgr userGroupMgr = (UserGroupMgr) NamingMgr.getInstance().lookupManager(
                        "UserGroupMgr");

        UserGroup userGroup = userGroupMgr.getUserGroup(departmentRoleID, domainID);
        Iterator userGroupIter = userGroupMgr.createParentUserGroupsIterator(userGroup);

        // if "Direct" is configured, use this iterator -- no need to look for
        // underlying roles
        if (cfg_roleType.equals("Direct"))
        {
            // "Direct" returns the raw parent groups unfiltered, so DMR_ groups are included and
            // not expanded.
            dict.put(IO_ROLES_NAME, userGroupIter);
            return PIPELET_NEXT;
        }

        while (userGroupIter.hasNext())
        {
            UserGroup oneUserGroup = (UserGroup) userGroupIter.next();

            // directly assigned access roles are only added for role type "All";
            // access roles of assigned DMR_ roles are always added
            if ((!oneUserGroup.getID().startsWith("DMR_"))
                            && (oneUserGroup.getID().indexOf("AR_") != -1)
                            && cfg_roleType.equals("All"))
            {
                resultVec.add(oneUserGroup);
            }
            else if (oneUserGroup.getID().startsWith("DMR_"))
            {
                // DMR_ groups are expanded one level only, and the same access role can be added
                // twice if it is reached through two paths.
                Iterator dmrUserGroupIter = userGroupMgr.createParentUserGroupsIterator(oneUserGroup);
                while (dmrUserGroupIter.hasNext())
                {
                    UserGroup oneDMRUserGroup = (UserGroup) dmrUserGroupIter.next();
                    if ((!oneDMRUserGroup.getID().startsWith("DMR_"))
                                    && (oneDMRUserGroup.getID().indexOf("AR_") != -1))
                    {
                        resultVec.add(oneDMRUserGroup);
                    }
                }
            }
        }

        dict.put(IO_ROLES_NAME, resultVec.iterator());

        return PIPELET_NEXT;
    }
}
