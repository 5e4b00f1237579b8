/*
 * Checks that Organization and Department are in the dictionary and that the organization role
 * manager and RoleMgr can be found. It then looks up the permission group whose ID comes from the
 * PermissionGroupID configuration and puts it under PermissionGroup. Role is always given null.
 * init has to run first so that the configured ID is set. getLocale is a separate helper: it
 * returns the dictionary's LocaleInformation or falls back to the LocaleMgr lead locale.
 */
package com.cyrinor.component.organization.pipelet.role;

import com.cyrinor.beehive.core.capi.common.SystemException;
import com.cyrinor.beehive.core.capi.localization.LocaleInformation;
import com.cyrinor.beehive.core.capi.localization.LocaleMgr;
import com.cyrinor.beehive.core.capi.log.LogScope;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.beehive.core.capi.pipeline.PipelineInitializationException;
import com.cyrinor.beehive.core.capi.security.Role;
import com.cyrinor.beehive.core.capi.security.RoleMgr;
import com.cyrinor.beehive.core.capi.user.UserGroup;
import com.cyrinor.component.organization.capi.Department;
import com.cyrinor.component.organization.capi.Organization;
import com.cyrinor.component.organization.capi.OrganizationRoleMgr;

/**
 * This pipelet looks up the permission group configured by <code>PermissionGroupID</code>
 * and puts it into the pipeline dictionary together with an empty role.
 *
 */
public class CreateDepartmentOwnerRole extends Pipelet
{
    /**
     * Mandatory input; execute checks only that it is present.
     */
    public static final String IO_ORGANIZATION_NAME      = "Organization"; // STRING_LITERAL
    /**
     * Mandatory input; execute checks only that it is present.
     */
    public static final String IO_DEPARTMENT_NAME            = "Department"; // STRING_LITERAL

    /**
     * Output key; execute always passes null for it.
     */
    public static final String IO_ROLE_NAME = "Role"; // STRING_LITERAL
    /**
     * Output key; its value is null when the configured group cannot be found.
     */
    public static final String IO_PERMISSIONGROUP_NAME = "PermissionGroup"; // STRING_LITERAL

    /**
     * Must be non-blank in the configuration, or init fails.
     */
    private String cfg_roleName = null;
    /**
     * The ID passed to RoleMgr.getRole on every execute.
     */
    private String cfg_permissionGroupID = null;

    /**
     * @pipeline.method-fc PIPDOC:METH_INITIALIZE
     */
    public void init() throws PipelineInitializationException, SystemException
    {
        // store role name
        cfg_roleName = (String) getConfiguration().get("RoleName"); // STRING_LITERAL
        // Whitespace-only values count as missing because of the trim.
        if (cfg_roleName == null || cfg_roleName.trim().length() == 0)
        {
            throw new PipelineInitializationException("Mandatory attribute 'RoleName' was not found in pipelet configuration."); // STRING_LITERAL
        }
        // store permission group id
        cfg_permissionGroupID = (String) getConfiguration().get("PermissionGroupID"); // STRING_LITERAL
        // The same blank rule applies to the permission group ID.
        if (cfg_permissionGroupID == null || cfg_permissionGroupID.trim().length() == 0)
        {
            throw new PipelineInitializationException("Mandatory attribute 'PermissionGroupID' was not found in pipelet configuration."); // STRING_LITERAL
        }

    }

    /**
     * @pipeline.method-fc PIPDOC:METH_EXECUTE
     *
     * This method checks the Organization and Department inputs, retrieves the
     * configured permission group and puts it and an empty role into the dictionary.
     *
     * @param  dict the input dictionary from the pipeline
     * @return the pipelet routing value
     */
    public int execute(PipelineDictionary dict) throws PipeletExecutionException, SystemException
    {
        // get Organization
        Organization organization  = (Organization)dict.get(IO_ORGANIZATION_NAME);
        // A missing Organization throws rather than routing to an error exit.
        if(organization == null)
        {
             throw new PipeletExecutionException("Mandatory input parameter 'Organization' not available in pipeline dictionary."); // STRING_LITERAL
        }

        // get Department
        Department department = (Department)dict.get(IO_DEPARTMENT_NAME);
        // A missing Department throws, just like a missing Organization.
        if(department == null)
        {
             throw new PipeletExecutionException("Mandatory input parameter 'Department' not available in pipeline dictionary."); // STRING_LITERAL
        }

        // Retrieving NamingMgr
        NamingMgr nmgr = NamingMgr.getInstance();
        // Failure to find a manager throws a PipeletExecutionException.
        if (nmgr == null)
        {
             throw new PipeletExecutionException("NamingMgr not found"); // STRING_LITERAL
        }

        // Retrieving OrganizationRoleMgr
        OrganizationRoleMgr mgr = (OrganizationRoleMgr)
            nmgr.lookupManager("com.cyrinor.component.organization.capi.OrganizationRoleMgr"); // STRING_LITERAL
        // The organization role manager is required here, or execute throws.
        if (mgr == null)
        {
             throw new PipeletExecutionException("OrganizationRoleMgr not found"); // STRING_LITERAL
        }

        // Retrieving RoleMgr
        RoleMgr roleMgr = (RoleMgr) NamingMgr.getInstance().lookupManager("RoleMgr"); // STRING_LITERAL
        // RoleMgr is needed for the permission group lookup below.
        if (roleMgr == null)
        {
             throw new PipeletExecutionException("RoleMgr not found"); // STRING_LITERAL
        }

        // get configured permission group
        Logger.log( LogScope.DEBUG, "organization", this, "organization.StdInfo1" , " Get Permission Group: " ); // STRING_LITERAL
        // The group is looked up by the configured ID on every call, so changes to it are picked
        // up.
        Role permissionGroup = roleMgr.getRole(cfg_permissionGroupID);
        // A missing group is only logged: execution continues, null goes under PermissionGroup,
        // and the route is still PIPELET_NEXT.
        if(permissionGroup == null)
        {
            Logger.log( LogScope.ERROR, "organization", this, "organization.StdInfo1"  ,  // STRING_LITERAL
                "Permission group " + cfg_permissionGroupID + " could not retrieved!"); // STRING_LITERAL
        }
        UserGroup role = null;

        // Role is written even though it holds null.
        dict.put(IO_ROLE_NAME, role);
        dict.put(IO_PERMISSIONGROUP_NAME, permissionGroup);
        // Once the inputs and managers are present, this is the only exit.
        return(PIPELET_NEXT);
    }

    /**
     * Prefers the LocaleInformation in the dictionary and falls back to the LocaleMgr lead locale.
     */
    protected LocaleInformation getLocale(PipelineDictionary dict) throws SystemException, PipeletExecutionException
    {
        LocaleInformation locale = (LocaleInformation)dict.get("LocaleInformation"); // STRING_LITERAL
        if ( locale == null )
        {
            LocaleMgr lmgr = (LocaleMgr)NamingMgr.getInstance().lookupManager("LocaleMgr"); // STRING_LITERAL
            // Only a missing LocaleMgr throws; a missing lead locale does not.
            if(lmgr == null) throw new PipeletExecutionException( "LocaleMgr not found." );
            locale = lmgr.getLeadLocale();
            // A missing lead locale is logged, not thrown.
            if ( locale == null )
            {
                Logger.log(LogScope.ERROR, "organization", this, "organization.MissingValue", "LocaleInformation"); // STRING_LITERAL
            }
        }
        // Can be null when neither the dictionary nor LocaleMgr supplies a locale, so callers must
        // check it.
        return locale;
    }
}
