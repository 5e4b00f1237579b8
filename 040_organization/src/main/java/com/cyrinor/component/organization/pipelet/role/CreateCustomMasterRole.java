/*
 * Creates a custom master role for an organization, with the manager call chosen by the Type
 * configured for the pipelet. init reads Type once and maps it to one of three private constants
 * held in type. execute reads the organization, role id, optional name and description, and the
 * locale information, and looks up OrganizationRoleMgr on each call. It then creates the role and,
 * if one comes back, sets the name and description in that locale and puts the role under Role. An
 * OrganizationException or a null result routes to PIPELET_ERROR instead of throwing.
 */
package com.cyrinor.component.organization.pipelet.role;

import com.cyrinor.beehive.core.capi.common.SystemException;
import com.cyrinor.beehive.core.capi.localization.LocaleInformation;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.beehive.core.capi.pipeline.PipelineInitializationException;
import com.cyrinor.beehive.core.capi.user.UserGroup;
import com.cyrinor.component.organization.capi.Organization;
import com.cyrinor.component.organization.capi.OrganizationException;
import com.cyrinor.component.organization.capi.OrganizationRoleMgr;

/**
 * This pipelet creates a master role.
 */
public class CreateCustomMasterRole extends Pipelet
{
    /**
     * Mandatory input; the new master role is created inside this organization.
     */
    public static final String IO_ORGANIZATION_NAME      = "Organization"; // STRING_LITERAL
    public static final String IO_ROLEID_NAME            = "RoleID"; // STRING_LITERAL
    /**
     * Optional; when it is absent, setName is skipped and the role keeps whatever name the manager
     * gave it.
     */
    public static final String IO_NAME_NAME                  = "Name"; // STRING_LITERAL
    /**
     * Optional; when it is absent, setDescription is skipped.
     */
    public static final String IO_DESCRIPTION_NAME           = "Description"; // STRING_LITERAL
    public static final String IO_LOCALEINFORMATION_NAME     = "LocaleInformation"; // STRING_LITERAL

    public static final String IO_ROLE_NAME = "Role"; // STRING_LITERAL

    /**
     * Raw configuration value; after init, only the derived type is consulted.
     */
    private String cfg_type;
    /**
     * Holds TYPE_DEPARTMENT, TYPE_COSTCENTER or TYPE_DEFAULT and is set in init before any
     * execute.
     */
    private int type;
    /**
     * @pipeline.method-fc PIPDOC:METH_INITIALIZE
     */
    public void init() throws PipelineInitializationException, SystemException
    {
        // store type
        cfg_type = (String) getConfiguration().get("Type"); // STRING_LITERAL
        // The blank check trims, but the comparisons below do not, so " Department Master Role"
        // with a leading space passes here yet maps to TYPE_DEFAULT.
        if (cfg_type == null || cfg_type.trim().length() == 0)
        {
            throw new PipelineInitializationException("Mandatory attribute 'Type' was not found in pipelet configuration."); // STRING_LITERAL
        }

        // The match is exact and case-sensitive; "department master role" does not match.
        if(cfg_type.equals("Department Master Role")) // STRING_LITERAL
        {
            type = TYPE_DEPARTMENT;
        }
        else if(cfg_type.equals("CostCenter Master Role")) // STRING_LITERAL
        {
            type = TYPE_COSTCENTER;
        }
        else
        {
            // Any other non-blank value, such as "Master Role", selects the default branch instead
            // of failing init.
            type = TYPE_DEFAULT;
        }
    }

    /**
     * @pipeline.method-fc PIPDOC:METH_EXECUTE
     *
     * Get the organization, the specified role id and further parameters
     * and create a master role.
     *
     * @param  dict the input dictionary from the pipeline
     * @return the pipelet routing value
     */
    public int execute(PipelineDictionary dict) throws PipeletExecutionException, SystemException
    {
        // get corresponding organization
        Organization organization = (Organization)dict.get(IO_ORGANIZATION_NAME);
        // Presence is the only check made on the organization before it is handed to the manager.
        if(organization == null)
        {
             throw new PipeletExecutionException("Mandatory input parameter 'Organization' not available in pipeline dictionary."); // STRING_LITERAL
        }

        // get role id of master role
        String roleID = (String)dict.get(IO_ROLEID_NAME);
        // The role id is passed to the manager unchanged; its format is not checked here.
        if(roleID == null)
        {
             throw new PipeletExecutionException("Mandatory input parameter 'RoleID' not available in pipeline dictionary."); // STRING_LITERAL
        }
        // get optional name
        String name = (String)dict.get(IO_NAME_NAME);
        // get optional description
        String description = (String)dict.get(IO_DESCRIPTION_NAME);
        // get locale information
        LocaleInformation localeInformation  = (LocaleInformation)dict.get(IO_LOCALEINFORMATION_NAME);
        // Required even when neither name nor description is given, because the check runs before
        // they are used.
        if(localeInformation == null)
        {
             throw new PipeletExecutionException("Mandatory input parameter 'LocaleInformation' not available in pipeline dictionary."); // STRING_LITERAL
        }

        // Retrieving NamingMgr
        NamingMgr nmgr = NamingMgr.getInstance();
        // Lookup failures here throw, unlike creation failures, which route to PIPELET_ERROR.
        if (nmgr == null)
        {
             throw new PipeletExecutionException("NamingMgr not found"); // STRING_LITERAL
        }

        // Retrieving OrganizationRoleMgr
        OrganizationRoleMgr mgr = (OrganizationRoleMgr)
            nmgr.lookupManager("com.cyrinor.component.organization.capi.OrganizationRoleMgr"); // STRING_LITERAL
        // The manager is looked up on every execute rather than cached in init.
        if (mgr == null)
        {
             throw new PipeletExecutionException("OrganizationRoleMgr not found"); // STRING_LITERAL
        }

        // create user group
        UserGroup masterRole = null;
        // The branch follows only the type fixed in init, never anything in the dictionary.
        if(type == TYPE_DEPARTMENT)
        {
            try
            {
                masterRole = mgr.createCustomDepartmentMasterRole(roleID, organization);
            }
            catch(OrganizationException oe)
            {
                // The exception is dropped without logging, and the pipeline takes the error
                // route.
                return PIPELET_ERROR;
            }
        }
        else if(type == TYPE_COSTCENTER)
        {
            try
            {
                masterRole = mgr.createCustomCostCenterMasterRole(roleID, organization);
            }
            catch(OrganizationException oe)
            {
                return PIPELET_ERROR;
            }
        }
        else
        {
            try
            {
                // The default type still creates a department master role, but through the
                // three-argument form with the explicit prefix "B2B_DMR_".
                masterRole = mgr.createCustomDepartmentMasterRole(roleID, organization,
                        "B2B_DMR_"); // STRING_LITERAL
            }
            catch(OrganizationException oe)
            {
                return PIPELET_ERROR;
            }
        }
        // if user group has been created and name/description is available write it down
        if(masterRole != null)
        {
            // Name and description are written only after creation succeeds, so a failed creation
            // leaves nothing partly set.
            if(name != null)
            {
                masterRole.setName(name, localeInformation);
            }
            if(description != null)
            {
                masterRole.setDescription(description, localeInformation);
            }
            // Role is written only on success; on the error routes the key is left as it was.
            dict.put(IO_ROLE_NAME, masterRole);
            return(PIPELET_NEXT);
        }
        else
        {
            // A null result from the manager is treated the same as an exception.
            return PIPELET_ERROR;
        }
    }

    /**
     * These values are only compared for equality inside this class.
     */
    private static final int TYPE_DEPARTMENT   = 0;
    private static final int TYPE_COSTCENTER   = 1;
    private static final int TYPE_DEFAULT      = 2;
}
