package com.cyrinor.component.organization.pipelet.role;

import com.cyrinor.beehive.core.capi.common.SystemException;
import com.cyrinor.beehive.core.capi.localization.LocaleInformation;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.beehive.core.capi.pipeline.PipelineInitializationException;
import com.cyrinor.beehive.core.capi.user.UserGroup;
import com.cyrinor.component.organization.capi.Department;
import com.cyrinor.component.organization.capi.OrganizationException;
import com.cyrinor.component.organization.capi.OrganizationRoleMgr;

/**
 * This pipelet creates a custom departments role.
 *
 */
public class CreateCustomDepartmentRole extends Pipelet
{
    /**
     * Keys are matched exactly; Name and Description are optional, the rest are mandatory.
     */
    public static final String IO_ROLEID_NAME      = "RoleID"; // STRING_LITERAL
    public static final String IO_NAME_NAME            = "Name"; // STRING_LITERAL
    public static final String IO_DESCRIPTION_NAME     = "Description"; // STRING_LITERAL
    public static final String IO_DEPARTMENT_NAME              = "Department"; // STRING_LITERAL
    public static final String IO_LOCALEINFORMATION_NAME   = "LocaleInformation"; // STRING_LITERAL

    public static final String IO_ROLE_NAME = "Role"; // STRING_LITERAL

    /**
     * @pipeline.method-fc PIPDOC:METH_INITIALIZE
     */
    public void init() throws PipelineInitializationException, SystemException
    {
        // Nothing to do
    }

    /**
     * @pipeline.method-fc PIPDOC:METH_EXECUTE
     *
     * Get the specified role id and up to five parameters
     * and create a new departments role.
     *
     * @param  dict the input dictionary from the pipeline
     * @return the pipelet routing value
     */
    public int execute(PipelineDictionary dict) throws PipeletExecutionException, SystemException
    {
        // get role id of custom department role
        String roleID = (String)dict.get(IO_ROLEID_NAME);
        // Only null is rejected; an empty role id is passed on to the manager unchecked.
        if(roleID == null)
        {
             throw new PipeletExecutionException("Mandatory input parameter 'RoleID' not available in pipeline dictionary."); // STRING_LITERAL
        }
        // get optional name
        String name = (String)dict.get(IO_NAME_NAME);
        // get optional description
        String description = (String)dict.get(IO_DESCRIPTION_NAME);
        // get department
        Department department  = (Department)dict.get(IO_DEPARTMENT_NAME);
        if(department == null)
        {
             throw new PipeletExecutionException("Mandatory input parameter 'Department' not available in pipeline dictionary."); // STRING_LITERAL
        }
        // get locale information
        LocaleInformation localeInformation  = (LocaleInformation)dict.get(IO_LOCALEINFORMATION_NAME);
        if(localeInformation == null)
        {
             throw new PipeletExecutionException("Mandatory input parameter 'LocaleInformation' not available in pipeline dictionary."); // STRING_LITERAL
        }

        // Retrieving NamingMgr
        NamingMgr nmgr = NamingMgr.getInstance();
        // The managers are looked up on every execute, unlike the pipelets that cache them in
        // init.
        if (nmgr == null)
        {
             throw new PipeletExecutionException("NamingMgr not found"); // STRING_LITERAL
        }

        // Retrieving OrganizationRoleMgr
        OrganizationRoleMgr mgr = (OrganizationRoleMgr)
            nmgr.lookupManager("com.cyrinor.component.organization.capi.OrganizationRoleMgr"); // STRING_LITERAL
        if (mgr == null)
        {
             throw new PipeletExecutionException("OrganizationRoleMgr not found"); // STRING_LITERAL
        }

        // create user group
        UserGroup role = null;
        try
        {
            // A creation failure routes to the error exit instead of throwing, so the caller must
            // handle PIPELET_ERROR.
            role = mgr.createDepartmentRole(roleID, department);
        }
        catch(OrganizationException oe)
        {
            return PIPELET_ERROR;
        }

        // if user group has been created and name/description is available write it down
        if(role != null)
        {
            // Name and description are stored under the given locale only; a null value leaves
            // that field unchanged.
            if(name != null)
            {
                role.setName(name, localeInformation);
            }
            if(description != null)
            {
                role.setDescription(description, localeInformation);
            }
            // put role instance to dictionary
            dict.put(IO_ROLE_NAME, role);
            return(PIPELET_NEXT);
        }
        else
        {
            // A null result from the manager is treated like a failed creation, and Role is then
            // not written to the dictionary.
            return PIPELET_ERROR;
        }
    }
}
