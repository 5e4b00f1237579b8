package com.cyrinor.component.organization.pipelet.role;

import com.cyrinor.beehive.core.capi.common.SystemException;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.beehive.core.capi.pipeline.PipelineInitializationException;
import com.cyrinor.beehive.core.capi.security.AuthorizationObject;
import com.cyrinor.beehive.core.capi.security.Role;
import com.cyrinor.beehive.core.capi.security.RoleMgr;

import java.util.Iterator;

/**
 * This pipelet is used to retrieve a list of access roles assigned to a specified authorization
 * object.
 */
public class GetAccessRolesByObject extends Pipelet
{

    /**
     * Name of the pipeline context hash table input parameter: The authorisation object.
     */
    public static final String IO_AUTHORIZATIONOBJECT_NAME = "AuthorizationObject";

    /**
     * Name of the pipeline context hash table input parameter: The role.
     */
    public static final String IO_ROLE_NAME                = "Role";

    /**
     * Name of the pipeline context hash table output parameter: The access roles.
     */
    public static final String IO_ACCESSROLES_NAME         = "AccessRoles";

    /**
     * The role manager is resolved once at init; a missing one makes pipeline initialization fail.
     */
    private RoleMgr            roleMgr;

    /**
     * Constructor.
     */
    public GetAccessRolesByObject()
    {

    }

    /**
     * Initializes the pipelet.
     * 
     * @throws PipelineInitializationException
     * @throws SystemException
     */
    public void init()
                    throws PipelineInitializationException, SystemException
    {
        // initialize NamingMgr
        NamingMgr namingMgr = NamingMgr.getInstance();
        if (namingMgr == null)
        {
            throw new PipelineInitializationException("NamingMgr not found");
        }
        roleMgr = (RoleMgr) NamingMgr.getInstance().lookupManager("RoleMgr");
        if (roleMgr == null)
        {
            throw new PipelineInitializationException("RoleMgr not found");
        }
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
        AuthorizationObject authorizationObject = (AuthorizationObject) dict.get(IO_AUTHORIZATIONOBJECT_NAME);
        if (authorizationObject == null)
        {
            throw new PipeletExecutionException("Mandatory input parameter '"
                            + IO_AUTHORIZATIONOBJECT_NAME + "' not available in pipeline dictionary.");
        }

        // get mandatory input parameters
        Role role = (Role) dict.get(IO_ROLE_NAME);
        if (role == null)
        {
            throw new PipeletExecutionException("Mandatory input parameter '" + IO_ROLE_NAME
                            + "' not available in pipeline dictionary.");
        }

        // return roles
        Iterator accessRoles = roleMgr.createAssignedUserGroupsIterator(authorizationObject, role);
        dict.put(IO_ACCESSROLES_NAME, accessRoles);

        return PIPELET_NEXT;
    }
}
