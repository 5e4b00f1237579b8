package com.cyrinor.component.organization.pipelet.role;

import com.cyrinor.beehive.core.capi.common.SystemException;
import com.cyrinor.beehive.core.capi.log.LogScope;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.beehive.core.capi.pipeline.PipelineInitializationException;
import com.cyrinor.beehive.core.capi.security.Role;
import com.cyrinor.beehive.core.capi.security.RoleMgr;

/**
 * This pipelet retrieves a permission group (which is a role in the domain of the user).
 * 
 * @input PermissionGroupID The id of the role - if null configuration parameter will be used
 * @output PermissionGroup The retrieved permission group
 * 
 * @pipelet GetPermissionGroupByID
 * 
 * @pipelet.comment This pipelet retrieves a permission group (which is a role in the domain of the user).
 * @pipelet.input PermissionGroupID [java.lang.String] The ID of the permission group
 * 
 * @pipelet.output PermissionGroup [com.cyrinor.beehive.core.capi.security.Role] The found permission group
 * 
 * @pipelet.type SHARED
 * 
 */
public class GetPermissionGroupByID extends Pipelet
{
    /** Pipeline key for input parameter 'PermissionGroupID'. */
    public static final String IO_PERMISSIONGROUPID_NAME = "PermissionGroupID";

    /** Pipeline key for output parameter 'PermissionGroup'. */
    public static final String IO_PERMISSIONGROUP_NAME = "PermissionGroup";

    private String cfg_defaultPermissionGroupID;

    private RoleMgr roleMgr;

    /** {@inheritDoc} */
    @Override
    public void init() throws PipelineInitializationException, SystemException
    {
        // This value is optional. When it is absent, a call without a PermissionGroupID input
        // takes the error exit instead of throwing.
        this.cfg_defaultPermissionGroupID = (String) getConfiguration().get("DefaultPermissionGroupID");

        NamingMgr namingMgr = NamingMgr.getInstance();

        this.roleMgr = ((RoleMgr) namingMgr.lookupManager("RoleMgr"));
        if (this.roleMgr == null)
        {
            throw new PipelineInitializationException("RoleMgr not found.");
        }
    }

    /** {@inheritDoc} */
    @Override
    public int execute(PipelineDictionary dict) throws PipeletExecutionException, SystemException
    {
        // The dictionary input takes precedence, and the configured default applies only when the
        // input is null. An empty string is not treated as missing and is passed on to getRole.
        String permissionGroupID = (String) dict.get(IO_PERMISSIONGROUPID_NAME);

        if (permissionGroupID == null)
        {
            permissionGroupID = this.cfg_defaultPermissionGroupID;
        }

        // Reached only when neither the input nor the configuration gives an ID.
        if (permissionGroupID == null)
        {
            Logger.log(LogScope.ERROR, "organization", this, "organization.Error",
                            "No permission group ID configured in pipelet: GetPermissionGroupByID");
            return PIPELET_ERROR;
        }

        Role permissionGroup = null;

        // The lookup uses only the ID with no domain, even though the class documentation speaks
        // of the user's domain.
        permissionGroup = this.roleMgr.getRole(permissionGroupID);

        if (permissionGroup == null)
        {
            Logger.log(LogScope.ERROR, "organization", this, "organization.Error",
                            "No permission group found for ID: " + permissionGroupID);
            return PIPELET_ERROR;
        }

        dict.put(IO_PERMISSIONGROUP_NAME, permissionGroup);

        return PIPELET_NEXT;
    }
}
